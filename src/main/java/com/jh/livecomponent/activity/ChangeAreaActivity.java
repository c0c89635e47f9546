package com.jh.livecomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.fragment.BaseActivity;
import com.jh.livecomponent.impl.ChangeAreaImpl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换区域：应用自带区域（ChangeAreaImpl.areas）的列表。点一项，把它的 AreaDto 放在
 * LiveContants.RESULT_CHANGE_AREA 里返回；不选直接返回则没有结果。
 */
public class ChangeAreaActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from assets on every open. names is built in the same order as areas, so a list
		// position picks the matching AreaDto.
		final List<AreaDto> areas = ChangeAreaImpl.areas();
		List<String> names = new ArrayList<String>();
		for (AreaDto area : areas) {
			names.add(area.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// AreaDto is Serializable, which is what lets it travel as an Intent extra back to
				// the caller.
				setResult(RESULT_OK, new Intent().putExtra(LiveContants.RESULT_CHANGE_AREA, areas.get(position)));
				finish();
			}
		});
		setContentView(list);
	}
}
