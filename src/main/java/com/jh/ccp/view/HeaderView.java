/*
 * Shows a round avatar as either an image or the last one or two characters of a name. It inflates
 * one layout that holds a TextView and an ImageView, and each setter shows one of the two and
 * hides the other. The name text gets one of eleven rounded background drawables, chosen at random
 * when the view is created or by number through the two-argument setBackgroundColor. Images are
 * loaded through JHImageLoader as circles, with the default contact picture as placeholder and
 * error image. Several image paths also put the ImageView into ImageLoader's view map with an
 * empty string.
 */
package com.jh.ccp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.ccp.utils.ImageLoader;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.util.Random;

/**
 * 头像视图，显示头像图片或名字
 */
public class HeaderView extends FrameLayout {

	/**
	 * Holds the name characters; its background is the random or chosen rounded style.
	 */
	private TextView tv_header;
	/**
	 * Holds the avatar image; setters make it visible when they hide tv_header and hide it when
	 * they show text.
	 */
	private ImageView iv_header;
	/**
	 * Root of the inflated avatar layout, added as a child of this frame in initView.
	 */
	private View headview;

	public HeaderView(Context context) {
		super(context);
		// In the layout editor preview, initialization is skipped, so the child views and fields
		// stay null there; the other two constructors do the same.
		if (!this.isInEditMode()) {
			initView(context);
		}
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			initView(context);
		}
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!this.isInEditMode()) {
			initView(context);
		}
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		// Inflated without a parent and attached by addView at the end of initView.
		headview = View.inflate(context, R.layout.friend_headview_layout, null);
		tv_header = (TextView) headview.findViewById(R.id.tv_header);
		iv_header = (ImageView) headview.findViewById(R.id.iv_header);
		// Must come after the findViewById calls because it writes tv_header's background; every
		// new view picks a fresh random style.
		setBackgroundColor(context);
		addView(headview);
	}

	/**
	 * Picks one of the eleven textview_round_style drawables at random for the name background.
	 */
	@SuppressLint("NewApi")
	public void setBackgroundColor(Context context) {
		int resName = 1;
		// 随机取1到11，对应下面switch的11个分支，随机产生显示名字的背景
		int resid = new Random().nextInt(11) + resName;
		// nextInt(11) returns 0 to 10, so adding resName (1) gives 1 to 11. For example, a draw of
		// 4 gives 5 and textview_round_style5. Every possible value has a case, so a style is
		// always set.
		switch (resid) {
		case 1:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style1));
			break;
		case 2:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style2));
			break;
		case 3:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style3));
			break;
		case 4:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style4));
			break;
		case 5:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style5));
			break;
		case 6:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style6));
			break;
		case 7:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style7));
			break;
		case 8:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style8));
			break;
		case 9:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style9));
			break;
		case 10:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style10));
			break;
		case 11:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style11));
			break;
		}
	}

	/**
	 * Sets the name background to textview_round_styleN for a caller-supplied N. Only 1 to 11
	 * match a case, so any other number, including 0, leaves the current background as it was.
	 */
	@SuppressLint("NewApi")
	public void setBackgroundColor(Context context, int resid) {
		switch (resid) {
		case 1:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style1));
			break;
		case 2:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style2));
			break;
		case 3:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style3));
			break;
		case 4:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style4));
			break;
		case 5:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style5));
			break;
		case 6:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style6));
			break;
		case 7:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style7));
			break;
		case 8:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style8));
			break;
		case 9:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style9));
			break;
		case 10:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style10));
			break;
		case 11:
			tv_header.setBackground(context.getResources().getDrawable(
					R.drawable.textview_round_style11));
			break;
		}
	}

	/**
	 * With an empty or null header, shows the drawable resid. The resource is set directly first
	 * and then loaded again through JHImageLoader, which applies the circle crop with the default
	 * contact picture as placeholder and error image. Otherwise it shows text.
	 */
	public void setImageResId(String header, int resid) {

		if (TextUtils.isEmpty(header)) {
			tv_header.setVisibility(View.GONE);
			iv_header.setVisibility(View.VISIBLE);
			iv_header.setImageResource(resid);
			JHImageLoader.with(getContext()).url(resid).asCircle().scale(2)
					.placeHolder(R.drawable.ic_contact_picture)
					.error(R.drawable.ic_contact_picture).into(iv_header);
			ImageLoader.getInstance(getContext()).getImageViews()
					.put(iv_header, "");
		} else {
			iv_header.setVisibility(View.GONE);
			tv_header.setVisibility(View.VISIBLE);
			// Shows the last one or two characters: "A" stays "A" and "ABC" becomes "BC". header
			// is non-empty in this branch, so the one-character substring never starts below index
			// 0.
			if (header.length() <= 1) {
				tv_header.setText(header.substring(header.length() - 1));
			} else {
				tv_header.setText(header.substring(header.length() - 2));
			}
		}
	}

	/**
	 * An empty or null members string shows the fixed group drawable as a circle. A non-empty one
	 * is handed to ImageLoader.DisplayGroupHeader along with the ImageView.
	 */
	public void setGroupUrl(String members) {
		tv_header.setVisibility(View.GONE);
		iv_header.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(members)) {
			iv_header.setImageResource(R.drawable.chat_group_header);
			JHImageLoader.with(getContext()).url(R.drawable.chat_group_header)
					.asCircle().scale(2).placeHolder(R.drawable.chat_group_header)
					.error(R.drawable.chat_group_header).into(iv_header);
			ImageLoader.getInstance(getContext()).getImageViews().put(iv_header, "");
		}else {
			ImageLoader.getInstance(getContext()).DisplayGroupHeader(iv_header, members);

		}
	}

	/**
	 * An empty url falls back to setImageResId with the default contact picture, which shows the
	 * name text when header is non-empty. Otherwise the url is loaded as a circle, and this branch
	 * leaves ImageLoader's view map untouched.
	 */
	public void setImageResource(String url, String header) {
		if (TextUtils.isEmpty(url)) {
			setImageResId(header,R.drawable.ic_contact_picture);
		} else {
			tv_header.setVisibility(View.GONE);
			iv_header.setVisibility(View.VISIBLE);
			JHImageLoader.with(getContext()).url(url).asCircle().scale(2)
					.placeHolder(R.drawable.ic_contact_picture)
					.error(R.drawable.ic_contact_picture).into(iv_header);
		}
	}

	/**
	 * Overloads: header alone keeps the frame (showFrame true), while the forms without a header
	 * pass "", so a zero or failing resid shows the default picture instead of text.
	 */
	public void setImageResource(int resid, String header) {
		setImageResource(resid, header, true);
	}

	public void setImageResource(int resid, boolean showFrame) {
		setImageResource(resid,"",showFrame);
	}

	public void setImageResource(int resid) {
		setImageResource(resid,"");
	}

	public void setImageResource(int resid, String header, boolean showFrame) {//header显示名字
		// 加载resid出现异常时，改为显示名字或默认头像
		try {
			// Image mode is set first, but the resid 0 branch can switch back to text through
			// setImageResId when header is non-empty.
			tv_header.setVisibility(View.GONE);
			iv_header.setVisibility(View.VISIBLE);
			// A resid of 0 is treated as no image and goes to the name or default-picture
			// fallback.
			if(resid == 0){
				setImageResId(header,R.drawable.ic_contact_picture);
			}else {
				JHImageLoader.with(getContext()).url(resid).asCircle().scale(2)
						.placeHolder(R.drawable.ic_contact_picture)
						.error(R.drawable.ic_contact_picture).into(iv_header);
			}
			// Runs after both branches, including after a fallback to text.
			ImageLoader.getInstance(getContext()).getImageViews()
					.put(iv_header, "");
			// With showFrame false, the parent view of iv_header gets a transparent background.
			if (!showFrame) {
				((View) (iv_header.getParent()))
						.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			// Any exception in the block above falls back to the name text or the default picture
			// for this header.
			setImageResId(header,R.drawable.ic_contact_picture);
		}

	}
}
