package com.jh.albumsinterface.interfaces;

import com.jh.albumsinterface.dto.AlbumsAttrs;

/**
 * 相册选择的结果
 */
public interface IOnChoosePhotoFinishedListener {
    /**
     * albumsAttrs carries the chosen photos in selectedPhoto.
     */
    void choosePhotoFinished(AlbumsAttrs albumsAttrs);

    void choosePhotoCanceled();

    void cantTakePhoto(String code);
}
