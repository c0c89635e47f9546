package com.jh.common.image;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载（基于 Glide）：显示到 ImageView、预下载、内存紧张时释放缓存。
 * 通过 load 显示过图片的 ImageView 会被记下，页面销毁时用 clearTmpImageView 取消这些 ImageView 上未完成的加载。
 */
public class ImageLoader {

	private static ImageLoader instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 通过 load 显示过图片、尚未清理的 ImageView；弱引用，页面回收后自动移除 */
	private final Map<ImageView, Boolean> tmpImageViews = new WeakHashMap<ImageView, Boolean>();

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// Application context so the singleton does not hold a page, and requests made through
			// it are not tied to a page's lifecycle.
			Context app = context.getApplicationContext();
			instance = new ImageLoader(app != null ? app : context);
		}
		return instance;
	}

	/**
	 * 显示网络图片
	 * 
	 * @param context 所在页面的上下文
	 * @param imageView 目标
	 * @param url 图片地址
	 * @param defaultResId 加载中和加载失败时显示的图片，0 表示不显示
	 */
	public static void load(Context context, ImageView imageView, String url, int defaultResId) {
		load(context, imageView, url, defaultResId, 0, 0);
	}

	/**
	 * 显示网络图片，按给定的宽高（像素）解码
	 * 
	 * @param width 解码宽度，不大于 0 时按 ImageView 的大小
	 * @param height 解码高度，不大于 0 时按 ImageView 的大小
	 */
	public static void load(Context context, ImageView imageView, String url, int defaultResId, int width,
			int height) {
		if (imageView == null) {
			return;
		}
		// A null context falls back to the view's own context only when the singleton is first
		// created.
		ImageLoader loader = getInstance(context != null ? context : imageView.getContext());
		Context requestContext = loader.usableContext(context);
		// Remembered before the empty-url check, so clearTmpImageView also reaches views that only
		// got the placeholder.
		loader.remember(imageView);
		if (TextUtils.isEmpty(url)) {
			// Cancel any earlier request on this view so a late result cannot replace the
			// placeholder.
			Glide.clear(imageView);
			if (defaultResId != 0) {
				imageView.setImageResource(defaultResId);
			}
			return;
		}
		DrawableTypeRequest<String> request = Glide.with(requestContext).load(url);
		if (defaultResId != 0) {
			request.placeholder(defaultResId).error(defaultResId);
		}
		// The size is overridden only when both sides are positive; one positive side alone is
		// ignored and the view size is used.
		if (width > 0 && height > 0) {
			request.override(width, height);
		}
		request.into(imageView);
	}

	/**
	 * 预先下载图片到磁盘缓存，可在任意线程调用
	 * 
	 * @param url 图片地址
	 * @param width 宽（像素）
	 * @param height 高（像素）
	 */
	public void preLoadImage(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Glide.with(context).load(url).downloadOnly(width, height);
	}

	/**
	 * 释放内存中的图片缓存（内存紧张、页面销毁时调用）
	 */
	public void clearLoad() {
		// Glide's memory cache is cleared on the main thread; calls from other threads are posted
		// there.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Glide.get(context).clearMemory();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Glide.get(context).clearMemory();
				}
			});
		}
	}

	/**
	 * 取消某个页面中通过 load 显示图片的 ImageView 上未完成的加载，并不再记录这些 ImageView
	 * 
	 * @param owner 页面（ImageView 所属的上下文）
	 */
	public void clearTmpImageView(Context owner) {
		List<ImageView> views = new ArrayList<ImageView>();
		// Collect and remove under the lock, then call Glide.clear after releasing it, so the lock
		// is held only briefly.
		synchronized (tmpImageViews) {
			for (ImageView view : tmpImageViews.keySet()) {
				// A null owner selects every remembered view. A view matches only when its context
				// is the very same object as owner.
				if (view != null && (owner == null || view.getContext() == owner)) {
					views.add(view);
				}
			}
			for (ImageView view : views) {
				tmpImageViews.remove(view);
			}
		}
		for (ImageView view : views) {
			Glide.clear(view);
		}
	}

	private void remember(ImageView imageView) {
		synchronized (tmpImageViews) {
			tmpImageViews.put(imageView, Boolean.TRUE);
		}
	}

	/**
	 * 已销毁的页面不能再发起加载，改用应用上下文
	 */
	private Context usableContext(Context requestContext) {
		if (requestContext == null) {
			return context;
		}
		if (requestContext instanceof Activity) {
			Activity activity = (Activity) requestContext;
			// Glide.with rejects a destroyed Activity, so requests for a finishing or destroyed
			// page go through the application context.
			if (activity.isFinishing() || activity.isDestroyed()) {
				return context;
			}
		}
		return requestContext;
	}
}
