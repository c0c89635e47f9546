package com.jh.jhwebview.fragment;

/**
 * 网页中选择文件（input type=file）时打开选择图片的对话框
 */
public interface SelectSystemPhotoInterface {
    /**
     * Called when a page's file input needs a picture; the implementer shows the chooser.
     */
    void openSelectDialog();
}
