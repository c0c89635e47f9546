package com.jh.jhstyle.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.themecomponent.uitls.JHThemeUtil;
import com.pelmedor.commonlib.R;

/**
 * 页面标题栏：左侧返回按钮（iv_return）、居中标题、右侧图片按钮（img_right）或文字按钮，
 * 右侧也可以换成调用方的视图。点击分别回调 OnViewClickListener 的 onLeftClick、onCenterClick、onRightClick。
 * 颜色随皮肤，皮肤变化后调用 refrushSkinView。
 */
public class JHTitleBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * 标题栏的点击回调
	 */
	public interface OnViewClickListener {
		/** 点击左侧返回 */
		void onLeftClick();

		/** 点击右侧按钮 */
		void onRightClick();

		/** 点击标题 */
		void onCenterClick();
	}

	private ImageView leftView;
	private TextView titleView;
	private ImageView rightImg;
	private TextView rightText;
	private LinearLayout rightView;
	private OnViewClickListener listener;
	/** 右侧文字由调用方指定了颜色时，换肤不改它 */
	private boolean rightTextColorSet = false;

	public JHTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JHTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.jhstyle_title_bar, this, true);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.jhstyle_title_height));
		setBackgroundColor(getResources().getColor(R.color.jhstyle_title_background));
		leftView = (ImageView) findViewById(R.id.iv_return);
		titleView = (TextView) findViewById(R.id.jhstyle_tv_title);
		rightImg = (ImageView) findViewById(R.id.img_right);
		rightText = (TextView) findViewById(R.id.jhstyle_tv_right);
		rightView = (LinearLayout) findViewById(R.id.jhstyle_right_view);
		leftView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		rightImg.setOnClickListener(this);
		rightText.setOnClickListener(this);
		// All three right-side views share onRightClick.
		rightView.setOnClickListener(this);
	}

	public void setOnViewClick(OnViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v == leftView) {
			listener.onLeftClick();
		} else if (v == titleView) {
			listener.onCenterClick();
		} else {
			// Anything else (image, text or the right container) counts as a right click.
			listener.onRightClick();
		}
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * 右侧显示文字按钮（显示时隐藏右侧图片）
	 *
	 * @param text 文字
	 * @param color 文字颜色：颜色资源ID或颜色值（如 Color.parseColor 的结果）
	 * @param visible 是否显示
	 */
	public void setRightText(String text, int color, boolean visible) {
		rightText.setText(text);
		rightText.setTextColor(resolveColor(color));
		// From now on skin changes no longer recolor the right text; nothing resets this flag.
		rightTextColorSet = true;
		rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Hiding the text does not bring the image back.
		if (visible) {
			rightImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 右侧显示图片按钮（显示时隐藏右侧文字）
	 *
	 * @param resId 图片资源ID
	 * @param visible 是否显示
	 */
	public void setRightImg(int resId, boolean visible) {
		rightImg.setImageDrawable(JHThemeUtil.getDrawable(getContext(), resId));
		// The id is kept in the tag so refrushSkinView can reload the image for the new skin.
		rightImg.setTag(resId);
		rightImg.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			rightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 右侧图片按钮（如作为弹出菜单的锚点）
	 */
	public View getRightImg() {
		return rightImg;
	}

	/**
	 * 右侧图片按钮的可见性：View.VISIBLE 或 View.GONE
	 */
	public int getRightImgVisibility() {
		return rightImg.getVisibility();
	}

	/**
	 * 用调用方的视图替换右侧按钮（图片和文字隐藏），视图的点击由调用方处理
	 */
	public void setRightView(View view) {
		// Only one caller view at a time; the previous one is dropped. Null hides the container.
		rightView.removeAllViews();
		if (view == null) {
			rightView.setVisibility(View.GONE);
			return;
		}
		// A view that has a parent cannot be added again, so it is detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		rightImg.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		// Matches the bar's height; the width follows the view.
		rightView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 按当前皮肤刷新标题栏的背景、文字颜色和图片
	 */
	public void refrushSkinView(Context context) {
		// Null means the bar's own context.
		if (context == null) {
			context = getContext();
		}
		setBackgroundColor(JHThemeUtil.getColor(context, R.color.jhstyle_title_background));
		int textColor = JHThemeUtil.getColor(context, R.color.jhstyle_title_text);
		titleView.setTextColor(textColor);
		if (!rightTextColorSet) {
			rightText.setTextColor(textColor);
		}
		leftView.setImageDrawable(JHThemeUtil.getDrawable(context, R.drawable.jhstyle_title_back));
		Object rightRes = rightImg.getTag();
		// Only images set through setRightImg carry an Integer tag.
		if (rightRes instanceof Integer) {
			rightImg.setImageDrawable(JHThemeUtil.getDrawable(context, (Integer) rightRes));
		}
	}

	/**
	 * 颜色资源ID取资源里的颜色，否则当作颜色值
	 */
	private int resolveColor(int color) {
		// A color value that happens to equal a valid resource id is read as that resource.
		try {
			return getResources().getColor(color);
		} catch (Resources.NotFoundException e) {
			// Not a resource id, so it is taken as an ARGB value.
			return color;
		}
	}
}
