package com.jh.jhwebview.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 底部弹出的选图菜单：拍照（btn_take_photo）、从相册选择（btn_pick_photo），点击交给 listener 并关闭
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, final View.OnClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup always closes before the listener runs, whichever button was tapped.
                dismiss();
                listener.onClick(v);
            }
        };
        root.addView(item(context, R.id.btn_take_photo, "拍照", click));
        root.addView(item(context, R.id.btn_pick_photo, "从相册选择", click));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus a background drawable lets the back key or a touch outside close the
        // popup.
        setFocusable(true);
        // Half-transparent black behind the menu.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private static TextView item(Activity context, int id, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        // The ids let the one shared listener tell the two buttons apart through v.getId().
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // Padding is 14 dp in pixels. At density 2.0 that is 28 px on each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }
}
