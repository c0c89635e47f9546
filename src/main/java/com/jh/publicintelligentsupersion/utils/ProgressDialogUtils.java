package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * 加载中的对话框，与 com.jh.amapcomponent.supermap.utils.ProgressDialogUtils 相同
 */
public class ProgressDialogUtils {

    /**
     * Only forwards to the supermap version, so both modules show the same dialog.
     */
    public static ProgressDialog getDialog(Context context, String message) {
        return com.jh.amapcomponent.supermap.utils.ProgressDialogUtils.getDialog(context, message);
    }
}
