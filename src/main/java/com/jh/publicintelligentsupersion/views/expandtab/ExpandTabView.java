/*
 * Builds a horizontal bar of CustomToggleButton tabs, one per FilterTabModel, and shows each tab's
 * content view in one shared popup anchored below mDrawView. setValue must run first: it fills
 * mViewArray and mToggleButton in parallel, so tab i, its tag and view i line up. A tab click
 * flips the button, unchecks any other open tab, and then startPopAnimation either closes the
 * popup or builds its content in showPopup. selectPosition holds the open tab index or -1. The
 * popup's dismiss listener unchecks every button, so button state follows the popup however it
 * closes.
 */
package com.jh.publicintelligentsupersion.views.expandtab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jh.publicintelligentsupersion.R;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.views.dto.FilterTabModel;
import com.jh.publicintelligentsupersion.views.expanditem.ViewList;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    private List<CustomToggleButton> mToggleButton;
    /**
     * Content views, index-aligned with mToggleButton and mTabModels.
     */
    private ArrayList<View> mViewArray;
    /**
     * Created lazily on the first tab click and dropped by clearData.
     */
    private PoPWindow popupWindow;
    private Context mContext;
    private final int SMALL = 0;
    /**
     * Index of the tab whose content is showing or was last shown; -1 when none.
     */
    private int selectPosition = -1;
    private OnButtonClickListener mOnButtonClickListener;
    private ViewList.OnSelectListener onSelect;
    // 下拉框的锚点视图
    private View mDrawView;
    private OnTagSelectLisnter onTagSelectLisnter;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Popup content root: a divider, the tab's view, then a dimmed backdrop filling the rest.
     */
    private LinearLayout relativePop;
    private List<FilterTabModel> mTabModels;
    private int displayWidth;
    private int displayHeight;
    private OnViewCallBack mOnViewCallBack;
    /**
     * 0 means unset, in which case showPopup falls back to a third of the screen height.
     */
    private int popupHegiht;

    public ExpandTabView(Context context) {
        super(context);
        mToggleButton = new ArrayList<CustomToggleButton>();
        mViewArray = new ArrayList<View>();
        init(context);

    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mToggleButton = new ArrayList<CustomToggleButton>();
        mViewArray = new ArrayList<View>();
        init(context);

    }

    public void setItemClick(ViewList.OnSelectListener onSelect) {
        this.onSelect = onSelect;
    }

    private void init(Context context) {
        mContext = context;
        // Screen size in pixels is read once here; the default popup height is derived from
        // displayHeight.
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        setOrientation(LinearLayout.HORIZONTAL);

    }


    public void setTitle(String valueText, int position) {
        if (position < mToggleButton.size()) {
            mToggleButton.get(position).setText(valueText);
        }
    }

    public String getTitle(int position) {
        // Out-of-range positions and null text both yield an empty string.
        return position < mToggleButton.size() && mToggleButton.get(position).getText() != null ? mToggleButton.get(position).getText().toString() : "";
    }


    /**
     * Calls clearData first, so each call replaces all tabs and closes any open popup; models must
     * be non-null.
     */
    public void setValue(List<FilterTabModel> models, View drawView) {
        mDrawView = drawView;

        if (mContext != null) {
            clearData();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mTabModels = models;
            for (int i = 0; i < models.size(); i++) {
                View view = null;
                // The callback may supply a custom view for tab i; if it returns null, a ViewList
                // is built from that tab's sub-items.
                if (mOnViewCallBack != null) {
                    view = mOnViewCallBack.onViewCall(i);
                }
                if (view == null) {
                    view = new ViewList(mContext, models.get(i).getSubItems());
                    ((ViewList) view).setListColor(models.get(i).getNormalTextColor(), models.get(i).getSelectTextColor());
                    ((ViewList) view).setOnSelectListener(new ViewList.OnSelectListener() {

                        @Override
                        public void getValue(String key, String showText) {

                            // Closing the popup unchecks the buttons but leaves selectPosition as
                            // it was. The open tab's title is therefore set to the picked value
                            // before selectPosition is reset to -1 at the end.
                            onDismiss();
                            setTitle(showText, selectPosition);
                            if (onSelect != null) {
                                onSelect.getValue(key, showText);
                            }
                            selectPosition = -1;
                        }

                    });
                }
                mViewArray.add(view);
                // Inflated with attachToRoot false and added by hand; the cast needs
                // toggle_button's root element to be a CustomToggleButton.
                CustomToggleButton tButton = (CustomToggleButton) mInflater.inflate(R.layout.toggle_button, this, false);
                addView(tButton);
                tButton.setTextColor(models.get(i).getNormalTextColor(), models.get(i).getSelectTextColor());
                tButton.setBitmapRes(models.get(i).getNormalBitmap(), models.get(i).getSelectBitmap());
                tButton.setTextSize(models.get(i).getTextSize());
                mToggleButton.add(tButton);
                tButton.setTag(i);
                // setText keeps at most five characters of the show name.
                tButton.setText(mTabModels.get(i).getShowName());
                tButton.setOnToggleListener(new CustomToggleButton.OnToggleListener() {

                    @Override
                    public void onClick(View v) {
                        CustomToggleButton tButton = (CustomToggleButton) v;
                        // The tag set in setValue maps the button back to its tab index.
                        int selectPositionFlag = (Integer) tButton.getTag();

                        if (onTagSelectLisnter != null) {
                            // Reports the clicked tab with the state it has just flipped to.
                            onTagSelectLisnter.onSelect(selectPositionFlag, tButton.isChecked());
                        }
                        // Unchecks the previously open tab. When the same tab is pressed again
                        // the button keeps the state it just flipped to.
                        if (selectPosition >= 0 && selectPosition != selectPositionFlag) {
                            mToggleButton.get(selectPosition).setChecked(false);
                            if (onTagSelectLisnter != null) {
                                onTagSelectLisnter.onSelect(selectPosition, false);
                            }
                        }
                        startPopAnimation(selectPositionFlag);
                        // Only an opening click, which leaves the button checked, reaches
                        // OnButtonClickListener.
                        if (mOnButtonClickListener != null && tButton.isChecked()) {
                            mOnButtonClickListener.onClick(selectPositionFlag);
                        }
                    }
                });
            }
        }
    }

    /**
     * 单选标签
     */
    public void setOnTagSelectLisnter(OnTagSelectLisnter onTagSelectLisnter) {
        this.onTagSelectLisnter = onTagSelectLisnter;
    }

    /**
     * 下拉框关闭时回调
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void startPopAnimation(int selectPositionFlag) {
        if (popupWindow == null) {
            // The popup spans the full parent size; its first content view is replaced by
            // relativePop a few lines below.
            popupWindow = new PoPWindow(mViewArray.get(selectPositionFlag), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // Not focusable, so hindSoftKey hides the keyboard by hand before each show.
            popupWindow.setFocusable(false);
            // The window background is transparent; the dimming comes from the backdrop view added
            // in showPopup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                    if (mOnViewCallBack != null) {
                        mOnViewCallBack.onViewShow(false);
                    }
                    // Unchecks every tab on any close, whether it comes from a tab click, the
                    // backdrop, onDismiss or closeTabView.
                    for (int i = 0; i < mToggleButton.size(); i++) {
                        if (mToggleButton.get(i).isChecked()) {
                            mToggleButton.get(i).setChecked(false);
                        }
                    }
                }
            });
            relativePop = new LinearLayout(mContext);
            relativePop.setOrientation(LinearLayout.VERTICAL);
            popupWindow.setContentView(relativePop);
        }
        // For the same tab, a showing popup closes and selectPosition resets. A hidden popup
        // reopens instead, which happens after the backdrop closed it, because that path leaves
        // selectPosition set.
        if (selectPosition == selectPositionFlag) {

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                selectPosition = -1;
            } else {
                hindSoftKey();
                showPopup(selectPositionFlag);
            }
        } else {
            hindSoftKey();
            showPopup(selectPositionFlag);
        }
    }

    public void setHeight(int height) {
        popupHegiht = height;
    }

    private void showPopup(int position) {
        // Set before building, so the ViewList listener and a later click on the same tab see this
        // tab as open.
        selectPosition = position;
        if (relativePop.getChildAt(0) != mViewArray.get(position)) {
            View v = mViewArray.get(position);
            // Example: a displayHeight of 1920 gives a content height of 640 pixels. The value is
            // then kept, so later builds reuse it unless setHeight changes it.
            if (popupHegiht == 0) {
                popupHegiht = displayHeight / 3;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, popupHegiht);
            relativePop.removeAllViews();
            // Clicks on the content root itself close the popup and reset the selection through
            // closeTabView.
            relativePop.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    closeTabView();
                }
            });
            View vLine = new View(mContext);
            vLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            vLine.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, TextUtil.dp2px(mContext, 0.5f)));
            // The divider goes at index 0 and the tab view at index 1; the backdrop appended last
            // takes the remaining height.
            relativePop.addView(vLine, 0);
            v.setLayoutParams(layoutParams);
            relativePop.addView(v, 1);
            android.view.View vB = new android.view.View(mContext);
            vB.setBackgroundColor(Color.parseColor("#90000000"));
            // The backdrop closes the popup without resetting selectPosition.
            vB.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onDismiss();
                }
            });
            android.widget.LinearLayout.LayoutParams vBOLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            vB.setLayoutParams(vBOLayoutParams);
            relativePop.addView(vB);
        }


        // When switching tabs while the popup is showing, only the content is swapped and the
        // window stays in place.
        if (!popupWindow.isShowing()) {
            if (mOnViewCallBack != null) {
                mOnViewCallBack.onViewShow(true);
            }
            // Anchors to mDrawView, so setValue must have supplied it.
            popupWindow.showAsDropDown(mDrawView);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;

    }

    public void clearData() {
        // Dismisses before the popup reference is dropped, so a showing window is not left open
        // with nothing tracking it.
        onDismiss();
        if (mViewArray != null) {
            mViewArray.clear();
        }
        if (mToggleButton != null) {
            mToggleButton.clear();
        }
        this.removeAllViews();
        // Makes the next tab click build a new popup and content root.
        popupWindow = null;
        selectPosition = -1;
    }

    public interface OnButtonClickListener {
        public void onClick(int selectPosition);
    }

    @Override
    public void onDismiss() {
        // Does nothing before the first popup exists or while it is hidden.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    /**
     * Unlike onDismiss, this also clears selectPosition, so the next click on the same tab is
     * handled like a click on a new tab.
     */
    public void closeTabView() {
        onDismiss();
        selectPosition = -1;
    }

    /**
     * 隐藏软键盘
     */
    public void hindSoftKey() {
        // The cast requires mContext to be an Activity. If no view has focus, nothing is hidden.
        View view = ((Activity) mContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public OnViewCallBack getmOnViewCallBack() {
        return mOnViewCallBack;
    }

    public void setmOnViewCallBack(OnViewCallBack mOnViewCallBack) {
        this.mOnViewCallBack = mOnViewCallBack;
    }

    /**
     * onViewCall supplies content for a tab index. onViewShow(true) fires just before the popup
     * appears, and onViewShow(false) fires when it closes.
     */
    public interface OnViewCallBack {
        View onViewCall(int position);

        void onViewShow(boolean isShow);
    }

    /**
     * Receives the clicked tab's index and checked state on each click, and false for a previously
     * open tab when another tab is opened.
     */
    public interface OnTagSelectLisnter {
        void onSelect(int position, boolean isSelect);
    }
}
