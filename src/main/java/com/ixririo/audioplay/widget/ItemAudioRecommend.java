/*
 * A recommendation list item that shows a cover image and a title for one CategoryStoryResponseDTO
 * and reacts to taps. setData must run before a tap, because the click handler reads the stored
 * dto. A tap always calls the more-callback's animDown first, if one is set. When fromWhere equals
 * AudioFrom.FROMCOLLECT, the item goes through PayManager and then opens the audio, video or
 * image-text screen, chosen by media type. Otherwise the item is converted to a MediaDTO and
 * handed to the refresh callback given to the two-argument constructor.
 */
package com.ixririo.audioplay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.util.GsonUtil;
import com.jh.utils.DakaDefaultImageUtils;
import com.ixririo.audioplay.interfaces.IAudioContentMoreCallback;
import com.ixririo.audioplay.interfaces.INewsAudioRefreshCallBack;
import com.ixririo.publiccomponent.db.MyCollectStorysDBService;
import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.publiccomponent.util.UrlHelpers;
import com.pelmedor.audioplayinterface.constants.AudioFrom;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.R;
import com.pelmedor.imagetextshowinterface.constants.MVPImageTextShowConstants;
import com.pelmedor.imagetextshowinterface.interfaces.IImageTextShow;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.constants.NewsArticleType;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.List;

/**
 * 资讯播放界面，相关推荐，推荐项
 */
public class ItemAudioRecommend extends LinearLayout {

    private ImageView iv_video_recommend_icon;
    private TextView tv_video_recommend_content;
    private CategoryStoryResponseDTO dto;
    /**
     * Used as both width and height when a thumbnail URL is built from the relative cover URL.
     */
    private static final int ICON_SIZE = 160;
    private IAudioContentMoreCallback mIVideoContentMoreCallback;
    /**
     * Only AudioFrom.FROMCOLLECT selects the collect-and-play path; null or any other value sends
     * taps to the refresh callback.
     */
    private String fromWhere;
    /**
     * Set only by the two-argument constructor, so with the other constructors a tap outside the
     * collect path does nothing beyond animDown.
     */
    private INewsAudioRefreshCallBack mINewsVideoRefreshCallBack;

    public ItemAudioRecommend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ItemAudioRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemAudioRecommend(Context context) {
        super(context);
        initView(context);
    }

    public ItemAudioRecommend(Context context, INewsAudioRefreshCallBack iNewsVideoRefreshCallBack) {
        super(context);
        mINewsVideoRefreshCallBack = iNewsVideoRefreshCallBack;
        initView(context);
    }

    /**
     * 设置播放界面回调
     * @param IContentMoreCallback
     */
    public void setIVideoContentMoreCallback(IAudioContentMoreCallback IContentMoreCallback) {
        this.mIVideoContentMoreCallback = IContentMoreCallback;
    }

