package com.jh.albumsinterface.dto;

import com.jh.albumsinterface.contants.AlbumsContants;

import java.util.List;

/**
 * 打开相册的参数及选择结果
 */
public class AlbumsAttrs {
    public boolean isSingleChoose;
    public int max_choose_count;
    public boolean isAutoUpload;
    public AlbumsContants.AlbumsDialogType dialogType;
    public boolean isPhotoZoom;
    /**
     * Holds the chosen photos when AlbumsAttrs comes back through choosePhotoFinished.
     */
    public List<PhotoModel> selectedPhoto;
}
