/*
 * Manages the buttons of a "more" panel held in a LinearLayout, identifying each button by a
 * string tag stored on the view under VIEW_TAG_KEY. setViewVisibility first hides every view
 * except those whose tag is in the default-show list, then applies a show list and a hide list,
 * and rebuilds the layout in the order views were added. Show and hide tag lists can be cached per
 * menu URL and read back later, and controlMoreButton forwards to the callback. When the hide flag
 * is set, visibility calls do nothing.
 */
package com.jh.jhwebview.morebutton;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreButtonHelper {

    private List<View> mViews;
    private List<String> mDefaultShow;
    private LinearLayout mLinearRoot;

    public final static String TAG_COPY_URL = "copy_url";

    public final static String TAG_MORE_SHARE = "more_share";

    public final static String TAG_OPEN_URL = "open_url";

    /**
     * Key for View.getTag(int); matching compares the tag's toString() with the wanted string.
     */
    public final static int VIEW_TAG_KEY = 0x7fffffff;

    /**
     * Keyed by menu URL; saving again for the same URL replaces the earlier list.
     */
    private Map<String, List<String>> mCacheShow;
    private Map<String, List<String>> mCacheHide;

    private MoreButtonCallback mCallback;

    /**
     * When true, setViewVisibility returns at once and leaves views as they are.
     */
    private boolean isHideMore = false;

    /**
     * callback may be null, in which case controlMoreButton does nothing.
     */
    public MoreButtonHelper(MoreButtonCallback callback, LinearLayout linearRoot) {

        mViews = new ArrayList<>();
        mDefaultShow = new ArrayList<>();

        mCallback = callback;
        mLinearRoot = linearRoot;

        //存放menuUrl对应的more-list的容器
        mCacheShow = new HashMap<>();
        mCacheHide = new HashMap<>();

        // The default-show list starts with copy_url, more_share and open_url.
        initDefaultShow();
    }

    private void initDefaultShow() {
        addDefaultShow(TAG_COPY_URL);
        addDefaultShow(TAG_MORE_SHARE);
        addDefaultShow(TAG_OPEN_URL);
    }

    /**
     * 缓存show及hidden视图tag集合
     */
    public void saveCacheMoreList(String menuUrl, List<String> show, List<String> hidden) {
        //存放访问的menuUrl之间相应的more-list数据
        mCacheShow.put(menuUrl, show);
        // Lists are stored as given, nulls included.
        mCacheHide.put(menuUrl, hidden);
    }

    public List<String> getCacheShow(String webViewUrl) {
        // Returns null for a URL that was never saved.
        return (mCacheShow != null) ?
                mCacheShow.get(webViewUrl) : null;
    }

    public List<String> getCacheHide(String webViewUrl) {
        return (mCacheHide != null) ?
                mCacheHide.get(webViewUrl) : null;
    }

    public boolean isHideMore() {
        return isHideMore;
    }

    public void setHideMore(boolean hide) {
        isHideMore = hide;
    }

    /**
     * Removes all children, then re-adds mViews in order; any exception, such as a view still
     * attached to another parent, is printed and swallowed, which can leave the layout partly
     * filled.
     */
    public void refreshViews() {
        try {
            mLinearRoot.removeAllViews();
            for (View view : mViews) {
                mLinearRoot.addView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addView(View view) {
        // Order of addition is the order in the layout; duplicates are not checked.
        mViews.add(view);
    }

    public View getView(String tag) {
        if (mViews != null) {
            for (View view : mViews) {
                // Returns the first view whose tag text equals tag, or null.
                if (view.getTag(VIEW_TAG_KEY) != null && view.getTag(VIEW_TAG_KEY).toString().equals(tag)) {
                    return view;
                }
            }
        }
        return null;
    }

    public void addDefaultShow(List<String> show) {
        // Null or empty lists are ignored; duplicate tags are kept.
        if (show != null && show.size() > 0) {
            mDefaultShow.addAll(show);
        }
    }

    public void addDefaultShow(String show) {
        // An empty tag could never match a view's tag text, so it is logged and skipped.
        if (TextUtils.isEmpty(show)) {
            Log.e("MoreListAdapter", "Add default show view tag is null or empty!");
            return;
        }
        mDefaultShow.add(show);
    }

    public void controlMoreButton(boolean isShow, List<String> s, List<String> h) {
        if(mCallback != null) {
            mCallback.controlMoreButton(isShow, s, h);
        }
    }

    public void setViewVisibility(boolean isShow, List<String> showView,
                                  List<String> hiddenView) {
        // Checked before isShow, so a hidden panel ignores both show and hide requests.
        if (isHideMore()) {
            return;
        }
        // With isShow false nothing changes.
        if (isShow) {
            clearViewsVisibility();
            if (showView != null) {
                for (String tag : showView) {
                    setVisibility(tag, View.VISIBLE);
                }
            }
            // Applied after the show list, so a tag in both lists ends GONE; e.g. show ["a"] and
            // hide ["a","copy_url"] leave both "a" and the default copy_url hidden.
            if (hiddenView != null) {
                for (String tag : hiddenView) {
                    setVisibility(tag, View.GONE);
                }
            }
            refreshViews();
        }
    }

    /**
     * Changes only the first view carrying the tag; unknown tags are ignored.
     */
    private void setVisibility(String tag, int visibility) {
        for (View view : mViews) {
            if (view.getTag(VIEW_TAG_KEY) != null) {
                if (view.getTag(VIEW_TAG_KEY).toString().equals(tag)) {
                    view.setVisibility(visibility);
                    break;
                }
            }
        }
    }

    private void clearViewsVisibility() {
        for (View view : mViews) {
            // Every view starts GONE and turns VISIBLE only if its tag text is in the default-show
            // list.
            view.setVisibility(View.GONE);
            if (mDefaultShow != null && mDefaultShow.size() > 0) {
                for (String tag : mDefaultShow) {
                    if (view.getTag(VIEW_TAG_KEY) != null && !TextUtils.isEmpty((view.getTag(VIEW_TAG_KEY).toString()))) {
                        if (view.getTag(VIEW_TAG_KEY).toString().equals(tag)) {
                            view.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
    }
}
