/*
 * A title bar for a detail map screen. The constructor inflates a ViewStub once, then binds the
 * left and right icons, centre title, map-switch view and area text. Setters for text, visibility
 * and click listeners follow. initTitleView depends on the inflated view, which the constructor
 * supplies before calling it.
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.interfaces.AMapTitleView;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

public class AMapDetailTitleImp implements AMapTitleView {
	private ImageView ivDetailTitleLeft;
	private TextView tvDetailTitleCenter;
	private ImageView ivDetailTitleRight;

	private TextView titleArea;
	private View ivDetailTitleRightLottie;
	private View.OnClickListener onClickListener;
	private View mView;
	private Context mContext;

	/**
	 * A ViewStub can be inflated only once, so each stub can back only one instance.
	 */
	public AMapDetailTitleImp(ViewStub view ,Context mContext) {
		mView = view.inflate();
		this.mContext = mContext;
		initTitleView();
	}
	@Override
	public void initTitleView() {
		ivDetailTitleLeft = (ImageView) this.mView.findViewById(R.id.iv_title_detail_left);
		tvDetailTitleCenter = (TextView) this.mView.findViewById(R.id.tv_title_detail_center);
		ivDetailTitleRight = (ImageView) this.mView.findViewById(R.id.iv_title_detail_right);
		ivDetailTitleRightLottie = (ImageView) this.mView.findViewById(R.id.iv_title_detail_right_lottie);

		titleArea = (TextView) this.mView.findViewById(R.id.text_area);
	}



	@Override
	public void registerTitleLeftListener(View.OnClickListener onClickListener) {
		this.ivDetailTitleLeft.setOnClickListener(onClickListener);
	}

	/**
	 * Type "4" hides the right icon. Any other type shows it with the given image and stores the
	 * type as its tag, which click handlers can read back through getTag.
	 */
	public void setTitleRightRes(String type , int res) {
		if(type.equals("4")) {
			ivDetailTitleRight.setVisibility(View.GONE);
		}else {
			ivDetailTitleRight.setVisibility(View.VISIBLE);
			ivDetailTitleRight.setTag(type);
			ivDetailTitleRight.setImageResource(res);
		}
	}

	public void showChangeMap(boolean isShowChangeMap) {
		this.ivDetailTitleRightLottie.setVisibility(isShowChangeMap?View.VISIBLE:View.GONE);
	}

	@Override
	public void setAreaText(String text) {
		this.titleArea.setText(text);
	}

	@Override
	public void setAreaVisiblty(int visiblty) {
		this.titleArea.setVisibility(visiblty);
	}

	@Override
	public void setAreaClick(View.OnClickListener onClickListener) {
		this.titleArea.setOnClickListener(onClickListener);
	}

	@Override
	public void registerTitleRightListener(View.OnClickListener onClickListener) {
		this.ivDetailTitleRight.setOnClickListener(onClickListener);
		// Both right-side views share one listener, so the listener sees which one was tapped only
		// through the view it receives.
		this.ivDetailTitleRightLottie.setOnClickListener(onClickListener);
	}

	@Override
	public void hintLeftView(int val) {
		this.ivDetailTitleLeft.setVisibility(val);
	}

	@Override
	public void hintRightView(int val) {
		this.ivDetailTitleRight.setVisibility(val);
	}

	public void setTitleView(String titleView) {
		tvDetailTitleCenter.setText(titleView);
	}

	/**
	 * 标题文本右侧显示向下图片
	 */
	public void setCityArrowDown() {
		// Falls back to the application context when none was given.
		if (mContext == null) {
			mContext = AppSystem.getInstance().getContext();
		}
		Drawable drawRight = mContext.getResources().getDrawable(R.drawable.amap_arrow_down);
		// setCompoundDrawables draws nothing without bounds, so the drawable's own minimum size is
		// applied first.
		drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight());
		titleArea.setCompoundDrawables(null,null,drawRight,null);
	}
}
