/*
 * Shows a privacy hint dialog whose one text link hands clicks to an OnExaminePrivacyListener
 * supplied by the caller. Outside touches do not close it, and the back key is consumed: instead
 * of the dialog closing, a MultiDexEvent is posted on EventControler's default bus for its
 * listeners to act on.
 */
package com.jh.startpage.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.multidex.event.MultiDexEvent;
import com.pelmedor.commonlib.R;

public class PrivacyHintDialog extends Dialog implements View.OnClickListener{
    private OnExaminePrivacyListener mOnExaminePrivacyListener;
    private TextView tvExaminePrivacy;

    public PrivacyHintDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrivacyHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated only here, so tvExaminePrivacy stays null until the dialog is first
        // shown.
        setContentView(R.layout.privacy_hint_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setOnExaminePrivacyListener(OnExaminePrivacyListener onExaminePrivacyListener) {
        mOnExaminePrivacyListener = onExaminePrivacyListener;
    }

    private void initView() {
        tvExaminePrivacy = findViewById(R.id.tv_examine_privacy);
        tvExaminePrivacy.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true without calling super keeps Dialog's default back handling from starting,
        // so the dialog is not cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MultiDexEvent appExitEvent = new MultiDexEvent("", 2);
            EventControler.getDefault().post(appExitEvent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it can be set before or after show(); if none is
        // set, the click does nothing.
        if (mOnExaminePrivacyListener != null) {
            mOnExaminePrivacyListener.onClickPrivacy();
        }
    }

    public interface OnExaminePrivacyListener {
        void onClickPrivacy();
    }

}
