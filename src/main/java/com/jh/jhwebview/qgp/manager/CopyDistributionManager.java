package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 复制分销链接（copyDistributeUrl）：业务数据（链接）复制到剪贴板
 */
public class CopyDistributionManager implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // The body is the link text itself. An empty body copies nothing and shows no toast.
        if (!TextUtils.isEmpty(json)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "url" is only the clip label; the clipboard holds the link as plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText("url", json));
            BaseToastV.getInstance(context).showToastShort(context.getString(R.string.str_copied_to_the_clipboard));
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
