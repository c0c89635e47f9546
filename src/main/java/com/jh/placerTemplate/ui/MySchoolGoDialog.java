/*
 * Shows a full-screen dialog built from my_school_layout whose one button leads to a web form.
 * showDialog inflates the layout and sizes the window to the display's pixel width and height. It
 * shows the dialog only when the context is not a finishing or destroyed Activity. Tapping the
 * button dismisses the dialog, then opens the form in the app's web view if a user is logged in,
 * or the login screen otherwise.
 */
package com.jh.placerTemplate.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

public class MySchoolGoDialog extends Dialog{

    private DisplayMetrics display;
    private Context context;
    public MySchoolGoDialog(Context context, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public MySchoolGoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Applies the full-screen school dialog theme.
     */
    public MySchoolGoDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen_School);
    }

    public void showDialog() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(
                R.layout.my_school_layout, null);
        setContentView(dialogView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Starts from the window's current attributes, so only the width and height set below are
        // overridden.
        lp.copyFrom(window.getAttributes());

        display = context.getResources().getDisplayMetrics();
        lp.width = display.widthPixels;
        lp.height = display.heightPixels;

        // Showing a dialog over an Activity that is finishing or destroyed can throw, so the
        // method returns early in that case without showing anything.
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()||((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }else {
            return;
        }
        show();
        // The size is applied after show() so that it lands on the window that is now displayed.
        window.setAttributes(lp);
        setCancelable(true);

        initDialogView(dialogView);
    }



    private void initDialogView(View view){
        view.setClickable(true);
        view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();

                // The form needs a logged-in user; without one the login screen is started
                // instead, and in both branches the dialog is already dismissed.
                if(ILoginService.getIntance().isUserLogin()){
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    String url = "https://forms.example:443/jc6/OAPlus/view/JForm/form.html?hidjhnavigation=1&title=家长信息录入&" +
                            "jhWebView=1&isX5=1&hideShare=1&formId=2c91c82d73137a84017332c636366db8" +
                            "&jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]";
                    jhWebViewData.setUrl(url);
                    JHWebReflection.startJHWebview(context, jhWebViewData);
                }else {
                    LoginActivity.startLogin(context);
                }
            }
        });
    }
    private void dismissDialog() {
        dismiss();
    }
}
