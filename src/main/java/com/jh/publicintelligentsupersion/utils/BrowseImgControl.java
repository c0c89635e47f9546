/*
 * Opens the patrol-inspect component's photo screens to replace one image or video, passing which
 * item is to be refreshed. Each call looks the component up through ImplerControl by name and does
 * nothing when none is registered. Image ids and image paths are held as lists indexed in step
 * with the index each call receives.
 */
package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.precisecontrolinterface.constants.PreciseConstants;
import com.jh.precisecontrolinterface.interfaces.IPatrolInspectInterface;
import com.jh.precisecontrolinterface.model.RefreshCheckImg;
import com.jh.precisecontrolinterface.model.RefreshExamineImg;

import java.util.List;

public class BrowseImgControl {
    private Context mContext;
    private List<String> mIds;
    private List<String> mImgs;

    public BrowseImgControl(Context mContext, List<String> mIds, List<String> mImgs) {
        this.mContext = mContext;
        this.mIds = mIds;
        this.mImgs = mImgs;
    }

    /**
     * Leaves both lists null, so the default branch of toUpdateImg needs setmIds first, and the
     * check branch reads mImgs, which only the three-argument constructor sets.
     */
    public BrowseImgControl(Context mContext) {
        this.mContext = mContext;
    }

    public List<String> getmIds() {
        return mIds;
    }

    public void setmIds(List<String> mIds) {
        this.mIds = mIds;
    }

    /**
     * 修改自查自纠
     *
     * @param index
     * @param mBusinessType
     */
    public void toUpdateImg(int index, String mBusinessType) {
        IPatrolInspectInterface mIpatrolInspectInterface = (IPatrolInspectInterface) ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME,
                "IPatrolInspectInterface", null);
        if (mIpatrolInspectInterface != null) {
            // A null business type fails this equals and takes the self-guide branch.
            if ("patrolInputCheck".equals(mBusinessType)) {
                RefreshCheckImg refreshExamineImg = new RefreshCheckImg();
                refreshExamineImg.setImgIndex(index);
                // The index must be in range for mImgs; an empty string sets neither an old URL
                // nor an old path.
                String imageUrl = mImgs.get(index);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Any value starting with "http", including "https" addresses, counts as a
                    // remote URL; anything else is passed as a local file path.
                    if (imageUrl.startsWith("http")) {
                        refreshExamineImg.setOldImgUrl(imageUrl);
                    } else {
                        refreshExamineImg.setOldFilePath(imageUrl);
                    }
                }
                mIpatrolInspectInterface.gotoPatrolCheckPhotoActivity(mContext, refreshExamineImg);
            } else {
                RefreshExamineImg refreshExamineImg = new RefreshExamineImg();
                refreshExamineImg.setImgIndex(index);
                // Here the id comes from mIds at the same index, sent with picture type 1.
                refreshExamineImg.setImgId(mIds.get(index));
                refreshExamineImg.setPicType(1);//刷新图片
                mIpatrolInspectInterface.gotoPatrolSelfGuidePhotoActivity(mContext, refreshExamineImg);
            }
        }

    }

    /**
     * 修改自查自纠视频
     *
     * @param index
     * @param img
     * @param videoId
     */
    public void toUpdateVideo(int index, String img, String videoId) {
        IPatrolInspectInterface mIpatrolInspectInterface = (IPatrolInspectInterface) ImplerControl.getInstance().getImpl(PreciseConstants.COMPONENTNAME,
                "IPatrolInspectInterface", null);
        if (mIpatrolInspectInterface != null) {
            // The video goes to the same self-guide screen as images, but with picture type 2, the
            // img argument as its id, the video id and the extra "4" argument.
            RefreshExamineImg refreshExamineImg = new RefreshExamineImg();
            refreshExamineImg.setImgIndex(index);
            refreshExamineImg.setImgId(img);
            refreshExamineImg.setPicType(2);
            refreshExamineImg.setVideoId(videoId);
            mIpatrolInspectInterface.gotoPatrolSelfGuidePhotoActivity(mContext, refreshExamineImg, "4");
        }
    }
}
