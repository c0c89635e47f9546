/*
 * Builds and shows small confirmation dialogs from inflated layouts, each with a message and two
 * buttons wired to caller callbacks. Every dialog is shown through showDialog, which skips showing
 * when the context is null or a finishing Activity, so a dialog can be returned without being
 * visible. In each builder the window is sized and given the inflated view after the first show,
 * and the button listeners are attached after that. The title-and-message dialogs dismiss
 * themselves before calling onLeft or onRight, while the re-input dialog leaves dismissing to its
 * listener.
 */
package com.jh.publicintelligentsupersion.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.publicintelligentsupersion.R;

public class DialogUtils {

    /**
     * Callbacks for the left (cancel) and right (confirm) buttons, called after the dialog has
     * been dismissed.
     */
    public interface OnDiaLogClick {
        void onLeft();

        void onRight();
    }

    /**
     * 功能描述：创建一个dialog
     */
    public static Dialog createAlertDialog(Context context, String titSt, String cntSt, String cancel, String sure, final OnDiaLogClick onDialogclick) {
        CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.public_update_manage_dialog_refactor, null);
        TextView content = (TextView) v.findViewById(R.id.dialog_content);
        content.setText(cntSt);
        TextView title = (TextView) v.findViewById(R.id.dialog_title);
        title.setText(titSt);
        final Button btn_right = (Button) v.findViewById(R.id.dialog_btn_sure);
        btn_right.setText(sure);
        final Button btn_left = (Button) v.findViewById(R.id.dialog_btn_cancel);
        btn_left.setText(cancel);
        final Dialog mDialog = dialog.create();
        // Back presses and outside touches do not close it, so one of the two buttons is the only
        // way out.
        mDialog.setCancelable(false);
        showDialog(mDialog,context);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics pm = context.getResources().getDisplayMetrics();
        // Example: on a 1080 x 1920 screen the window is 648 wide and 576 high, that is 60% and
        // 30% of the screen.
        lp.width = (int) (pm.widthPixels * 0.6f);
        lp.height = (int) (pm.heightPixels * 0.3);
        dialogWindow.setAttributes(lp);
        mDialog.getWindow().setContentView(v);

        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                if (onDialogclick != null) {
                    onDialogclick.onLeft();
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                if (onDialogclick != null) {
                    onDialogclick.onRight();
                }
            }
        });

        // Shows again once the listeners are set; showDialog repeats the same finishing check, so
        // this branch adds no extra condition.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {

                showDialog(mDialog,context);
            }
        } else {

            showDialog(mDialog,context);
        }
        return mDialog;
    }


    /**
     * 重新输入提示框
     *
     * @param context
     * @param num
     * @param onDialogListener
     * @return
     */
    public static Dialog createAlertDialog(Context context, String num, final OnDialogListener onDialogListener) {
        CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.public_licence_num_dialog, null);
        TextView tvNum = (TextView) v.findViewById(R.id.tv_num);
        // A null num keeps whatever text the layout supplies.
        if (num != null) {
            tvNum.setText(num);
        }
        TextView tvReInput = (TextView) v.findViewById(R.id.tv_re_input);
        TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);

        Dialog mDialog = dialog.create();
        showDialog(mDialog,context);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Multiplication happens before integer division: a 1080 px wide screen gives 2160 / 3 =
        // 720.
        p.width = tvNum.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        window.setAttributes(p);
        window.setContentView(v);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key can still
        // close it.
        mDialog.setCanceledOnTouchOutside(false);

        tvReInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Neither button dismisses the dialog; the listener has to close it when done.
                if (onDialogListener != null) {
                    onDialogListener.onReInput();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (onDialogListener != null) {
                    onDialogListener.onSure();
                }
            }
        });
        return mDialog;
    }


    public interface OnDialogListener {
        void onReInput();

        void onSure();
    }

    /**
     * Unlike the other builders this uses the platform AlertDialog and sizes the window from the
     * measured message width; it returns null without building anything when the context is null
     * or a finishing Activity.
     */
    public static Dialog createLiveDetailAlertDialog(Context context, String titSt, String cntSt, String cancel, String sure, final OnDiaLogClick onDialogclick) {
        Dialog mDialog = null;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return mDialog;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.public_update_manage_dialog_refactor, null);
        TextView content = (TextView) v.findViewById(R.id.dialog_content);
        content.setText(cntSt);
        TextView title = (TextView) v.findViewById(R.id.dialog_title);
        title.setText(titSt);
        final Button btn_right = (Button) v.findViewById(R.id.dialog_btn_sure);
        btn_right.setText(sure);
        final Button btn_left = (Button) v.findViewById(R.id.dialog_btn_cancel);
        btn_left.setText(cancel);

        Paint mPaint = content.getPaint();
        // Pixel width of the message drawn on one line with the content view's paint; both window
        // sides are derived from it.
        int width = (int) mPaint.measureText(cntSt);
        mDialog = dialog.create();
        mDialog.setCancelable(false);
        // Showing first lets AlertDialog run onCreate and install its own layout, which the
        // setContentView below then replaces.
        showDialog(mDialog,context);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics pm = context.getResources().getDisplayMetrics();
        // Example: a message measuring 600 px gives a window 400 px plus 40 dp wide and 600 px
        // high.
        lp.width = width * 2 / 3 + TextUtil.dp2px(context, 40);
        lp.height = width;
        dialogWindow.setAttributes(lp);
        mDialog.getWindow().setContentView(v);

        // A final copy is needed because mDialog is reassigned and so cannot be captured by the
        // anonymous listeners.
        final Dialog dialogCopy = mDialog;
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogCopy.dismiss();
                if (onDialogclick != null) {
                    onDialogclick.onLeft();
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogCopy.dismiss();
                if (onDialogclick != null) {
                    onDialogclick.onRight();
                }
            }
        });

        showDialog(mDialog,context);
        return dialogCopy;
    }

    /**
     * Same flow as the titled version, but with a layout without a title, 60% of the screen width
     * and a height that wraps the content.
     */
    public static Dialog createAlertDialog(Context context,String cntSt,String cancel, String sure,final OnDiaLogClick onDialogclick){
        CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.public_cusome_dialog, null);
        TextView content = (TextView) v.findViewById(R.id.dialog_content);
        content.setText(cntSt);
        final Button btn_right = (Button) v.findViewById(R.id.dialog_btn_sure);
        btn_right.setText(sure);
        final Button btn_left = (Button) v.findViewById(R.id.dialog_btn_cancel);
        btn_left.setText(cancel);
        final Dialog mDialog = dialog.create();
        mDialog.setCancelable(false);
        showDialog(mDialog,context);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics pm = context.getResources().getDisplayMetrics();
        lp.width = (int) (pm.widthPixels * 0.6f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mDialog.getWindow().setContentView(v);

        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(onDialogclick!=null){
                    onDialogclick.onLeft();
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                if (onDialogclick!=null) {
                    onDialogclick.onRight();
                }
            }
        });

        showDialog(mDialog,context);
        return mDialog;

    }

    /**
     * Any context that is not an Activity, such as an application context, passes this check and
     * is shown directly.
     */
    public static void showDialog(Dialog dialog,Context context){
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog.show();
    }

}
