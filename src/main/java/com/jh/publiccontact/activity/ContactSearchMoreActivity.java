package com.jh.publiccontact.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.publiccontact.domain.SearchItem;

/**
 * 一组搜索结果的全部项（ContactSearchActivity.clickSouces；extra "group" 为标题）
 */
public class ContactSearchMoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("group"));
		// Only item titles are listed.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// Reads the static list set on ContactSearchActivity. When it is null the list shows
		// empty.
		if (ContactSearchActivity.clickSouces != null) {
			for (SearchItem item : ContactSearchActivity.clickSouces) {
				adapter.add(item.getTitle());
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		setContentView(list);
	}
}
