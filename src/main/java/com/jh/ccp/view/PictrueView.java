/*
 * Displays an image chat message, either as a still thumbnail through ImageLoader or, for GIFs, in
 * a view supplied by the platform plug-in. setContent starts a loading animation on the logo and
 * works out the thumbnail and full image path from the entity and its JSON content. When the
 * entity has no thumbnail, it writes the parsed values back to the entity and the database.
 * setLoadVisible and setDefaultGif let callers hide the loading indicator and put the
 * damaged-image drawable into the GIF view.
 */
package com.jh.ccp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.ccp.utils.AnimationUtil;
import com.jh.ccp.utils.FileUtils;
import com.jh.ccp.utils.ImageLoader;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.platformComponentInterface.Interface.IGifView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class PictrueView extends FrameLayout {

    private ImageView mImage, mLogo;
    private TextView mProgress;
    private View iv_image_gif;
    /**
     * Container for the plug-in GIF view; it is hidden whenever the still image is shown.
     */
    private RelativeLayout ccp_iv_image_gif;

    public PictrueView(Context context) {
        super(context);
        initView(context);
    }

    public PictrueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictrueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View mView = View.inflate(context, R.layout.picture_view_layout_ccp,
                null);
        ccp_iv_image_gif = (RelativeLayout) mView.findViewById(R.id.ccp_iv_image_gif);
        // The GIF view comes from a plug-in and may be null. In that case GIF messages show the
        // thumbnail and setDefaultGif does nothing.
        iv_image_gif = PlatformPlug_in.getInstance().getGifView(context);
        if (iv_image_gif != null) {//GifView根据插件添加
            ccp_iv_image_gif.addView(iv_image_gif);
        }
        mImage = (ImageView) mView.findViewById(R.id.ccp_iv_image);
        mLogo = (ImageView) mView.findViewById(R.id.ccp_iv_logo);
        mProgress = (TextView) mView.findViewById(R.id.ccp_tv_progress);
        addView(mView);
    }

    public void setContent(ChatEntity chatEntity) {
        // Starts the animation on mLogo; setLoadVisible hides its parent container.
        AnimationUtil mAnimationUtil = new AnimationUtil(
                getContext());
        mAnimationUtil.startAnimation(mLogo);
        String imgurl = chatEntity.getThumbnail();//缩略图
        String localpath = chatEntity.getLocalpath();
        String content = chatEntity.getContent();
        // When the content parses, its url replaces the entity's local path as the file the GIF
        // view plays.
        PictrueInfo info = GsonUtil.fromJson(content, PictrueInfo.class);
        if (info != null) {
            localpath = info.getUrl();
        }
        // Runs only when the entity has no thumbnail and the content parsed. The parsed url and
        // thumbnail are written into the entity and saved through ChatContentDao, so a later call
        // with the same entity skips this branch if the parsed thumbnail was non-empty.
        if (TextUtils.isEmpty(imgurl) && info != null) {
            chatEntity.setLocalpath(info.getUrl());
            imgurl = info.getThumbnail();
            chatEntity.setThumbnail(imgurl);
            ChatContentDao dao = ChatContentDao.getInstance(getContext());
            dao.updatePictrueInfo(chatEntity);
        }
        if (FileUtils.hasSD()) {
            if (!TextUtils.isEmpty(imgurl)) {
                // The still image is used for any thumbnail without ".gif" or when no GIF view
                // exists. For example, "x.gif" with a plug-in view plays localpath as a GIF, while
                // "x.jpg" goes to ImageLoader.
                if (!imgurl.contains(".gif") || iv_image_gif == null) {
                    ImageLoader.getInstance(getContext()).DisplayImage(imgurl, mImage);
                    ccp_iv_image_gif.setVisibility(View.GONE);
                    mImage.setVisibility(View.VISIBLE);
                } else {
                    ccp_iv_image_gif.setVisibility(View.VISIBLE);
                    mImage.setVisibility(View.GONE);
                    ((IGifView) iv_image_gif).setMovieResource(R.drawable.icon);
                    ((IGifView) iv_image_gif).setMovieResource(localpath);

                }

            } else {
                // An empty thumbnail shows the damaged-image drawable and leaves the visibility of
                // mImage and the GIF container unchanged.
                mImage.setImageResource(R.drawable.image_damage);
            }
        } else {
            // Without an SD card, no image is loaded and the no-SD-card drawable is shown.
            mImage.setImageResource(R.drawable.bg_no_sdcard);
        }
    }

    /**
     * Only acts when the plug-in supplied a GIF view.
     */
    public void setDefaultGif() {
        if (iv_image_gif != null) {
            ((IGifView) iv_image_gif).setMovieResource(R.drawable.image_damage);
        }
    }

    public void setProgress(int progress) {
    }

    /**
     * Takes a View visibility constant and applies it to the parent of mLogo, so the whole loading
     * indicator container appears or disappears.
     */
    public void setLoadVisible(int visible) {
        ((View) (mLogo.getParent())).setVisibility(visible);
    }

}
