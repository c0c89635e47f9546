/*
 * A lazily created singleton that sends single-permission requests to JHPermission and reports the
 * outcome through an IPermissionSetCallBack. It also keeps a dialog queue. While a
 * PermissionSettingDialog is showing, which isDialogShowing records, further dialog requests are
 * stored in permissionRequestList. When that dialog is dismissed, the flag is cleared and the
 * oldest stored request is taken off the list and passed to requestPermission. The flag and the
 * list are plain fields without locking, and every caller of the one instance shares them.
 */
package com.jh.permission.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.jh.common.app.application.AppSystem;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.permission.dto.PermissionRequest;
import com.jh.permission.view.PermissionSettingDialog;
import com.jh.permissioninterface.interfaces.IPermissionSetCallBack;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager mInstance;

    /**
     * Requests that arrive while a dialog is up, kept in arrival order.
     */
    private ArrayList<PermissionRequest> permissionRequestList;

    private boolean isDialogShowing = false;

    private PermissionManager(){
        permissionRequestList = new ArrayList<>();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static PermissionManager getInstance(){
        if (mInstance == null){
            synchronized (PermissionManager.class){
                if (mInstance == null){
                    mInstance = new PermissionManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Builds options holding just this one name. onGranted maps to allowPermission, and onDenied
     * maps to refusePermission with a fixed message; the list of denied names is not used.
     * callback must not be null, since both outcomes call it without a check.
     */
    public void requestPermission(final Context context, final String permissionName, final IPermissionSetCallBack callback){
        JHPermission.getInstance(context).request(new PermissionOptions.Builder().setPermissions(permissionName).build(), new PermissionListener() {
            @Override
            public void onGranted() {
                callback.allowPermission();
            }

            @Override
            public void onDenied(List<String> mPermissions) {
                callback.refusePermission("\u7533\u8bf7\u6743\u9650\u5931\u8d25\uff0c\u529f\u80fd\u4e0d\u80fd\u4f7f\u7528");
            }
        });
    }


    private void requestShowPermissionDialog(Context context, String permissionName, IPermissionSetCallBack callback) {

        // If a dialog is already open, the request is queued instead of opening a second dialog on
        // top.
        if (isDialogShowing){
            //dialog展示中，把当前申请权限声明暂存
            permissionRequestList.add(new PermissionRequest(permissionName,callback));
        }else{
            //直接展示dialog
            showPermissionDialog(context, permissionName, callback);
        }
    }

    //展示dialog
    private void showPermissionDialog(Context context, final String permissionName, IPermissionSetCallBack callback) {
        Context dialogContext = context;
        // A null or non-Activity context is replaced with the AppSystem context. If that is not an
        // Activity either, no dialog is shown, the flag stays false and the callback is not
        // called.
        if (context == null || !(context instanceof Activity)) {
            dialogContext = AppSystem.getInstance().getContext();
        }
        if (dialogContext instanceof Activity) {
            final PermissionSettingDialog dialog = new PermissionSettingDialog(dialogContext, permissionName, callback);
            // Dismissal from either button clears the flag and then pulls the next queued request,
            // if there is one.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDialogShowing = false;
                    showNextPermissionDialog();
                }
            });
            if (dialogContext instanceof Activity) {
                // A finishing Activity is skipped. The flag then stays false and nothing is shown.
                if (!((Activity) dialogContext).isFinishing()) {
                    isDialogShowing = true;
                    dialog.show();
                }
            }
        }
    }

    private void showNextPermissionDialog(){
        if(permissionRequestList.size() > 0){
            // Taking index 0 serves stored requests first in, first out. For example, with A and B
            // queued, A is sent now and B stays in the list.
            PermissionRequest permissionRequest = permissionRequestList.remove(0);
            // The AppSystem context is used because PermissionRequest keeps only the name and the
            // callback, not the context the request was queued with.
            requestPermission(AppSystem.getInstance().getContext(),permissionRequest.getPermissionName(),permissionRequest.getCallback());
        }
    }

    public void removeRequestPermission(IPermissionSetCallBack iPermissionSetCallBack){

    }

}
