/*
 * Draws a tab button made of a title and an arrow icon whose colour and image follow a checked
 * flag. The two-argument constructor inflates custom_toggle_button and makes rlCusToggle flip the
 * flag on each click. It then restyles through setChecked and notifies OnToggleListener, so the
 * listener reads the new state through isChecked. Empty colours and 0 icon resources fall back to
 * built-in values.
 */
package com.jh.publicintelligentsupersion.views.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.publicintelligentsupersion.R;

public class CustomToggleButton extends RelativeLayout {
    private Context context;
    private TextView tvTitle;
    private ImageView imageView;
    private boolean checked;
    private View rlCusToggle;
    private String normal;
    private String select;
    private int bPnormal;
    private int bPselect;

    /**
     * Inflates no layout, so tvTitle and imageView stay null. setText and getText then do nothing
     * or return null, and setChecked only changes the flag.
     */
    public CustomToggleButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.custom_toggle_button, this);
        tvTitle = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.img_right);
        rlCusToggle = findViewById(R.id.rlCusToggle);
        rlCusToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (checked) {
                    checked = false;
                    setChecked(checked);
                } else {
                    checked = true;
                    setChecked(checked);
                }
                // onToggleListener must be set before the first click. It receives this button
                // after the state has changed.
                onToggleListener.onClick(CustomToggleButton.this);
            }
        });

    }

    public void setText(String lable) {
        if (tvTitle != null) {
            // Titles longer than five characters are cut: "ABCDEFGH" shows as "ABCDE", and getText
            // then returns the shortened text.
            if (lable.length() > 5) {
                String st = lable.substring(0, 5);
                tvTitle.setText(st);
            } else {
                tvTitle.setText(lable);
            }
        }
    }

    public String getText() {
        return tvTitle != null ? tvTitle.getText().toString() : null;
    }

    /**
     * Stores both colours for setChecked and applies the normal one now; an empty normal colour
     * falls back to #666666.
     */
    public void setTextColor(String normal, String select) {
        this.normal = normal;
        this.select = select;
        tvTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(normal) ? "#666666" : normal));
    }

    public void setBitmapRes(int normal, int select) {
        bPnormal = normal;
        bPselect = select;
        // 0 selects the built-in down arrow. The select resource is used by setChecked, where 0
        // means the built-in up arrow.
        imageView.setImageResource(normal == 0 ? R.drawable.public_icon_down : normal);
    }

    public void setTextSize(int size) {
        // 0 keeps the size from the layout; any other value is taken as sp.
        if (size != 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Updates the flag and styling without calling the listener, so ExpandTabView can uncheck tabs
     * without triggering a click.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (tvTitle != null) {
            if (checked) {
                tvTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(select) ? "#87BA4B" : select));
                imageView.setImageResource(bPselect == 0 ? R.drawable.public_icon_up : bPselect);
            } else {
                tvTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(normal) ? "#666666" : normal));
                imageView.setImageResource(bPnormal == 0 ? R.drawable.public_icon_down : bPnormal);
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    private OnToggleListener onToggleListener;

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnToggleListener {
        public void onClick(View v);
    }
}
