/*
 * Inline, non-popup form of the image code check. It inflates the same code_max_check layout into
 * a LinearLayout and reports close and confirm clicks through OnCodeMaxCheckViewListener. Its
 * captcha child is clicked once during setup, and notifyClick lets the host trigger that child
 * again through its own notifyClick.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.regisiter.view.PasswordCaptchaViewNew;
import com.pelmedor.commonlib.R;

public class CodeMaxCheckView extends LinearLayout implements View.OnClickListener {

    private com.jh.common.login.view.CodeMaxCheckView.OnCodeMaxCheckViewListener listener;

    private Context context;
    private View view;

    private ImageView backBtn;
    private TextView titleView;
    private TextView rightView;
    private View layoutContent;
    private ImageView closeView;
    private PasswordCaptchaViewNew captchaViewNew;
    private EditText editText;
    private TextView comfirmBtn;

    public CodeMaxCheckView(Context context) {
        super(context);
        this.initView(context);
    }

    public CodeMaxCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CodeMaxCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.code_max_check, this);

        this.layoutContent = view.findViewById(R.id.layout_content);
        this.closeView = (ImageView) view.findViewById(R.id.close_view);
        this.captchaViewNew = (PasswordCaptchaViewNew) view.findViewById(R.id.findback_layout);
        this.editText = (EditText) view.findViewById(R.id.code_edit_view);
        this.comfirmBtn = (TextView) view.findViewById(R.id.comfirm_btn);

        // This click on the captcha child runs during construction, so it fires that child's own
        // click handling before any listener of this view can be set.
        this.captchaViewNew.performClick();

        // The root is registered as well, but its id matches neither branch in onClick, so taps on
        // it do nothing further.
        this.view.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.comfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped until setOnCodeMaxCheckViewListener supplies a listener. Close only
        // asks the listener to dismiss; this view never hides itself.
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.close_view) {
                listener.dismiss();
            } else if (id == R.id.comfirm_btn) {
                // Trimmed input is forwarded even when empty. clearCode empties the field again.
                String imageCode = editText.getText().toString().trim();
                listener.onConfirmImageCode(imageCode);
            }
        }
    }

    public void notifyClick(){
        captchaViewNew.notifyClick();
    }

    public void clearCode(){
        editText.setText("");
    }

    public void setOnCodeMaxCheckViewListener(com.jh.common.login.view.CodeMaxCheckView.OnCodeMaxCheckViewListener listener) {
        this.listener = listener;
    }

    public interface OnCodeMaxCheckViewListener {
        void dismiss();

        void onConfirmImageCode(String imageCode);

    }

}
