package com.jh.publicintelligentsupersion.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片处理
 */
public class ImgHandleUtils {

	/**
	 * 在图片的副本上画出标注框（{left, top, right, bottom}），再显示到 iv
	 */
	public static void drawRectangles(Bitmap bitmap, List<float[]> rects, ImageView iv) {
		// Draws on a mutable copy, so the caller's bitmap stays unchanged even if it is immutable.
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(copy);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke grows with the width: a 1000 px wide image gives 5 px, and anything under 400
		// px wide gets 2 px.
		paint.setStrokeWidth(Math.max(2, copy.getWidth() / 200f));
		for (float[] r : rects) {
			canvas.drawRect(r[0], r[1], r[2], r[3], paint);
		}
		iv.setImageBitmap(copy);
	}
}
