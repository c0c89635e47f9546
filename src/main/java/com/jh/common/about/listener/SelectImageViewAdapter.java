/*
 * Builds and shows the cancelable dialog offering camera or file as an image source, then answers
 * getFilePath for the matching activity result. Both options share one SelectImageOnClickListener,
 * which gets the dialog (to dismiss it) and its request code through view tags. Call
 * createSelectImageDialogView first and getFilePath from onActivityResult. Keeping the same
 * adapter lets the listener's in-memory camera path be used directly.
 */
package com.jh.common.about.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.exception.POAException;
import com.pelmedor.commonlib.R;

public class SelectImageViewAdapter {
	
	private Activity activity;
    /**
     * Shared by both dialog items and kept across calls, so the camera path it records is still
     * here when the result comes back.
     */
    private SelectImageOnClickListener onclickListener;
	public SelectImageViewAdapter(Activity activity){
		this.activity = activity;
	}
	
	public void createSelectImageDialogView(){
		CommonDialogBuilder alertDialog = new CommonDialogBuilder(activity);
		AlertDialog alert = alertDialog.create();
		alert.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View commonImageViewOnItems = inflater.inflate(R.layout.common_contact_select_photo_items, null);
		
		onclickListener = SelectImageOnClickListener.getInstance(activity);
		RelativeLayout camera = (RelativeLayout)commonImageViewOnItems.findViewById(R.id.popup_item_1);
		// The keyed tag carries the dialog so the click can dismiss it, and the plain tag carries
		// the request code the listener switches on; both are needed.
		camera.setTag(R.id.common_select_imageview_onclick,alert);
		camera.setTag(Integer.valueOf(SelectImageOnClickListener.CAMERA));
		camera.setOnClickListener(onclickListener);
		RelativeLayout file = (RelativeLayout)commonImageViewOnItems.findViewById(R.id.popup_item_2);
		file.setTag(R.id.common_select_imageview_onclick,alert);
		file.setTag(Integer.valueOf(SelectImageOnClickListener.FILE));
		file.setOnClickListener(onclickListener);
		alert.setView(commonImageViewOnItems,0, 0, 0, 0);
		alert.show();

	}
	public String getFilePath(int requestCode,Intent data) throws POAException
	{
		if(onclickListener == null){
			// With no dialog shown from this adapter, for example after the activity is recreated,
			// a new listener has no camera path and relies on the saved preference or the result
			// intent.
			onclickListener = SelectImageOnClickListener.getInstance(activity);
		}
		return onclickListener.getFilePath(requestCode, data);
	}
}
