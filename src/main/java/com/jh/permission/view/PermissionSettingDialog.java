/*
 * A bottom-anchored, full-width dialog that asks the user to allow or refuse one permission for
 * the app. It shows the app name and icon from AppSystem and a prompt chosen by permission name.
 * Each choice is stored in PermissionCache, announced with a PermissionChangedEvent and passed to
 * the optional IPermissionSetCallBack, and then the dialog dismisses, which runs any dismiss
 * listener such as the one PermissionManager sets. Back press and outside touch cannot cancel it,
 * so the two buttons are the user's way out.
 */
package com.jh.permission.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.permission.cache.PermissionCache;
import com.jh.permission.event.PermissionChangedEvent;
import com.jh.permissioninterface.interfaces.IPermissionSetCallBack;
import com.pelmedor.commonlib.R;

/**
 * 让用户拒绝或者允许权限的对话框
 */

public class PermissionSettingDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String permissionName;

    /**
     * May be null. Clicks check for null before calling it.
     */
    private IPermissionSetCallBack callback;


    /**
     * Only calls the Dialog constructor. No layout, name or callback is set, and initView does not
     * run.
     */
    public PermissionSettingDialog(Context context) {
        super(context);
    }

    /**
     * Passes a null callback, so clicks only save the state and post the event.
     */
    public PermissionSettingDialog(Context context, String permissionName) {
        this(context, permissionName,null);
    }

    public PermissionSettingDialog(Context context, String permissionName, IPermissionSetCallBack callback) {
        super(context, R.style.PermissionDialog);
        this.mContext = context;
        this.permissionName = permissionName;
        this.callback = callback;
        setContentView(R.layout.permission_dialog_setting);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView permissionTitleTV = (TextView) findViewById(R.id.permission_dialog_title_tv);
        String title = getPermissionTitle();
        permissionTitleTV.setText(title);
        TextView permissionRefuseTV = (TextView) findViewById(R.id.permission_refuse_tv);
        TextView permissionAllowTv = (TextView) findViewById(R.id.permission_allow_tv);
        TextView permissionAppNameTv = (TextView) findViewById(R.id.permission_dialog_appname_tv);
        permissionAppNameTv.setText(AppSystem.getInstance().getAPPName());

        permissionRefuseTV.setOnClickListener(this);
        permissionAllowTv.setOnClickListener(this);

        ImageView permissionIconIV = (ImageView)findViewById(R.id.permission_dialog_icon_iv);
        // getAppIcon returns null when the package lookup fails. The image view then keeps
        // whatever the layout gave it.
        Drawable permissionIconDrawable = getAppIcon();
        if (permissionIconDrawable != null) {
            permissionIconIV.setImageDrawable(permissionIconDrawable);
        }
        //对话框底部对齐，全屏显示
        final Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }


    private String getPermissionTitle() {
        String permissionTitle = "";
        String tryTitle = "\u5c1d\u8bd5";
        String title = getTitleByPermissionName(permissionName);
        // The prompt is a fixed prefix followed by the text for this name. For an unknown name
        // that text is empty, so only the prefix is shown.
        permissionTitle = tryTitle + title;
        return permissionTitle;
    }

    /**
     * Matches the same four names exactly as PermissionSelectDialog, each with its own longer
     * prompt. Any other name gives an empty string.
     */
    private String getTitleByPermissionName(String permissionName) {
        String permissionTitle = "";
        if ("android.permission.CAMERA".equals(permissionName)){
            permissionTitle = "\u8c03\u7528\u62cd\u7167\u6216\u5f55\u50cf\u529f\u80fd\uff0c\u662f\u5426\u5141\u8bb8\uff1f";
        }else if ("android.permission.LOCATION".equals(permissionName)){
            permissionTitle = "\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f\uff0c\u662f\u5426\u5141\u8bb8\uff1f";
        }else if ("android.permission.RECORD_AUDIO".equals(permissionName)){
            permissionTitle = "\u8c03\u7528\u5f55\u97f3\u529f\u80fd\uff0c\u662f\u5426\u5141\u8bb8\uff1f";
        }else if ("android.permission.READ_CONTACTS".equals(permissionName)){
            permissionTitle = "\u8bfb\u53d6\u60a8\u7684\u901a\u8baf\u5f55\uff0c\u662f\u5426\u5141\u8bb8\uff1f";
        }
        return permissionTitle;
    }

    @Override
    public void onClick(View v) {
        // The order is save, post the event, call the callback, then dismiss. Receivers and the
        // callback see the stored value before the dismiss listener runs.
        int i = v.getId();
        if (i == R.id.permission_refuse_tv) {
            PermissionCache.savePermissionStateByName(mContext, permissionName, false);
            notifyPermissionInfoChanged();
            if (callback!=null){
                // Refusal passes a null message, unlike PermissionManager.requestPermission, which
                // passes fixed text. Callback implementations must accept null here.
                callback.refusePermission(null);
            }
            dismiss();
        } else if (i == R.id.permission_allow_tv) {
            PermissionCache.savePermissionStateByName(mContext, permissionName, true);
            notifyPermissionInfoChanged();
            if (callback!=null){
                callback.allowPermission();
            }
            dismiss();
        }
    }

    /**
     * 发送权限变化事件
     */
    private void notifyPermissionInfoChanged() {
        // Both buttons post this event before the callback runs, so event receivers hear of the
        // change first.
        PermissionChangedEvent changeEvent = new PermissionChangedEvent(permissionName);
        EventControler.getDefault().post(changeEvent);
    }


    /**
     * Loads the icon of the package that AppSystem names, through mContext's PackageManager with
     * flags 0. A NameNotFoundException is printed and turned into a null result.
     */
    public Drawable getAppIcon() {
        Drawable appIcon = null;
        PackageManager pm = null;
        try {
            pm = mContext.getPackageManager();
            appIcon = pm.getApplicationInfo(AppSystem.getInstance().getPackageName(), 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // 如果出现异常，则直接返回null
            e.printStackTrace();
            return null;
        }
        return appIcon;
    }
}
