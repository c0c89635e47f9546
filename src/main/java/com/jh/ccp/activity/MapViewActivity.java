package com.jh.ccp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.chatPlatformInterface.model.ChatEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置消息（extra "chat"）：地址与坐标，可交给地图应用打开
 */
public class MapViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChatEntity chat = (ChatEntity) getIntent().getSerializableExtra("chat");
		JSONObject location;
		try {
			// Content that is not JSON falls back to an empty object, so the address reads empty
			// and the coordinates come from optDouble's defaults.
			location = new JSONObject(chat.getContent());
		} catch (JSONException e) {
			location = new JSONObject();
		}
		// For example, 39.9 and 116.4 give "geo:39.9,116.4", which is opened by whichever app
		// handles ACTION_VIEW for geo URIs.
		final String geo = "geo:" + location.optDouble("latitude") + "," + location.optDouble("longitude");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView address = new TextView(this);
		address.setText(location.optString("address"));
		layout.addView(address);
		Button open = new Button(this);
		open.setText(android.R.string.ok);
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
			}
		});
		layout.addView(open);
		setContentView(layout);
	}
}
