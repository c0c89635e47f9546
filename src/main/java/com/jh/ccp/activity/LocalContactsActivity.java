package com.jh.ccp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：列出联系人的姓名与号码，点击一项把它（extras "name"、"number"）作为名片交回聊天界面
 */
public class LocalContactsActivity extends BaseActivity {
	/**
	 * Each entry is {display name, number}, kept at the same index as its row in adapter;
	 * onItemClick looks the row's contact up by position, so the two must be filled together.
	 */
	private final List<String[]> contacts = new ArrayList<String[]>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("name", contacts.get(position)[0]);
				data.putExtra("number", contacts.get(position)[1]);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
		// Without the permission nothing loads here; load runs only from
		// onRequestPermissionsResult, which does not check the request code 0.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			load();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// On denial, or an empty result, the list simply stays empty.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			load();
		}
	}

	private void load() {
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (cursor == null) {
			return;
		}
		// One row per phone number, in display-name order, so a contact with two numbers appears
		// twice.
		while (cursor.moveToNext()) {
			String[] contact = { cursor.getString(0), cursor.getString(1) };
			contacts.add(contact);
			adapter.add(contact[0] + "  " + contact[1]);
		}
		cursor.close();
	}
}