    /**
     * 设置数据
     * @param dto
     */
    public void setData(CategoryStoryResponseDTO dto) {
        // Kept for the click handler, which reads it later.
        this.dto = dto;
        String photoUri = "";
        // A ready-made http cover URL is preferred; only when it is empty is a 160x160 thumbnail
        // URL built from the bare cover path.
        if (!TextUtils.isEmpty(dto.getCoverUrlWithHttp())) {
            photoUri = dto.getCoverUrlWithHttp();
        } else {
            photoUri = UrlHelpers.getThumbImageUrl(dto.getCoverUrl(), ICON_SIZE, ICON_SIZE, FileServicerType.mvpPic);
        }

        // The same placeholder drawable is shown while loading and when loading fails.
        JHImageLoader.with(getContext())
                .url(photoUri)
                .scale(2)
                .placeHolder(R.drawable.placeholder_u7_normal)
                .error(R.drawable.placeholder_u7_normal)
                .into(iv_video_recommend_icon);
        tv_video_recommend_content.setText(dto.getName());
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the lookups below search this view.
        View view = View.inflate(context, R.layout.item_audio_recommend, this);
        iv_video_recommend_icon = (ImageView) view.findViewById(R.id.iv_video_recommend_icon);
        DakaDefaultImageUtils.setDefaultImage(iv_video_recommend_icon, R.drawable.default_commend_photo);
        tv_video_recommend_content = (TextView) view.findViewById(R.id.tv_video_recommend_content);
        // The listener covers the whole item rather than just the icon or the text.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs before any routing, so the hosting panel is told on every tap, whichever
                // path follows.
                if (null != mIVideoContentMoreCallback) {
                    mIVideoContentMoreCallback.animDown();
                }
                if(fromWhere != null && fromWhere.equals(AudioFrom.FROMCOLLECT)) {
                    // If setData has not been called, a tap in collect mode only triggers
                    // animDown.
                    if(dto != null) {
                        // Declared final so the anonymous PayVerify below can use it to load the
                        // collected lists.
                        final MyCollectStorysDBService db = new MyCollectStorysDBService(getContext());

                        //收费处理
                        PayManager.getInstance().storyPlayDeal(getContext(), dto.getCategoryId(), dto.getName(), dto.getCoverUrl(), dto.getId(), dto.getMediaType(), new PayManager.PayVerify() {
                            // Everything that opens a screen sits inside this callback, so nothing
                            // opens unless PayManager calls sucess; the trailing false is passed
                            // on unchanged.
                            @Override
                            public void sucess() {
                                //播放类型 音频
                                if (dto.getMediaType() == 0) {
                                    IAudioPlayControl iAudioPlayControl = null;
                                    // Component lookups may return null; each result is checked
                                    // before use, and a missing one silently skips playback.
                                    IGetAudioPlayControl getAudioPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
                                    if (getAudioPlayControl != null) {
                                        iAudioPlayControl = getAudioPlayControl.getControl(getContext());
                                    }
                                    IStartAudioPlay iStartAudioPlay = (IStartAudioPlay) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IStartAudioPlay", null);

                                    // The playlist is the last user's whole collected audio list,
                                    // and the tapped story is then marked as the current item
                                    // within it.
                                    List<MediaDTO> audioList = db.queryMyCollectStorys(ILoginService.getIntance().getLastUserId(), StoryUtil.MediaType.audio);
                                    // Items whose news state type is
                                    // NEWSARTICLETYPE_NEW_MULTIMEDIA are never opened in the audio
                                    // player, even with media type 0.
                                    if (iAudioPlayControl != null && iStartAudioPlay != null && dto.getaNewsStateType() != NewsArticleType.NEWSARTICLETYPE_NEW_MULTIMEDIA) {
                                        // The playlist is set before the current media, and both
                                        // are set before the player screen starts, so the screen
                                        // opens with them in place.
                                        iAudioPlayControl.setPlayMedias(audioList);
                                        iAudioPlayControl.setCurrentPlayMedia(changeData(dto));
                                        iStartAudioPlay.startAudioPlayActivity(getContext(), AudioFrom.FROMCOLLECT);
                                    }
                                } else if (dto.getMediaType() == 1) {
                                    // For video, the collected video list becomes the playlist,
                                    // and the tapped item is passed to the start call as the first
                                    // to play.
                                    List<MediaDTO> videoList = db.queryMyCollectStorys(ILoginService.getIntance().getLastUserId(), StoryUtil.MediaType.video);

                                    IVideoPlayControl iVideoPlayControl = (IVideoPlayControl) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IVideoPlayControl", null);
                                    IStartVideoPlayActivity iStartVideoPlayActivity = (IStartVideoPlayActivity) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IStartVideoPlayActivity", null);
                                    if (iVideoPlayControl != null && iStartVideoPlayActivity != null) {
                                        iVideoPlayControl.setPlayMedias(videoList);
                                        iStartVideoPlayActivity.startVideoPlayActivity(getContext(), changeData(dto), VideoPlayMode.COMBINE);
                                    }

                                } else if (dto.getMediaType() == 2) {
                                    // Media type 2 opens the image-text screen for this one item,
                                    // with no list.
                                    IImageTextShow iImageTextShow = (IImageTextShow) ImplerControl.getInstance().getImpl(MVPImageTextShowConstants.MVPImageTextShow, "IImageTextShow", null);
                                    if (iImageTextShow != null) {
                                        iImageTextShow.startImageTextShowActivity(getContext(), changeData(dto));
                                    }
                                } else {
                                    // Any media type other than 0, 1 or 2 shows a not-supported
                                    // toast instead of opening a screen.
                                    Toast.makeText(getContext(), R.string.not_support, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, false);
                    }
                }else {
                    if (mINewsVideoRefreshCallBack != null) {
                        // Converts by serialising dto to JSON and parsing it as a MediaDTO, so
                        // only fields whose JSON names match carry over; this differs from the
                        // explicit copy in changeData.
                        String diyString = GsonUtil.format(dto);
                        MediaDTO mediaDTO = GsonUtil.parseMessage(diyString, MediaDTO.class);
                        mINewsVideoRefreshCallBack.newsVideoRefreshCallBack(mediaDTO);
                    }
                }
            }
        });
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Copies fields one by one into a new MediaDTO; any field not listed keeps MediaDTO's default
     * value.
     */
    public MediaDTO changeData(CategoryStoryResponseDTO dto) {
        MediaDTO media = new MediaDTO();
        media.setCategoryId(dto.getCategoryId());
        media.setCategoryName(dto.getCategoryName());
        media.setCollectCount(dto.getCollectCount());
        media.setCommentCount(dto.getCommentCount());
        media.setCoverUrl(dto.getCoverUrl());
        media.setCoverUrlWithHttp(dto.getCoverUrlWithHttp());
        media.setCreatorNickName(dto.getCreatorNickName());
        media.setDownloadCount(dto.getDownloadCount());
        media.setHasCollected(dto.isHasCollected());
        media.setHasPraised(dto.isHasPraised());
        media.setHtml(dto.getHtml());
        media.setId(dto.getId());
        media.setMediaFileName(dto.getMediaFileName());
        media.setMediaType(dto.getMediaType());
        media.setMediaUrl(dto.getMediaUrl());
        media.setName(dto.getName());
        media.setPlayCount(dto.getPlayCount());
        media.setPlayingCount(dto.getPlayingCount());
        media.setPraiseCount(dto.getPraiseCount());
        // The source field publishTime is stored in the target's publishTimeStr.
        media.setPublishTimeStr(dto.getPublishTime());
        media.setReportCount(dto.getReportCount());
        media.setShareCount(dto.getShareCount());
        media.setStatus(dto.getStatus());
        media.setText(dto.getText());
        return media;
    }

}
