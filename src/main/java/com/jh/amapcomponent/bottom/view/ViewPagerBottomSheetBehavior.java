/*
 * Extends the support library BottomSheetBehavior for a sheet whose content is a ViewPager. On
 * each layout it uses reflection to write two private superclass fields: the parent height,
 * lowered by the minimum height so a hidden sheet still shows that strip, and the nested scrolling
 * child reference, pointed at the scrollable view inside the current page. Callers must obtain the
 * behavior through from, which records the sheet view that setMinHeight and updateScrollingChild
 * lay out again. A drag flag gates touch handling, and the callback wrapper adds the sheet's top
 * to each state change.
 */
package com.jh.amapcomponent.bottom.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 内容是 ViewPager 的底部面板：在设计库 BottomSheetBehavior 上加上最小高度、可否拖动，
 * 回调里带上面板当前的顶部位置；翻页后 updateScrollingChild 让它重新找当前页的滚动控件。
 * 隐藏（STATE_HIDDEN）的面板仍露出最小高度，用户从那里把它拉到收起（peek）和展开
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Reflective field handles are looked up once, cached statically, and shared by every
     * instance.
     */
    private static Field sParentHeight;
    private static Field sNestedScrollingChildRef;
    private static Field sPagePosition;
    private boolean mCanDrag = true;
    private int mMinHeight;
    /**
     * Set only by from; while it is null, setMinHeight and updateScrollingChild do not trigger a
     * layout.
     */
    private V mSheet;

    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        // The view's layout params must carry this behavior type; otherwise the cast or the
        // assignment below throws.
        ViewPagerBottomSheetBehavior<V> behavior = (ViewPagerBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        behavior.mSheet = view;
        return behavior;
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        super.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The top is read at each state change; with a parent height of 1000 and a minimum
                // height of 100, a hidden sheet reports 900.
                callback.onStateChanged(bottomSheet, newState, bottomSheet.getTop());
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    /** 隐藏时仍露出的高度 */
    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        if (mSheet != null) {
            mSheet.requestLayout();
        }
    }

    /**
     * 设计库把隐藏位置放在父布局高度处（拖动的下限、隐藏的落点都用它）：
     * 布局后把它上移最小高度，隐藏的面板就停在露出最小高度的位置
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The superclass sets its parentHeight from the parent during this call, so the override
        // must be written afterwards or it would be overwritten.
        super.onLayoutChild(parent, child, layoutDirection);
        try {
            if (sParentHeight == null) {
                sParentHeight = BottomSheetBehavior.class.getDeclaredField("parentHeight");
                sParentHeight.setAccessible(true);
            }
            // With parent 1000 and minimum 100, the hidden position and the lower drag bound both
            // become 900.
            sParentHeight.setInt(this, parent.getHeight() - mMinHeight);
            if (sNestedScrollingChildRef == null) {
                sNestedScrollingChildRef = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
                sNestedScrollingChildRef.setAccessible(true);
            }
            // Re-pointed on every layout so that nested scrolling follows the page now shown; the
            // reference holds null when no view in the page scrolls.
            sNestedScrollingChildRef.set(this, new WeakReference<View>(findCurrentScrollingChild(child)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The superclass placed a hidden sheet at the full parent height; shifting it up by the
        // minimum height lines it up with the lowered hidden position.
        if (isHideable() && getState() == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, -mMinHeight);
        }
        return true;
    }

    /**
     * Depth-first search that returns the first view with nested scrolling enabled, checking the
     * view itself first; inside a ViewPager only the non-decor child whose layout position equals
     * the current item is searched.
     */
    private static View findCurrentScrollingChild(View view) throws ReflectiveOperationException {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View page = group.getChildAt(i);
                if (group instanceof ViewPager) {
                    if (sPagePosition == null) {
                        // ViewPager.LayoutParams.position is not accessible to callers, so it is
                        // read through reflection.
                        sPagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
                        sPagePosition.setAccessible(true);
                    }
                    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) page.getLayoutParams();
                    if (lp.isDecor || sPagePosition.getInt(lp) != ((ViewPager) group).getCurrentItem()) {
                        continue;
                    }
                }
                View scrollingChild = findCurrentScrollingChild(page);
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    /**
     * Triggers a layout, after which onLayoutChild finds the scrolling child again; call this
     * after the page changes.
     */
    public void updateScrollingChild() {
        if (mSheet != null) {
            mSheet.requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // With dragging off, the sheet neither intercepts nor consumes touches, so they reach its
        // content.
        return mCanDrag && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return mCanDrag && super.onTouchEvent(parent, child, event);
    }

    /**
     * In onStateChanged, scrollY receives the sheet's top within the parent.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState, int scrollY);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
