/*
 * A bottom-anchored, full-width dialog where the user picks allow or refuse for one permission
 * name. When it opens, it marks the choice already stored in PermissionCache. Tapping allow or
 * refuse writes 1 or 0 through PermissionCache, posts a PermissionChangedEvent for that name on
 * the default EventControler, and then dismisses; cancel only dismisses. No result callback is
 * taken, so other code learns of a change through the event or by reading the cache.
 */
package com.jh.permission.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.permission.cache.PermissionCache;
import com.jh.permission.event.PermissionChangedEvent;
import com.pelmedor.commonlib.R;

public class PermissionSelectDialog extends Dialog implements View.OnClickListener {

    private String permissionName;
    private Context mContext;

    public PermissionSelectDialog(Context context, String permissionName) {
        super(context, R.style.PermissionDialog);
        this.mContext = context;
        this.permissionName = permissionName;
        setContentView(R.layout.permission_dialog_select);
        // Back press and outside touches cannot close it. It closes through one of the three click
        // targets, or through a dismiss call from other code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This must run after setContentView, because every findViewById lookup reads the layout
        // that call installed.
        initView();
    }

    private void initView() {
        TextView permissionTitleTV = (TextView) findViewById(R.id.permission_select_title_tv);
        String title = getPermissionTitle();
        permissionTitleTV.setText(title);
        RelativeLayout permissionAllowRL = (RelativeLayout) findViewById(R.id.permission_allow_ll);
        RelativeLayout permissionRefuseRL = (RelativeLayout) findViewById(R.id.permission_refuse_ll);
        TextView permissionCancelTV = (TextView) findViewById(R.id.permission_cancel_tv);

        ImageView selectAllowStateIV = (ImageView) findViewById(R.id.per_select_allow_state_iv);
        ImageView selectRefuseStateIV = (ImageView) findViewById(R.id.per_select_refuse_state_iv);

        permissionAllowRL.setOnClickListener(this);
        permissionRefuseRL.setOnClickListener(this);
        permissionCancelTV.setOnClickListener(this);

        initPermissionStateShow(selectAllowStateIV,selectRefuseStateIV);

        // Keeps the soft keyboard hidden and pans instead of resizing. It also stretches the
        // dialog to full width at the bottom of the screen. setAttributes is the call that applies
        // the edited width and height.
        final Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    /**
     * 初始化样式（已选中、未选中）
     * @param selectAllowStateIV
     * @param selectRefuseStateIV
     */
    private void initPermissionStateShow(ImageView selectAllowStateIV, ImageView selectRefuseStateIV) {
        // The cases follow PermissionCache's encoding: -1 (never chosen) leaves both images
        // unselected, 1 marks allow and 0 marks refuse. Any other stored value matches no case and
        // leaves the images as the layout set them.
        int permissionState = PermissionCache.getPermissionStateByName(mContext, permissionName);
        switch (permissionState) {
            case -1:
                selectAllowStateIV.setImageResource(R.drawable.per_dialog_nor);
                selectRefuseStateIV.setImageResource(R.drawable.per_dialog_nor);
               break;
            case 1:
                selectAllowStateIV.setImageResource(R.drawable.per_dialog_selected);
                selectRefuseStateIV.setImageResource(R.drawable.per_dialog_nor);
                break;
            case 0:
                selectAllowStateIV.setImageResource(R.drawable.per_dialog_nor);
                selectRefuseStateIV.setImageResource(R.drawable.per_dialog_selected);
                break;
        }
    }

    private String getPermissionTitle() {
        String permissionTitle = getTitleByPermissionName(permissionName);
        return permissionTitle;
    }

    /**
     * Matches four names exactly. Any other name, including null, gives an empty string, which
     * leaves the title view blank.
     */
    private String getTitleByPermissionName(String permissionName) {
        String permissionTitle = "";
        if ("android.permission.CAMERA".equals(permissionName)){
            permissionTitle = "\u8c03\u7528\u62cd\u7167\u6216\u5f55\u50cf\u529f\u80fd";
        }else if ("android.permission.LOCATION".equals(permissionName)){
            permissionTitle = "\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f";
        }else if ("android.permission.RECORD_AUDIO".equals(permissionName)){
            permissionTitle = "\u8c03\u7528\u5f55\u97f3\u529f\u80fd";
        }else if ("android.permission.READ_CONTACTS".equals(permissionName)){
            permissionTitle = "\u8bfb\u53d6\u672c\u5730\u901a\u8baf\u5f55";
        }
        return permissionTitle;
    }

    @Override
    public void onClick(View v) {
        // The state is saved before the event is posted. Because commit is synchronous, a receiver
        // that reads PermissionCache on the event already sees the new value.
        int i = v.getId();
        if (i == R.id.permission_refuse_ll) {
            PermissionCache.savePermissionStateByName(mContext, permissionName, false);
            notifyPermissionInfoChanged();
            dismiss();
        } else if (i == R.id.permission_allow_ll) {
            PermissionCache.savePermissionStateByName(mContext, permissionName, true);
            notifyPermissionInfoChanged();
            dismiss();
        } else if (i == R.id.permission_cancel_tv) {
            // Cancel leaves the stored state unchanged and posts no event.
            dismiss();
        }
    }
    /**
     * 发送权限变化事件
     */
    private void notifyPermissionInfoChanged() {
        // The event carries only the permission name, so receivers read PermissionCache to learn
        // whether it was allowed or refused.
        PermissionChangedEvent changeEvent = new PermissionChangedEvent(permissionName);
        EventControler.getDefault().post(changeEvent);
    }
}
