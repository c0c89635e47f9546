package com.jh.jhpicture.imageload.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jh.jhpicture.imageload.loader.JHImageLoader;

/**
 * 一次图片加载的配置，由 JHImageLoader.with(context) 返回的 ConfigBuilder 链式设置，
 * 最后 into(ImageView) 显示到控件，或 asBitmap(listener) 取得位图。
 */
public class SingleConfig {

	/** scale：居中裁剪，铺满目标 */
	public static final int SCALE_CENTER_CROP = 1;
	/** scale：等比缩放，完整显示在目标内 */
	public static final int SCALE_FIT_CENTER = 2;

	private final Context context;
	private final String url;
	private final int resId;
	private final int placeHolderResId;
	private final int errorResId;
	private final boolean asCircle;
	private final int roundCornerDp;
	private final int scaleMode;
	private final int adaptWidth;

	/**
	 * Copies every builder field, so changing the builder after into or asBitmap does not affect
	 * that load.
	 */
	private SingleConfig(ConfigBuilder builder) {
		this.context = builder.context;
		this.url = builder.url;
		this.resId = builder.resId;
		this.placeHolderResId = builder.placeHolderResId;
		this.errorResId = builder.errorResId;
		this.asCircle = builder.asCircle;
		this.roundCornerDp = builder.roundCornerDp;
		this.scaleMode = builder.scaleMode;
		this.adaptWidth = builder.adaptWidth;
	}

	public Context getContext() {
		return context;
	}

	/** 图片地址，以资源加载时为 null */
	public String getUrl() {
		return url;
	}

	/** 图片资源id，以地址加载时为 0 */
	public int getResId() {
		return resId;
	}

	public int getPlaceHolderResId() {
		return placeHolderResId;
	}

	public int getErrorResId() {
		return errorResId;
	}

	public boolean isAsCircle() {
		return asCircle;
	}

	/** 矩形圆角半径（dp），0 表示不做圆角 */
	public int getRoundCornerDp() {
		return roundCornerDp;
	}

	/** SCALE_CENTER_CROP、SCALE_FIT_CENTER，0 表示按控件自身的 scaleType */
	public int getScaleMode() {
		return scaleMode;
	}

	/** 位图缩放到的宽度（像素，高度等比），0 表示不缩放 */
	public int getAdaptWidth() {
		return adaptWidth;
	}

	/**
	 * asBitmap 的结果回调，在主线程进行
	 */
	public interface BitmapListener {

		void onSuccess(Bitmap bitmap);

		void onFail();
	}

	/**
	 * 链式设置加载参数
	 */
	public static class ConfigBuilder {

		private final Context context;
		private String url;
		private int resId;
		private int placeHolderResId;
		private int errorResId;
		private boolean asCircle;
		private int roundCornerDp;
		private int scaleMode;
		private int adaptWidth;

		public ConfigBuilder(Context context) {
			this.context = context;
		}

		/**
		 * 网络图片地址（也可以是 file:// 等 Glide 支持的地址）
		 */
		public ConfigBuilder url(String url) {
			this.url = url;
			// Clears the resource id: of url(String) and url(int), the last call wins.
			this.resId = 0;
			return this;
		}

		/**
		 * 图片资源id
		 */
		public ConfigBuilder url(int resId) {
			this.resId = resId;
			// Clears the address; build uses resId whenever it is non-zero.
			this.url = null;
			return this;
		}

		/**
		 * 裁剪为圆形
		 */
		public ConfigBuilder asCircle() {
			// Circle wins over rectRoundCorner when both are set.
			this.asCircle = true;
			return this;
		}

		/**
		 * 缩放方式：1 居中裁剪（SCALE_CENTER_CROP），2 等比完整显示（SCALE_FIT_CENTER）
		 */
		public ConfigBuilder scale(int scaleMode) {
			// Values other than 1 and 2 apply no scale transformation.
			this.scaleMode = scaleMode;
			return this;
		}

		/**
		 * 加载中显示的图片
		 */
		public ConfigBuilder placeHolder(int resId) {
			this.placeHolderResId = resId;
			return this;
		}

		/**
		 * 加载失败时显示的图片
		 */
		public ConfigBuilder error(int resId) {
			this.errorResId = resId;
			return this;
		}

		/**
		 * 矩形圆角
		 * 
		 * @param radiusDp 圆角半径（dp）
		 */
		public ConfigBuilder rectRoundCorner(int radiusDp) {
			// 0 or negative means no rounding; dp is converted to pixels when the request is
			// built.
			this.roundCornerDp = radiusDp;
			return this;
		}

		/**
		 * 取得的位图按给定宽度（像素）等比缩放
		 */
		public ConfigBuilder toAdaptWidth(int width) {
			// 0 or negative leaves the bitmap unscaled; only asBitmap reads it.
			this.adaptWidth = width;
			return this;
		}

		/**
		 * 显示到控件
		 */
		public void into(ImageView imageView) {
			// Each call snapshots the builder, so one builder can start several loads.
			JHImageLoader.load(new SingleConfig(this), imageView);
		}

		/**
		 * 取得位图，结果交给 listener
		 */
		public void asBitmap(BitmapListener listener) {
			JHImageLoader.loadBitmap(new SingleConfig(this), listener);
		}
	}
}
