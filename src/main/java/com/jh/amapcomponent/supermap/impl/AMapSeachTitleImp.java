/*
 * A title bar for a map search screen. It inflates a ViewStub, binds the back, city, search-text,
 * clear and right icons, and reports search taps and clears through OnSeachCallBack. Tapping the
 * search group only notifies the callback. The clear icon empties the text, notifies the callback
 * and hides itself, and setEtSeachValue shows it again when a key is set. The area methods of
 * AMapTitleView have empty bodies here.
 */
package com.jh.amapcomponent.supermap.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.interfaces.AMapTitleView;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

public class AMapSeachTitleImp implements AMapTitleView {
	private ImageView ivTitleLeft;
	private TextView tvTitleCity;
	private TextView etSeach;
	private ImageView ivTitleRight;
	private View ivTitleRightLottie;
	private ImageView img_search_delete;
	private LinearLayout llSeachGroup;
	private ImageView ivSeachLogo; //搜索图标

	private View mView;
	private Context mContext;
	/**
	 * May be null; each use checks it first.
	 */
	private OnSeachCallBack mOnSeachCallBack;

	public AMapSeachTitleImp( ViewStub view,OnSeachCallBack onSeachCallBack ,Context mContext) {
		mView = view.inflate();
		this.mContext = mContext;
		mOnSeachCallBack = onSeachCallBack;
		initTitleView();
	}

	@Override
	public void initTitleView() {
		ivTitleLeft = (ImageView) this.mView.findViewById(R.id.iv_title_seach_left);
		img_search_delete = (ImageView) this.mView.findViewById(R.id.img_search_delete);
		tvTitleCity = (TextView) this.mView.findViewById(R.id.tv_title_seach_city);
		etSeach = (TextView) this.mView.findViewById(R.id.et_titl_seach);
		ivTitleRight = (ImageView) this.mView.findViewById(R.id.iv_title_seach_right);
		ivTitleRightLottie = this.mView.findViewById(R.id.iv_title_seach_right_lottie);
		llSeachGroup = (LinearLayout)this.mView.findViewById(R.id.ll_seach_group);
		this.ivSeachLogo = (ImageView) this.mView.findViewById(R.id.iv_title_seach_logo);

		// mutate() gives this background its own state, so the alpha doesn't spread to other views
		// sharing the drawable. 13 of 255 makes it about 5% opaque.
		llSeachGroup.getBackground().mutate().setAlpha(13);
		llSeachGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnSeachCallBack != null) {
					mOnSeachCallBack.onSearchOnClick();
				}
			}
		});
		img_search_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(etSeach != null) {
					etSeach.setText("");
				}
				if(mOnSeachCallBack != null) {
					mOnSeachCallBack.onDelSearchOnClick();
				}
				// view is the clear icon itself, which hides once the text is cleared.
				view.setVisibility(View.GONE);
			}
		});

	}
	public void setEtSeachValue(String key) {
		// A non-empty key shows the key and the clear icon; a null or empty key clears the text
		// and hides the icon.
		if(etSeach != null && !TextUtils.isEmpty(key)) {
			etSeach.setText(key);
			this.img_search_delete.setVisibility(View.VISIBLE);
		}else {
			etSeach.setText("");
			this.img_search_delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void registerTitleLeftListener(View.OnClickListener onClickListener) {
		this.ivTitleLeft.setOnClickListener(onClickListener);
	}

	public void setTitleRightRes(String type , int res) {
		// Type "4" hides the right icon. Any other type shows it with the image and keeps the type
		// as its tag.
		if(type.equals("4")) {
			ivTitleRight.setVisibility(View.GONE);
		}else {
			ivTitleRight.setVisibility(View.VISIBLE);
			ivTitleRight.setTag(type);
			ivTitleRight.setImageResource(res);
		}
	}

	public void showChangeMap(boolean isShowChangeMap) {
		this.ivTitleRightLottie.setVisibility(isShowChangeMap?View.VISIBLE:View.GONE);
	}

	/**
	 * This bar has no area label; the three area methods have empty bodies.
	 */
	@Override
	public void setAreaText(String text) {
	}

	@Override
	public void setAreaVisiblty(int visiblty) {

	}

	@Override
	public void setAreaClick(View.OnClickListener onClickListener) {

	}

	@Override
	public void registerTitleRightListener(View.OnClickListener onClickListener) {
		this.ivTitleRight.setOnClickListener(onClickListener);
		this.ivTitleRightLottie.setOnClickListener(onClickListener);
	}

	@Override
	public void hintLeftView(int val) {
		this.ivTitleLeft.setVisibility(val);
	}

	@Override
	public void hintRightView(int val) {
		this.ivTitleRight.setVisibility(val);
	}

	/**
	 * 标题文本右侧显示向下图片
	 */
	public void setCityArrowDown() {
		if (mContext == null) {
			mContext = AppSystem.getInstance().getContext();
		}
		Drawable drawRight = mContext.getResources().getDrawable(R.drawable.amap_arrow_down);
		drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight());
		tvTitleCity.setCompoundDrawables(null,null,drawRight,null);
	}

	/**
	 * 设置城市名称
	 */
	public void setCityText(String city) {
		this.tvTitleCity.setText(city);
	}

	public void setCityClickListener( View.OnClickListener onClickListener) {
		this.tvTitleCity.setOnClickListener(onClickListener);
	}
	public void setSeachHint(String hint) {
		this.etSeach.setHint(hint);
	}

	/**
	 * 隐藏软件盘
	 */
	public static void hideKeyboard(View view) {
		// The view is used only for its context and window token.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void hideEditKeyboard() {
		hideKeyboard(etSeach);
	}

	public String getEtSeachText() {
		// Returns an empty string instead of null when there is no text.
		if(etSeach != null && !TextUtils.isEmpty(etSeach.getText())) {
			return etSeach.getText().toString();
		}
		return "";
	}
	public interface OnSeachCallBack {
		public void onSearchOnClick();

		public void onDelSearchOnClick();
	}
}
