/*
 * Single character box for the six-box code entry. It inflates one layout into itself and exposes
 * the text and size of its text view. It also carries static screen-width and dp-to-px helpers
 * that match those in CodeView.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class CodeItemView extends LinearLayout {

    private Context context;
    private View view;

    private TextView itemCodeView;

    public CodeItemView(Context context) {
        super(context);
        this.initView(context);
    }

    public CodeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CodeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * All three constructors route here. Because the layout is attached to this view, findViewById
     * searches its own children.
     */
    private void initView(Context context){
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_item_code, this);

        itemCodeView = (TextView) view.findViewById(R.id.item_code_view);
    }

    public void setText(String text){
        itemCodeView.setText(text);
    }

    public void setLayoutParam(int width,int height){
        // LayoutParams resolves to LinearLayout.LayoutParams, so the cast holds only if the text
        // view's params are of that type. Setting the params again is what makes the new size take
        // effect.
        LayoutParams params = (LayoutParams) itemCodeView.getLayoutParams();
        params.width = width;
        params.height = height;
        itemCodeView.setLayoutParams(params);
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
        // A null context yields 1 instead of throwing. Otherwise adding 0.5 before truncation
        // rounds to nearest: 35dp at density 2.75 gives 96.25 + 0.5 = 96.75, which is returned as
        // 96.
        if (context == null) {
            return 1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
