/*
 * Six-box verification code input. A single EditText from view_code receives the typing, and
 * afterTextChanged copies its characters into six CodeItemView boxes laid out in a row. When
 * exactly six characters are present, the code is passed to OnCodeViewListener. showKey and
 * hideKey drive the soft keyboard for that EditText, and showKey requires the context to be a
 * CodeActivity.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.login.activity.CodeActivity;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class CodeView extends LinearLayout implements TextWatcher {

    private OnCodeViewListener listener;

    private Context context;
    private View view;

    private LinearLayout container;
    private EditText editText;

    /**
     * Holds the six boxes in screen order. afterTextChanged indexes them 0 to 5 directly, so the
     * loop in initView must create exactly six.
     */
    private List<CodeItemView> views = new ArrayList<>();

    public CodeView(Context context) {
        super(context);
        this.initView(context);
    }

    public CodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(final Context context){
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_code, this);

        container = (LinearLayout) view.findViewById(R.id.container);
        editText = (EditText) view.findViewById(R.id.editText);

        editText.addTextChangedListener(this);

        // Box width is the screen width minus 35dp padding on each side and 6dp per box, split six
        // ways. At density 2 on a 1080px screen: padding is 70, margin 140 and magin 12, so width
        // = (1080 - 140 - 72) / 6 = 144 after integer division.
        int padding = dip2px(context,35);
        int margin = 2*padding;
        int magin = dip2px(context,6);
        int width = (getScreenWidth(context) - margin - (6 * magin)) / 6;

        for (int i = 0; i < 6; i++) {
            CodeItemView itemView = new CodeItemView(context);
            // Width is passed for both sides so each box is square.
            itemView.setLayoutParam(width,width);
            container.addView(itemView);
            views.add(itemView);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return 1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the newest character is written: at length n, box n-1 gets character n-1 and the
        // boxes after it are cleared, while earlier boxes keep what they showed. Deleting from 123
        // to 12 writes 2 into box 1 again and clears box 2. Text longer than six characters
        // changes no box.
        String text = s.toString().trim();

        if (!TextUtils.isEmpty(text)) {
            if (text.length() == 1) {
                views.get(0).setText(text);
                views.get(1).setText("");
                views.get(2).setText("");
                views.get(3).setText("");
                views.get(4).setText("");
                views.get(5).setText("");
            } else if (text.length() == 2) {
                views.get(1).setText(String.valueOf(text.charAt(1)));
                views.get(2).setText("");
                views.get(3).setText("");
                views.get(4).setText("");
                views.get(5).setText("");
            } else if (text.length() == 3) {
                views.get(2).setText(String.valueOf(text.charAt(2)));
                views.get(3).setText("");
                views.get(4).setText("");
                views.get(5).setText("");
            } else if (text.length() == 4) {
                views.get(3).setText(String.valueOf(text.charAt(3)));
                views.get(4).setText("");
                views.get(5).setText("");
            } else if (text.length() == 5) {
                views.get(4).setText(String.valueOf(text.charAt(4)));
                views.get(5).setText("");
            } else if (text.length() == 6) {
                views.get(5).setText(String.valueOf(text.charAt(5)));
            }
        } else {
            // Empty or all-whitespace input clears every box.
            views.get(0).setText("");
            views.get(1).setText("");
            views.get(2).setText("");
            views.get(3).setText("");
            views.get(4).setText("");
            views.get(5).setText("");
        }

        if (!TextUtils.isEmpty(text)) {
            // Fires on every change that leaves exactly six trimmed characters, so replacing a
            // character within a full code reports it again.
            if (text.length() == 6 && listener != null) {
                listener.onCodeInputCompelet(text);
            }
        }

    }

    public void clearCode(){
        editText.setText("");
    }

    public void showKey() {
        ((CodeActivity) context).getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                editText.requestFocus();
                editText.setFocusable(true);
                // Selection 0 puts the cursor at the start of the field.
                editText.setSelection(0);
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);

            }
        }, 300);
    }

    public void hideKey() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setOnCodeViewListener(OnCodeViewListener listener) {
        this.listener = listener;
    }

    public interface OnCodeViewListener{

        void onCodeInputCompelet(String code);

    }
}
