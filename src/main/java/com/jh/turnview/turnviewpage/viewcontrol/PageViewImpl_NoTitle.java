/*
 * Builds one rotating-page view with only an image. getView inflates the layout and stores the
 * context, which setData then uses to load the image, so getView must be called first. setData
 * tags the image with its DTO and attaches the shared click listener.
 */
package com.jh.turnview.turnviewpage.viewcontrol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.turnview.turnviewpage.adapter.TurnViewPagerAdapter;
import com.jh.turnview.turnviewpage.interfaces.IPageView;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.pelmedor.commonlib.R;

/**
 * 单独设置ImageView
 *
 */
public class PageViewImpl_NoTitle implements IPageView {
    private Context context;
    @Override
    public View getView(Context context) {
        this.context = context;
        return View.inflate(context, R.layout.turnviewpagenotitle, null);
    }

    @Override
    public void setData(View parentView, final TurnViewsDTO datas, TurnViewPagerAdapter.TurnImageOnClick onClick) {
        final ImageView iv = (ImageView) parentView.findViewById(R.id.turn_view_iv);
        //具体的底图赋值
        String imageUrl = datas.getImageUrl();
        // The loader shows default_rebo while the image loads and when loading fails.
        JHImageLoader.with(context).url(imageUrl).scale(2).placeHolder(R.drawable.default_rebo).error(R.drawable.default_rebo).into(iv);
        // The tag is keyed by the view's id and holds the DTO, so the shared listener can tell
        // which item was clicked.
        iv.setTag(R.id.turn_view_iv, datas);
        iv.setOnClickListener(onClick);

    }

}
