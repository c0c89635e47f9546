/*
 * Loads chat avatars and images through three tiers: a bitmap LruCache keyed by URL, a file cache
 * keyed by the URL's hashCode, and an HTTP download that runs only while wifiLoader is true.
 * getBitmap does this lookup and the downsampling on a background thread. DisplayImage and
 * DisplayGroupHeader start such a thread and post the result to the main looper, where imageViews
 * decides whether the view still wants the image. getGroupHeader tiles up to four member avatars
 * into one square, and the process-wide singleton holds the application context.
 */
package com.jh.ccp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jh.ccp.dao.UserInfoDao;
import com.jh.net.JHHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 聊天的头像与图片：内存缓存 + 文件缓存 + 网络；非 Wi-Fi 且未允许自动加载时不从网络取
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Context context;
	/**
	 * Capacity is counted in bytes because sizeOf returns each bitmap's byte count; a 96×96
	 * ARGB_8888 bitmap takes 36,864 of the 4,194,304.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ImageFileCache fileCache;
	private boolean wifiLoader = true;
	/** 每个图片视图当前应显示的内容（列表复用视图时，晚到的图片不再显示到别的行上） */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		// Holding the application context keeps the singleton from retaining an activity.
		this.context = context.getApplicationContext();
		fileCache = new ImageFileCache(this.context, ImageLoaderType.Photo);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void setWifiLoader(boolean wifiLoader) {
		this.wifiLoader = wifiLoader;
	}

	public LruCache<String, Bitmap> getMemoryCache() {
		return memoryCache;
	}

	/**
	 * 在后台线程调用
	 *
	 * @return 缩放到 width × height 以内的图片，取不到时为 null
	 */
	public Bitmap getBitmap(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// The file name is url.hashCode(), so two URLs with the same hash map to the same file.
		File file = fileCache.getFile(String.valueOf(url.hashCode()));
		// With wifiLoader false, only images already in the file cache are returned.
		if (!file.isFile() && wifiLoader) {
			download(url, file);
		}
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode pass reads only the dimensions.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// sample doubles while one more halving still covers the target on both sides. For a
		// 1000×800 image into 200×200, 500×400 and 250×200 pass but 125×100 fails, so sample is 4.
		// A zero width or height keeps sample at 1.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null) {
			// Cached under the URL alone, whatever size was requested.
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private void download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				byte[] data = JHHttpClient.readStream(in);
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			// A failed download deletes the partial file so it is not treated as cached next time.
			file.delete();
		}
	}

	/**
	 * @return 群头像：最多 4 位成员的头像拼成的方图，一个也取不到时为 null
	 */
	public Bitmap getGroupHeader(List<String> userIds) {
		List<String> urls = UserInfoDao.getInstance(context).getUserUrls(userIds);
		// A 96-pixel square split into four 48-pixel cells.
		int size = 96, cell = size / 2, n = 0;
		Bitmap group = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(group);
		for (String url : urls) {
			Bitmap head = getBitmap(url, cell, cell);
			if (head == null) {
				continue;
			}
			// Cells fill left to right, then top to bottom: n = 0 at (0,0), 1 at (48,0), 2 at
			// (0,48), 3 at (48,48). Only avatars actually fetched take a cell, so a missing one
			// leaves no gap.
			int x = (n % 2) * cell, y = (n / 2) * cell;
			canvas.drawBitmap(head, null, new Rect(x, y, x + cell, y + cell), null);
			if (++n == 4) {
				break;
			}
		}
		return n == 0 ? null : group;
	}

	/**
	 * @return bitmap 右上角加上 mark 的新图
	 */
	public Bitmap addWatermark(Bitmap bitmap, Bitmap mark) {
		// The mutable copy leaves the source bitmap untouched.
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (mark != null) {
			// The mark is drawn flush with the right edge at top 0.
			new Canvas(result).drawBitmap(mark, result.getWidth() - mark.getWidth(), 0, null);
		}
		return result;
	}

	public Map<ImageView, String> getImageViews() {
		return imageViews;
	}

	/**
	 * 在后台拼出群头像（members 为成员 id 的 JSON 数组）后显示到 imageView
	 */
	public void DisplayGroupHeader(final ImageView imageView, final String members) {
		// Records what the view should show before the thread starts; the posted result is applied
		// only if this entry is still the same.
		imageViews.put(imageView, members);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getGroupHeader(StringUtils.json2List(members));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && members.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 在后台取图后显示到 imageView（视图已改显示别的图片时不再显示）
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		// A memory-cache hit is shown at once, without a thread.
		Bitmap cached = url == null ? null : memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sizes are read when the thread runs; a view not yet laid out reports 0, which
				// means no downsampling.
				final Bitmap bitmap = getBitmap(url, imageView.getWidth(), imageView.getHeight());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
