/*
 * Shows label groups in a recycler list: each row gets the group name as its title and one
 * pill-shaped TextView per child label inside a FrameTagLayout. Tapping a pill flips the child
 * DataBean's selected flag and restyles the pill at once, so the selection lives in the data
 * objects rather than the views. SelfNotePersenter.saveHttpNote later reads those flags. Sizes are
 * converted from dp once in the constructor, and the two background drawables are built once and
 * shared by every pill.
 */
package com.jh.framework.selfnote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.framework.R;
import com.jh.framework.selfnote.model.SelectNoteRes;
import com.jh.framework.selfnote.view.FrameTagLayout;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleAdapter;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;

import java.util.List;

public class SlefNoteAdapter extends JHBaseRecycleAdapter<SelectNoteRes.DataBean> {
    /**
     * Margin on all four sides of each pill and also its top and bottom padding, in pixels (7dp).
     */
    private int top;
    /**
     * Left and right padding of each pill in pixels (17dp).
     */
    private int right;
    /**
     * Corner radius of both pill backgrounds in pixels (25dp).
     */
    private int radio;
    private int strokeWidht;
    private LinearLayout.LayoutParams layoutParams;
    private GradientDrawable selectDrawable;
    private GradientDrawable normalDarwable;

    public SlefNoteAdapter(Context context, List<SelectNoteRes.DataBean> datas, int layoutResIds) {
        super(context, datas, layoutResIds);
        top = dp2px(context,7);
        right = dp2px(context,17);
        radio = dp2px(context,25);
        strokeWidht = dp2px(context,1);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; for example, 7dp at density
     * 1.5 gives 10.5 + 0.5 = 11.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    @Override
    protected void onBindData(JHBaseRecycleHolder baseHolder, final SelectNoteRes.DataBean dataBean, int postion) {
        TextView title = baseHolder.getView(R.id.text_title, TextView.class);
        final FrameTagLayout tag = baseHolder.getView(R.id.frame_tag, FrameTagLayout.class);
        String titleSt = "";
        if (!TextUtils.isEmpty(dataBean.getName())) {
            titleSt = dataBean.getName();
        }
        title.setText(titleSt);
        // A recycled holder still holds the pills of the row it showed before, so they are removed
        // before this row's children are added.
        tag.removeAllViews();
        initTabLayout(tag, dataBean.getChildLebels());
    }

    /**
     * Adds nothing when the child list is null or empty, which leaves the row with only its title.
     */
    private void initTabLayout(final FrameTagLayout tag, List<SelectNoteRes.DataBean> childLebels) {
        if (childLebels != null && childLebels.size() > 0) {
            for (final SelectNoteRes.DataBean dataBean : childLebels) {
                // One LayoutParams instance is created lazily and shared by every pill in every
                // row; each pass sets the same margins on it.
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setMargins(top, top, top, top);
                final TextView textView = new TextView(mContext);
                // With an empty name the pill keeps the TextView's default empty text.
                if (!TextUtils.isEmpty(dataBean.getName())) {
                    textView.setText(dataBean.getName());
                }
                textView.setLayoutParams(layoutParams);
                textView.setPadding(right, top, right, top);
                setTextViewState(textView, dataBean.isSelected());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes the bean itself, so the choice survives rebinding and is what
                        // saveHttpNote sends.
                        dataBean.setSelected(!dataBean.isSelected());
                        setTextViewState(textView, dataBean.isSelected());
                    }
                });
                tag.addView(textView);
            }
        }
    }

    /**
     * Text colour and background follow isSelect; both drawables are created on the first call and
     * then reused for all pills.
     */
    public void setTextViewState(TextView textView, boolean isSelect) {
        textView.setTextColor(Color.parseColor(isSelect ? "#599199" : "#AFB9D1"));

        if (selectDrawable == null) {
            selectDrawable = new GradientDrawable();
            selectDrawable.setCornerRadius(radio);
            selectDrawable.setStroke(strokeWidht, Color.parseColor("#599199"));
            selectDrawable.setColor(Color.parseColor("#E8FBFE"));
        }
        if (normalDarwable == null) {
            normalDarwable = new GradientDrawable();
            normalDarwable.setCornerRadius(radio);
            normalDarwable.setStroke(strokeWidht, Color.parseColor("#AFB9D1"));
            normalDarwable.setColor(Color.parseColor("#ffffff"));
        }
        textView.setBackground(isSelect ? selectDrawable : normalDarwable);
    }
}
