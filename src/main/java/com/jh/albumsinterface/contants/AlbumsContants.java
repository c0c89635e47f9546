package com.jh.albumsinterface.contants;

public class AlbumsContants {
    /** 相册对话框的样式 */
    public enum AlbumsDialogType {
        /**
         * The only dialog style defined. AlbumsAttrs.dialogType takes this value.
         */
        ScanLand
    }
}
