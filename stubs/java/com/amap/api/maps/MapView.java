package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap 3D map SDK (not served): the map view. No tiles: a plain background with a
 * grid, and the map's circles, lines, markers and own location drawn as plain shapes and images.
 * A drag pans the camera, a tap hits a marker or the map.
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY, downX, downY;
	private boolean dragged;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing here, whereas the SDK's map view needs them forwarded from
	 * the activity.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(236, 240, 226));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setPathEffect(null);
		paint.setColor(Color.rgb(210, 214, 200));
		for (int x = 0; x < getWidth(); x += 64) {
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		for (int y = 0; y < getHeight(); y += 64) {
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		Projection projection = map.getProjection();
		for (Circle c : new ArrayList<>(map.circles)) {
			Point p = projection.toScreenLocation(c.options.center);
			float r = (float) (c.options.radius / map.getScalePerPixel());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(c.options.fillColor);
			canvas.drawCircle(p.x, p.y, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(c.options.strokeWidth);
			paint.setColor(c.options.strokeColor);
			canvas.drawCircle(p.x, p.y, r, paint);
		}
		for (Polyline l : new ArrayList<>(map.polylines)) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(l.options.width);
			paint.setColor(l.options.color);
			paint.setPathEffect(l.options.dotted ? new DashPathEffect(new float[]{20, 10}, 0) : null);
			List<LatLng> pts = l.options.points;
			for (int i = 1; i < pts.size(); i++) {
				Point a = projection.toScreenLocation(pts.get(i - 1)), b = projection.toScreenLocation(pts.get(i));
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			}
		}
		paint.setPathEffect(null);
		List<Marker> markers;
		synchronized (map.markers) {
			markers = new ArrayList<>(map.markers);
		}
		for (Marker m : markers) {
			Bitmap b = m.icon == null ? null : m.icon.getBitmap(getContext());
			if (b != null && m.position != null) {
				Point p = projection.toScreenLocation(m.position);
				canvas.drawBitmap(b, p.x - b.getWidth() * m.anchorU, p.y - b.getHeight() * m.anchorV, null);
			}
		}
		if (map.myLocation != null && (map.myLocationStyle == null || map.myLocationStyle.show)) {
			Point p = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
			Bitmap b = map.myLocationStyle == null || map.myLocationStyle.icon == null ? null : map.myLocationStyle.icon.getBitmap(getContext());
			if (b != null) {
				canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() / 2f, null);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLUE);
				canvas.drawCircle(p.x, p.y, 10, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.dispatchTouch(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				dragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (map.gesturesEnabled()) {
					map.panBy(event.getX() - lastX, event.getY() - lastY);
					dragged = dragged || Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10;
				}
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (dragged) {
					map.fireCameraChange(true);
				} else {
					map.tap(event.getX(), event.getY());
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
