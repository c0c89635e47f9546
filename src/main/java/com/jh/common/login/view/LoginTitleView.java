/*
 * Title bar for login screens with a back button, a title and a right-hand text action. The two
 * taps are forwarded as onLeftClick and onRightClick to OnLoginTitleViewClickListener. The title
 * and the right text accept either a string or a string resource id.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class LoginTitleView extends LinearLayout implements View.OnClickListener {

    private OnLoginTitleViewClickListener listener;

    private Context context;
    private View view;

    private ImageView backBtn;
    private TextView titleView;
    private TextView rightView;

    public LoginTitleView(Context context) {
        super(context);
        this.initView(context);
    }

    public LoginTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public LoginTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_login_title, this);

        backBtn = (ImageView) view.findViewById(R.id.back_btn);
        titleView = (TextView) view.findViewById(R.id.title_view);
        rightView = (TextView) view.findViewById(R.id.right_view);

        this.backBtn.setOnClickListener(this);
        this.rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Without a listener both taps are ignored; the back button has no default behaviour of
        // its own.
        if(listener!=null){
            if (id == R.id.back_btn) {
                listener.onLeftClick();
            } else if (id == R.id.right_view) {
                listener.onRightClick();
            }
        }
    }

    public void setTitle(int text){
        // Resolves the resource id through the context stored in initView, then hands off to the
        // String overload.
        setTitle(context.getResources().getString(text));
    }

    public void setTitle(String text){
        titleView.setText(text);
    }

    public void setRightText(int text){
        // Same resource lookup as setTitle(int), applied to the right text.
        setRightText(context.getResources().getString(text));
    }

    public void setRightText(String text){
        rightView.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the right text only.
     */
    public void setRightVisible(int visible){
        rightView.setVisibility(visible);
    }

    public void setOnLoginTitleViewListener(OnLoginTitleViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoginTitleViewClickListener{

        void onLeftClick();

        void onRightClick();

    }
}
