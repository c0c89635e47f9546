package com.jh.albumsinterface.interfaces;

import android.app.Activity;

import com.jh.albumsinterface.dto.AlbumsAttrs;

/**
 * 相册组件
 */
public interface IStartAlbumsInterface {
    /**
     * albumsAttrs sets the choice options. The outcome comes back through listener.
     */
    void showAlbumsDialog(Activity activity, AlbumsAttrs albumsAttrs, IOnChoosePhotoFinishedListener listener);
}
