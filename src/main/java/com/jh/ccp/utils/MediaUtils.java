package com.jh.ccp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.Constants;
import com.jh.ccp.selectpeopleforh5.utils.ConstructedURLForJC;
import com.pelmedor.commonlib.R;

import java.io.File;

/**
 * 聊天中取图片、视频：弹出选择（拍照 / 从相册选择，录像 / 本地视频），交给系统相机或相册；结果回到宿主界面的
 * onActivityResult（请求码见下，4、5 留给名片与位置）。相机拍下的写到 getCameraFile 的文件。
 */
public class MediaUtils {
	/**
	 * The host's onActivityResult matches on these values, so they must stay distinct from each
	 * other and from its other request codes.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_PHOTO = 2;
	public static final int REQUEST_TAKE_VIDEO = 3;
	public static final int REQUEST_PICK_VIDEO = 6;

	public interface ShotOnClickListener {
		void onShot();
	}

	private final Context context;

	/**
	 * capture and pick cast this context to Activity, so it must be an Activity.
	 */
	public MediaUtils(Context context) {
		this.context = context;
	}

	/**
	 * @param shot 配置了拍摄地址（CCPAppinit.getCCPShotUrl）时多一项“拍摄”，打开该地址
	 */
	public void showImageAlert(final boolean shot) {
		// The item order fixes the index handled in onClick: 0 camera, 1 album, 2 shot.
		String[] items = shot ? new String[] { context.getString(R.string.select_photo_camera),
				context.getString(R.string.select_photo_album), context.getString(R.string.str_shot) }
				: new String[] { context.getString(R.string.select_photo_camera),
						context.getString(R.string.select_photo_album) };
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					capture(MediaStore.ACTION_IMAGE_CAPTURE, false, REQUEST_TAKE_PHOTO);
				} else if (which == 1) {
					pick("image/*", REQUEST_PICK_PHOTO);
				} else {
					// Index 2 is only offered when shot is true.
					ConstructedURLForJC.getUrl(context, CCPAppinit.getInstance(context).getCCPShotUrl());
				}
			}
		}).show();
	}

	public void showVideoAlert() {
		String[] items = { context.getString(R.string.str_take_video), context.getString(R.string.str_local_video) };
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					capture(MediaStore.ACTION_VIDEO_CAPTURE, true, REQUEST_TAKE_VIDEO);
				} else {
					pick("video/*", REQUEST_PICK_VIDEO);
				}
			}
		}).show();
	}

	/**
	 * 相机输出的文件（每次拍摄覆盖，宿主取走后改名）
	 */
	public static File getCameraFile(boolean video) {
		// Fixed file name, so each capture overwrites the one before.
		return new File(Constants.STORAGE_PATH_CACHE_MEDIA, video ? "camera.mp4" : "camera.jpg");
	}

	private void capture(String action, boolean video, int requestCode) {
		Intent intent = new Intent(action);
		// The camera gets a content URI from the FileProvider with authority package name +
		// ".fileProvider", which must match the provider declared for this app.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
				context.getPackageName() + ".fileProvider", getCameraFile(video)));
		// Lets the camera app write to that content URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	private void pick(String type, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(type);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
