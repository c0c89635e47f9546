package com.pelmedor.jc6native.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.TextView;

/**
 * “关于”：应用名称和版本
 */
public class JHAboutDialog extends Dialog {

	public JHAboutDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		// Stays empty if the package is not found, so only the app name shows.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView text = new TextView(context);
		// 20dp of padding, e.g. 60 px at density 3.0.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()) + "\n" + version);
		setContentView(text);
	}
}
