/*
 * Builds one rotating-page view with an image, a title and an ad badge. getView inflates the
 * layout and stores the context that setData's image loader needs, so getView must be called
 * first. setData fills the title and the badge from the DTO, loads the image and tags the image
 * view with the DTO for the shared click listener.
 */
package com.jh.turnview.turnviewpage.viewcontrol;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.turnview.turnviewpage.adapter.TurnViewPagerAdapter;
import com.jh.turnview.turnviewpage.interfaces.IPageView;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.pelmedor.commonlib.R;

/**
 * 设置ImageView及标题
 *
 */
public class PageViewImpl_ShowTitle implements IPageView {
    private Context context;
    @Override
    public View getView(Context context) {
        this.context = context;
        return View.inflate(context, R.layout.turnviewpageshowtitle, null);
    }

    @Override
    public void setData(View parentView, final TurnViewsDTO datas, TurnViewPagerAdapter.TurnImageOnClick onClick) {
        final ImageView iv = (ImageView) parentView.findViewById(R.id.turn_view_iv);
        ImageView turn_ad_iv = (ImageView) parentView.findViewById(R.id.turn_ad_iv);
        TextView title = (TextView) parentView.findViewById(R.id.turn_view_title);
        //具体的标题栏赋值
        String titleName = datas.getTitle();
        String imageUrl = datas.getImageUrl();
        // The badge is shown only for ad items and is hidden otherwise, so a reused view never
        // keeps a badge from an earlier item.
        if(datas.getIsAD()){
            turn_ad_iv.setVisibility(View.VISIBLE);
        }else{
            turn_ad_iv.setVisibility(View.GONE);
        }
        title.setText(titleName);

        // A non-empty URL is first set directly as a URI; the loader below then loads into the
        // same view, with default_rebo as placeholder and error image.
        if (!TextUtils.isEmpty(imageUrl)) {
            iv.setImageURI(Uri.parse(imageUrl));
        }

        //具体的底图赋值
        JHImageLoader.with(context).url(imageUrl).scale(2).placeHolder(R.drawable.default_rebo).error(R.drawable.default_rebo).into(iv);

        // The tag is keyed by the view's id and holds the DTO, so the click listener can read
        // which item was tapped.
        iv.setTag(R.id.turn_view_iv, datas);
        iv.setOnClickListener(onClick);

    }

}
