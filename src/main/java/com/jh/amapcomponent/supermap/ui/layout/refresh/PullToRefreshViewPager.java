/*
 * Wraps a ViewPager in the pull-to-refresh base class with horizontal pulling. The base builds the
 * pager through createRefreshableView and asks the isReadyForPull checks whether a pull may start
 * at the first or last page. controlLoadLayout lets callers show or hide the header and footer for
 * the current page. ZoomOutPageTransformer stretches pages vertically as they near the center.
 */
package com.jh.amapcomponent.supermap.ui.layout.refresh;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jh.amapcomponent.supermap.utils.StoresLiveUtils;
import com.pelmedor.commonlib.R;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {


    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_viewpager, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The 10 px margin separates pages, and turning off clipping lets pages draw beyond the
        // pager's bounds, for example when the transformer scales them.
        viewPager.setPageMargin(10);
        viewPager.setClipChildren(false);
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ViewPager mViewPager = getRefreshableView();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pull from the start is allowed only when an adapter is set and the first page is
        // showing.
        if (null != adapter && mViewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager mViewPager = getRefreshableView();
        PagerAdapter adapter = mViewPager.getAdapter();
        // True on the last page: with 5 pages, item 4 gives 4 + 1 - 5 = 0; an empty adapter never
        // matches, because item 0 gives 1.
        if (null != adapter && mViewPager.getCurrentItem() + 1 - adapter.getCount() == 0) {
            return true;
        }
        return false;
    }

    protected boolean isShowLoadMoreView() {
        ViewPager mViewPager = getRefreshableView();
        PagerAdapter adapter = mViewPager.getAdapter();
        // True at every BASECOUNT-th page counted from 1, that is items BASECOUNT-1, 2*BASECOUNT-1
        // and so on, whatever the total page count.
        if (null != adapter && (mViewPager.getCurrentItem() + 1) % StoresLiveUtils.BASECOUNT == 0) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes both flags from the current item, so it needs calling again whenever the page or
     * adapter changes.
     */
    public void controlLoadLayout() {
        controlHeader(isReadyForPullStart());
        controlFooter(isShowLoadMoreView());
    }

    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 1.2f;

        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Scale the page up as it nears the center
                float scaleFactor = MIN_SCALE +
                        (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                // scaleFactor runs from 1.0 at the edges to 1.2 at the center; at position 0.5 it
                // is 1.0 + 0.5 * 0.2 = 1.1, and the page shifts 2.2 px left, while at -0.5 it
                // shifts 2.2 px right; the centered page is not shifted.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);

                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                // Only the height is scaled; the width stays as it is.
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
