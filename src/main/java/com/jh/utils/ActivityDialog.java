/*
 * Shows a blocking wait dialog inside its own activity. showDialog starts the activity, and
 * onCreate builds a titleless dialog with a transparent background that cannot be cancelled, then
 * stores both the dialog and the activity in static fields. The static dismiss method uses those
 * fields to close the dialog and finish the activity from any caller. Back presses are ignored, so
 * calling dismiss is the only way the code closes it.
 */
package com.jh.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.jh.fragment.BaseActivity;
import com.pelmedor.commonlib.R;

public class ActivityDialog extends BaseActivity{
	
	/**
	 * Static fields shared between onCreate, dismiss and onDestroy; each new instance replaces the
	 * previous one.
	 */
	private static Dialog dialog;
	private static ActivityDialog mDialogActiviy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogActiviy = this;
		
		dialog = new Dialog(ActivityDialog.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activityviewlayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be closed by an outside touch or by back, so it stays open until
        // dismiss is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
	}
	
	public static void showDialog(Context context){
		Intent intent = new Intent(context, ActivityDialog.class);
        context.startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
	}
	
	public static void dismiss(){
		// Both checks make dismiss do nothing when no instance exists, for example before onCreate
		// or after onDestroy has cleared the fields.
		if(dialog != null){
			dialog.dismiss();
		}
		if(mDialogActiviy != null){
			mDialogActiviy.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static references so the finished activity and its dialog are not held,
		// unless a newer activity has already replaced them.
		if(mDialogActiviy == this){
			mDialogActiviy = null;
			dialog = null;
		}
	}
	
}
