/*
 * Handles the two choices of the image-picker dialog and later maps the activity result back to a
 * local file path. A click dismisses the dialog stored in the view's keyed tag, then reads the
 * plain tag for FILE or CAMERA. FILE opens a content chooser for images. CAMERA makes a
 * timestamped .jpg path under the app directory, saves it to shared preferences, and asks the
 * camera app to write there. getFilePath must be called with the same request code in
 * onActivityResult, and it falls back to the saved preference when this instance no longer holds
 * the camera path.
 */
package com.jh.common.about.listener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.exception.POAException;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.io.File;

public class SelectImageOnClickListener implements OnClickListener {
	private Activity activity;
	private String filePath;
	/**
	 * Keeps the last resolved path; a FILE result with an unrecognised scheme, or an unknown
	 * request code, returns whatever was stored before, initially null.
	 */
	String resultName;
	public static final int FILE = 200;
	public static final int CAMERA = 201;
	
	private SelectImageOnClickListener(Activity context){
		this.activity = context;
	}
	public static SelectImageOnClickListener getInstance(Activity context){
		return new SelectImageOnClickListener(context);
	}
	
private void startActivityForResultNew(Intent intent,int requestCode)
{
	// When the permission manager component is present, the launch goes through its CAMERA
	// permission request, with a CameraIntentCallback carrying the intent and request code.
	// Without the component the camera is started directly.
	if(Components.hasComponent("permissionmanager")){
		IPermissionControl control = (IPermissionControl)ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
		if(control != null){
			control.requestPermission(activity, Manifest.permission.CAMERA, new CameraIntentCallback(activity, intent, requestCode));
		}
	}else{
		activity.startActivityForResult(intent, requestCode);
	}
}
	@Override
	public void onClick(View v) {
		AlertDialog alertDiag = (AlertDialog)v.getTag(R.id.common_select_imageview_onclick);
		if(alertDiag != null){
			alertDiag.dismiss();
		}
		// The plain tag must be an Integer; a missing tag fails on unboxing, and values other than
		// FILE or CAMERA do nothing.
		int openType = (Integer)v.getTag();
		Intent intent;
		switch(openType){
			case FILE:
				intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				activity.startActivityForResult(intent, FILE);
				break;
			case CAMERA:
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Example: an app directory "/data/x/" at time 1700 gives
				// "/data/x/.image/1700.jpg".
				filePath = AppSystem.getInstance().getAppDirPath()+".image/"+System.currentTimeMillis()+".jpg";
				SharedPreferences sp = activity.getSharedPreferences("Common", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Persisted so the path survives this listener being lost, for example when the
				// activity is recreated while the camera app is open.
				editor.putString("CameraPath", filePath);
				editor.commit();
				editor = this.activity.getSharedPreferences("Common",Activity.MODE_PRIVATE).edit();
				editor.putString("CameraPath", filePath);
				editor.commit();
				File dir = new File(AppSystem.getInstance().getAppDirPath()+".image/");
				// The camera app writes to this exact file, so its parent directory must exist
				// first.
				if(!dir.exists()){
					dir.mkdirs();
				}
				File file = new File(filePath);
				Uri outUri = TextUtil.getUriForUri(activity, Uri.fromFile(file));
				// These flags let the camera app read and write the output URI returned by
				// TextUtil.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);    
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
				startActivityForResultNew(intent, CAMERA);
				break;
		}
	}

	public String getFilePath(int requestCode,Intent data) throws POAException
	{
		switch(requestCode)
		{
			case FILE:
				if (null == data || null == data.getData()) {
					// A picked file without a result intent or URI is reported as POAException 22
					// instead of a null path.
					throw new POAException(22);
				}
				String uri = data.getData().toString();
				if(uri.toLowerCase().contains("file:///")){
					resultName = uri.replace("file:///", "/");
				}else if(uri.toLowerCase().contains("content://")){
					resultName = ImageFactory.GetImagePath(uri, activity);
				}
				break;
			case CAMERA:
				// The path built in onClick wins; a fresh instance has none, so it uses the saved
				// preference when there is no result intent (empty if never saved), else the
				// intent's data string.
				if(null != filePath){
					resultName = filePath;
				}else if(null == data){
					resultName = activity.getSharedPreferences("Common",Activity.MODE_PRIVATE).getString("CameraPath", "");
				}else{
					resultName = data.getDataString();
				}
				break;
			default:
				break;
		}
		return resultName;
	}
}
