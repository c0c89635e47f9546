/*
 * Bottom sheet popup that asks for a typed image code. It slides in over the host activity's decor
 * view and passes the trimmed input to an IListener on confirm. On close it runs a slide-out
 * animation before the popup is actually removed. The constructor finds its child views in the
 * layout held by BasePopuWindow, show needs mContext to be an Activity, and dismiss leaves the
 * real removal to superDismiss once the animation ends.
 */
package com.jh.common.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.regisiter.view.PasswordCaptchaViewNew;
import com.pelmedor.commonlib.R;

public class CodeMaxCheckPopu extends BasePopuWindow implements View.OnClickListener {

    private View layoutContent;

    private ImageView closeView;
    private PasswordCaptchaViewNew captchaViewNew;
    private EditText editText;
    private TextView comfirmBtn;

    private IListener listener;

    public CodeMaxCheckPopu(Context context, IListener listener) {
        super(context,R.layout.code_max_check);

        // Height wraps the sheet's content; width is left as the base class set it.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.listener = listener;

        layoutContent = (View) view.findViewById(R.id.layout_content);
        closeView = (ImageView) view.findViewById(R.id.close_view);
        captchaViewNew = (PasswordCaptchaViewNew) view.findViewById(R.id.findback_layout);
        editText = (EditText) view.findViewById(R.id.code_edit_view);
        comfirmBtn = (TextView) view.findViewById(R.id.comfirm_btn);

        // Registering the root consumes taps on the popup background. Its id matches neither
        // branch in onClick, so those taps do nothing else.
        view.setOnClickListener(this);
        closeView.setOnClickListener(this);
        comfirmBtn.setOnClickListener(this);
    }

    public void show() {

        // showAtLocation needs an active window. If the activity's window is not active yet,
        // showing is tried once more after DELAYMIKKIS milliseconds.
        if (((Activity) mContext).getWindow().isActive()) {
            showAtLocation(((Activity) mContext).getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);
            //加载动画资源文件
            Animation animation = AnimationUtils.loadAnimation(
                    mContext, R.anim.actionsheet_in);
            // Fill-after keeps the content at its end position when the slide-in finishes instead
            // of snapping back.
            animation.setFillEnabled(true);
            animation.setFillAfter(true);

            layoutContent.startAnimation(animation);


        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (((Activity) mContext).getWindow().isActive()) {
                        // If the window is still inactive after the delay, the sheet is never
                        // shown.
                        showAtLocation(((Activity) mContext).getWindow()
                                .getDecorView(), Gravity.BOTTOM, 0, 0);
                        //加载动画资源文件
                        Animation animation = AnimationUtils.loadAnimation(
                                mContext, R.anim.actionsheet_in);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);

                        layoutContent.startAnimation(animation);

                    }
                }
            }, DELAYMIKKIS);
        }

    }

    @Override
    public void onClick(View v) {

        // With no listener every click is ignored, including the close button.
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.close_view) {
                dismiss();
            } else if (id == R.id.comfirm_btn) {
                // Surrounding whitespace is trimmed, and an empty field is still passed on as an
                // empty string.
                String imageCode = editText.getText().toString().trim();
                listener.onConfirmCode(imageCode);
            }
        }
    }

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(
                mContext, R.anim.actionsheet_out);// 加载动画资源文件
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        // The popup must stay attached until the slide-out completes, so removal waits for
        // onAnimationEnd.
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                layoutContent
                        .setVisibility(View.INVISIBLE);
                // superDismiss is posted rather than called inline, so the popup is removed after
                // the animation callback returns. Any exception from the removal is swallowed.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            superDismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        layoutContent.startAnimation(animation);
    }

    /**
     * Skips the animated override and removes the popup directly through BasePopuWindow.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public interface IListener{

        void dismiss();

        void onConfirmCode(String imageCode);

        void onUpdateCode();

    }

}
