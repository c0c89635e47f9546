/*
 * Fills the shared parts of a news row: the column title, the source-app badge or the date, the
 * audio and video markers, and two permission icons. A subclass inflates the views and assigns the
 * protected fields before calling setData. createdate, review, appname, adudio and video are used
 * without null checks, so they must be set first; gold_limit and jurisdiction_limit may stay null.
 */
package com.dalmetec;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommendInterface.INewsListItem;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;

public abstract class BaseNewsRecommend<T extends Serializable> implements
		INewsListItem<T> {

	protected TextView createdate;
	protected ImageView review;
	protected TextView appname;
	protected ImageView adudio;
	protected ImageView video;
	/** 金币权限图标 **/
	protected ImageView gold_limit;
	/** 应用权限图标 **/
	protected ImageView jurisdiction_limit;
	
	/** 栏目标题 **/
	protected String newsTitle;
	/**
	 * 设置数据
	 */
	@Override
	public void setData(ANewsDTO mANewsDTO, T mSerializable) {
		// A String is the title itself and a PartDTO supplies its part name; null or any other
		// type leaves newsTitle as an earlier call left it.
		if (mSerializable != null) {
			if (mSerializable instanceof String) {
				newsTitle = (String) mSerializable;
			} else if (mSerializable instanceof PartDTO) {
				PartDTO mPartDTO = (PartDTO) mSerializable;
				newsTitle = mPartDTO.getPartName();
			}
		}
		// News from the current app shows only its date; news from another app shows that app's
		// round icon and name when an icon URL exists.
		boolean isHomeApp = AppSystem.getInstance().getAppId().equals(mANewsDTO.getAppId());
		if (isHomeApp) {
			createdate.setVisibility(View.VISIBLE);
			review.setVisibility(View.GONE);
			appname.setVisibility(View.GONE);
		} else {
			String appIcon = mANewsDTO.getAppIcon();
			if (!TextUtils.isEmpty(appIcon)) {
				review.setVisibility(View.VISIBLE);
				appname.setVisibility(View.VISIBLE);
				JHImageLoader.with(AppSystem.getInstance().getContext())
	            .url(appIcon)
	            .asCircle()
	            .scale(1)
	            .placeHolder(R.drawable.default_news)
	            .error(R.drawable.default_news)
	            .into(review);
				appname.setText(mANewsDTO.getAppName());
			} else {
				// Without an icon URL the row falls back to the date display used for the home
				// app.
				review.setVisibility(View.GONE);
				appname.setVisibility(View.GONE);
				createdate.setVisibility(View.VISIBLE);
			}
		}
		ReturnNewsDTO returnNewsDTO = (ReturnNewsDTO) mANewsDTO;
		try {
			// Marker codes: 1 shows only the audio icon, 2 only the video icon, 4 both, and any
			// other value hides both; if this block throws, both icons are hidden.
			int publishMethod = returnNewsDTO.getPublishMethod();
			if (publishMethod == 1) { // 语音
				adudio.setImageResource(R.drawable.audioicon);
				adudio.setVisibility(View.VISIBLE);
				video.setVisibility(View.GONE);
			} else if (publishMethod == 2) { // 视频
				video.setImageResource(R.drawable.videoicon);
				adudio.setVisibility(View.GONE);
				video.setVisibility(View.VISIBLE);
			} else if (publishMethod == 4) { // 语音和视频
				adudio.setImageResource(R.drawable.audioicon);
				video.setImageResource(R.drawable.videoicon);
				adudio.setVisibility(View.VISIBLE);
				video.setVisibility(View.VISIBLE);
			} else {
				adudio.setVisibility(View.GONE);
				video.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			if (adudio!=null) {
				adudio.setVisibility(View.GONE);
			}
			if (video!=null) {
				video.setVisibility(View.GONE);
			}
			e.printStackTrace();
		}
		// Shown only when the news has a non-empty gold group: the helper returns true for a null
		// or empty group, which maps to GONE.
		if (gold_limit != null) {
			gold_limit.setVisibility(newsHasGoldLimit(returnNewsDTO) ? View.GONE
					: View.VISIBLE);
		}
		// Likewise, the icon is visible only when the authority group has at least one entry.
		if (jurisdiction_limit != null) {
			jurisdiction_limit
					.setVisibility(!newsHasJurisdictionLimit(returnNewsDTO) ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 是否没有应用权限限制
	 * @param news
	 * @return
	 */
	private boolean newsHasJurisdictionLimit(ReturnNewsDTO news){
		
		if(news == null || news.getAuthorityGroupFromJson() == null || news.getAuthorityGroupFromJson().size() == 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 是否没有金币权限限制
	 * @return
	 */
	private boolean newsHasGoldLimit(ReturnNewsDTO news){
		if(news == null || news.getGoldGroupFromJson() == null || news.getGoldGroupFromJson().size() == 0){
			return true;
		}else{
			return false;
		}
	}
	
}
