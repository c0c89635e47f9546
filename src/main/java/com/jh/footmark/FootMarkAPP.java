package com.jh.footmark;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.footmark.location.FootMarkLocationHelper;

public class FootMarkAPP implements AppInit {
	@Override
	public void initApp(Application application, String config) {
		
		// Each time the app starts, it retries uploading the footmark points held in the local
		// data table.
		FootMarkLocationHelper.getInstance().uploadFailedData();
	}
}
