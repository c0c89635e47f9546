package com.jh.amapcomponent.supermap.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：键盘“搜索”键或 goToSearch 交出输入的文字，返回键交给 onBack；有文字时显示清除按钮
 */
public class EditSearchPublicView extends EditText {
    private OnEditSearchListener mListener;
    private View mClearView;

    public EditSearchPublicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single line is needed for the keyboard to offer the search action instead of a newline.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goToSearch(true);
                    return true;
                }
                // Other editor actions return false, so their default handling still happens.
                return false;
            }
        });
    }

    /** 关联清除按钮：点击清空，随文字显示或隐藏 */
    public void initView(View clearView) {
        mClearView = clearView;
        // Sets the initial state from any text already present, because the watcher only reacts to
        // later changes.
        mClearView.setVisibility(TextUtils.isEmpty(getText()) ? GONE : VISIBLE);
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the clear view.
                setText("");
            }
        });
        // Each call to initView adds another watcher; all of them update the most recently passed
        // clear view.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClearView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
    }

    public void setOnEditSearchListener(OnEditSearchListener listener) {
        mListener = listener;
    }

    /** 按当前文字搜索；isSearch 为 false 时当作返回 */
    public void goToSearch(boolean isSearch) {
        // Without a listener, both search and back are ignored.
        if (mListener == null) {
            return;
        }
        if (isSearch) {
            // Text is trimmed, so input of only spaces arrives as an empty string.
            mListener.onSearchTextChanded(getText().toString().trim());
        } else {
            mListener.onBack();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key is consumed, and only when a listener is set; the press
        // still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
            mListener.onBack();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnEditSearchListener {
        void onSearchTextChanded(String inputStr);

        void onBack();
    }
}
