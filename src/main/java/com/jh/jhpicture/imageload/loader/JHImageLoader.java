package com.jh.jhpicture.imageload.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jh.jhpicture.imageload.config.SingleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载入口（基于 Glide 3）：
 * JHImageLoader.with(context).url(地址或资源id).asCircle().scale(1).placeHolder(id).error(id).into(imageView)。
 * 应用启动时调用 init 保存应用上下文；页面已销毁时改用应用上下文加载。可以在任意线程调用，加载总在主线程发起。
 */
public class JHImageLoader {

	/**
	 * Bound to the main looper. Calls from other threads are reposted here because Glide requests
	 * must start on the main thread.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private static Context appContext;

	/**
	 * 保存应用上下文
	 */
	public static void init(Context context) {
		// Null is ignored, so an earlier saved context stays.
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		// Falls back to the given context when it has no application context.
		appContext = app != null ? app : context;
	}

	/**
	 * 开始一次加载的配置
	 * 
	 * @param context 所在页面或应用的上下文
	 */
	public static SingleConfig.ConfigBuilder with(Context context) {
		return new SingleConfig.ConfigBuilder(context);
	}

	/**
	 * 按配置显示到控件；没有地址和资源时显示错误图（没有错误图时显示占位图）
	 */
	public static void load(final SingleConfig config, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Off the main thread the whole call is reposted, so the load starts after this returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					load(config, imageView);
				}
			});
			return;
		}
		// A null config context falls back to the view's context.
		Context context = usableContext(config.getContext() != null ? config.getContext() : imageView.getContext());
		// Null when no context is usable, or when there is neither address nor resource.
		BitmapRequestBuilder<?, Bitmap> request = context == null ? null : build(context, config);
		if (request == null) {
			// Cancels any earlier request on this view so it cannot replace the fallback image
			// later.
			Glide.clear(imageView);
			// Error image first, then placeholder, else the view is emptied.
			int res = config.getErrorResId() != 0 ? config.getErrorResId() : config.getPlaceHolderResId();
			if (res != 0) {
				imageView.setImageResource(res);
			} else {
				imageView.setImageDrawable(null);
			}
			return;
		}
		request.into(imageView);
	}

	/**
	 * 按配置取得位图，结果在主线程交给 listener；设置了 toAdaptWidth 时位图按该宽度等比缩放
	 */
	public static void loadBitmap(final SingleConfig config, final SingleConfig.BitmapListener listener) {
		// Posted like load, so the listener is always called on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					loadBitmap(config, listener);
				}
			});
			return;
		}
		// Only the config's context is used; without one this falls back to the context saved by
		// init.
		Context context = usableContext(config.getContext());
		BitmapRequestBuilder<?, Bitmap> request = context == null ? null : build(context, config);
		if (request == null) {
			if (listener != null) {
				listener.onFail();
			}
			return;
		}
		request.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				// With a null listener the bitmap is still loaded but dropped.
				if (listener == null) {
					return;
				}
				Bitmap result = resource;
				int width = config.getAdaptWidth();
				// Scales only for a positive target width that differs from the source width.
				if (width > 0 && resource.getWidth() > 0 && resource.getWidth() != width) {
					// Height keeps the aspect ratio: 400x300 at width 200 gives
					// round(300*200/400)=150. A source like 1000x1 would round to 0, so it is kept
					// at least 1.
					int height = Math.max(1, Math.round((float) resource.getHeight() * width / resource.getWidth()));
					// A new bitmap; the one from Glide is left as it was.
					result = Bitmap.createScaledBitmap(resource, width, height, true);
				}
				listener.onSuccess(result);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				if (listener != null) {
					listener.onFail();
				}
			}
		});
	}

	/**
	 * 根据配置建立 Glide 请求；没有地址和资源时为 null
	 */
	private static BitmapRequestBuilder<?, Bitmap> build(Context context, SingleConfig config) {
		RequestManager manager = Glide.with(context);
		BitmapRequestBuilder<?, Bitmap> request;
		// A resource id takes precedence over an address.
		if (config.getResId() != 0) {
			request = manager.load(Integer.valueOf(config.getResId())).asBitmap();
		} else if (!TextUtils.isEmpty(config.getUrl())) {
			// Null and empty addresses both end with no request.
			request = manager.load(config.getUrl()).asBitmap();
		} else {
			return null;
		}
		if (config.getPlaceHolderResId() != 0) {
			request.placeholder(config.getPlaceHolderResId());
		}
		if (config.getErrorResId() != 0) {
			request.error(config.getErrorResId());
		}
		// Scale first, then circle or rounded corners, so the shape is cut from the scaled image.
		List<BitmapTransformation> transformations = new ArrayList<BitmapTransformation>();
		if (config.getScaleMode() == SingleConfig.SCALE_CENTER_CROP) {
			transformations.add(new CenterCrop(context));
		} else if (config.getScaleMode() == SingleConfig.SCALE_FIT_CENTER) {
			transformations.add(new FitCenter(context));
		}
		if (config.isAsCircle()) {
			transformations.add(new CircleTransformation(context));
		} else if (config.getRoundCornerDp() > 0) {
			// dp to px: 8 dp at density 3.0 gives 24 px.
			float radius = config.getRoundCornerDp() * context.getResources().getDisplayMetrics().density;
			transformations.add(new RoundCornerTransformation(context, radius));
		}
		if (!transformations.isEmpty()) {
			// All are passed in one call because in Glide 3 a later transform call replaces the
			// earlier ones.
			request.transform(transformations.toArray(new BitmapTransformation[transformations.size()]));
		}
		return request;
	}

	/**
	 * 已结束的页面不能再发起加载，改用应用上下文
	 */
	private static Context usableContext(Context context) {
		// Null when init was never called.
		if (context == null) {
			return appContext;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// Glide.with on a destroyed Activity throws, so the application context is used
			// instead.
			if (activity.isFinishing() || activity.isDestroyed()) {
				return appContext != null ? appContext : activity.getApplicationContext();
			}
		}
		return context;
	}

	/**
	 * 取位图中央的正方形并裁成圆形
	 */
	private static class CircleTransformation extends BitmapTransformation {

		CircleTransformation(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// Centered square: a 300x200 source gives size 200, left 50, top 0.
			int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
			int left = (toTransform.getWidth() - size) / 2;
			int top = (toTransform.getHeight() - size) / 2;
			Bitmap result = obtain(pool, size, size);
			BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			if (left != 0 || top != 0) {
				Matrix matrix = new Matrix();
				// Shifts the source so the square's top-left corner meets the output's origin.
				matrix.setTranslate(-left, -top);
				shader.setLocalMatrix(matrix);
			}
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(shader);
			float r = size / 2f;
			new Canvas(result).drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide puts this id in its cache key, so it must differ between transformations with
			// different output.
			return "com.jh.jhpicture.imageload.Circle";
		}
	}

	/**
	 * 矩形圆角
	 */
	private static class RoundCornerTransformation extends BitmapTransformation {

		private final float radius;

		RoundCornerTransformation(Context context, float radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// Keeps the source size; outWidth and outHeight are not used.
			int width = toTransform.getWidth();
			int height = toTransform.getHeight();
			Bitmap result = obtain(pool, width, height);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			// The radius is part of the id, so different radii are cached separately.
			return "com.jh.jhpicture.imageload.RoundCorner" + radius;
		}
	}

	/**
	 * 从位图池取一张透明的 ARGB_8888 位图，没有可复用的则新建
	 */
	private static Bitmap obtain(BitmapPool pool, int width, int height) {
		Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		// Pooled bitmaps can still hold old pixels. They are cleared so the area outside the
		// circle or corners stays transparent.
		bitmap.eraseColor(Color.TRANSPARENT);
		return bitmap;
	}
}
