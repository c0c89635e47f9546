package com.pelmedor.imagetextshowinterface.interfaces;

import android.content.Context;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * 打开图文展示页面
 */
public interface IImageTextShow {

	/**
	 * media is the story to show.
	 */
	void startImageTextShowActivity(Context context, MediaDTO media);
}
