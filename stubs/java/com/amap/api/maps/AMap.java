package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap 3D map SDK (not served). The map of one MapView: it keeps the camera
 * (centre and zoom), the markers, circles and lines, and tells its listeners of camera changes,
 * taps and the own location. The own location is the setting "amap.location" of this machine
 * ("lat,lng", a Java system property), given once each time the location layer is switched on.
 */
public class AMap implements Marker.Overlays {
	public static final String LOCATION_SETTING = "amap.location";

	private final MapView view;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	LatLng center = new LatLng(39.908, 116.397);
	float zoom = 10;
	final List<Marker> markers = new ArrayList<>();
	final List<Circle> circles = new ArrayList<>();
	final List<Polyline> polylines = new ArrayList<>();
	MyLocationStyle myLocationStyle;
	Location myLocation;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapTouchListener touchListener;
	private OnMyLocationChangeListener myLocationChangeListener;

	AMap(MapView view) {
		this.view = view;
	}

	int width() {
		return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
	}

	int height() {
		return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(center, zoom);
	}

	public float getScalePerPixel() {
		return (float) (111320 / Projection.pixelsPerDegree(zoom));
	}

	public void moveCamera(CameraUpdate update) {
		apply(update);
		fireCameraChange(true);
	}

	/**
	 * The camera moves at once, unlike the SDK, which animates. Listeners hear of the move on a
	 * later main-loop turn.
	 */
	public void animateCamera(CameraUpdate update) {
		apply(update);
		main.post(new Runnable() {
			@Override
			public void run() {
				fireCameraChange(true);
			}
		});
	}

	/**
	 * Does nothing, since no camera move here is animated.
	 */
	public void stopAnimation() {
	}

	private void apply(CameraUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		} else {
			LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
			center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
			double w = Math.max(1, width() - 2 * update.padding), h = Math.max(1, height() - 2 * update.padding);
			double spanLng = Math.max(1e-6, ne.longitude - sw.longitude), spanLat = Math.max(1e-6, ne.latitude - sw.latitude);
			double ppd = Math.min(w / spanLng, h / spanLat);
			zoom = (float) Math.max(3, Math.min(20, Math.log(ppd * 360 / 256) / Math.log(2)));
		}
		view.postInvalidate();
	}

	/** 平移 dx/dy 像素（手势） */
	void panBy(float dx, float dy) {
		double ppd = Projection.pixelsPerDegree(zoom);
		center = new LatLng(center.latitude + dy / ppd, center.longitude - dx / ppd);
		view.invalidate();
		fireCameraChange(false);
	}

	void fireCameraChange(boolean finish) {
		if (cameraChangeListener != null) {
			CameraPosition position = getCameraPosition();
			cameraChangeListener.onCameraChange(position);
			if (finish) {
				cameraChangeListener.onCameraChangeFinish(position);
			}
		}
	}

	boolean gesturesEnabled() {
		return uiSettings.allGestures;
	}

	void dispatchTouch(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
	}

	/** 点击：命中最上面的 Marker，否则为地图点击 */
	void tap(float x, float y) {
		List<Marker> hits = new ArrayList<>(markers);
		for (int i = hits.size() - 1; i >= 0; i--) {
			Marker m = hits.get(i);
			if (m.icon == null || m.icon.getBitmap(view.getContext()) == null) {
				continue;
			}
			Bitmap b = m.icon.getBitmap(view.getContext());
			android.graphics.Point p = getProjection().toScreenLocation(m.position);
			float left = p.x - b.getWidth() * m.anchorU, top = p.y - b.getHeight() * m.anchorV;
			if (x >= left && x <= left + b.getWidth() && y >= top && y <= top + b.getHeight()) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(m);
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		synchronized (markers) {
			markers.add(marker);
		}
		view.postInvalidate();
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		final Circle[] c = new Circle[1];
		c[0] = new Circle(options, new Runnable() {
			@Override
			public void run() {
				circles.remove(c[0]);
				view.postInvalidate();
			}
		});
		circles.add(c[0]);
		view.postInvalidate();
		return c[0];
	}

	public Polyline addPolyline(PolylineOptions options) {
		final Polyline[] l = new Polyline[1];
		l[0] = new Polyline(options, new Runnable() {
			@Override
			public void run() {
				polylines.remove(l[0]);
				view.postInvalidate();
			}
		});
		polylines.add(l[0]);
		view.postInvalidate();
		return l[0];
	}

	/** 清除覆盖物；isKeepMyLocation 为 true 时保留定位层 */
	public void clear(boolean isKeepMyLocation) {
		synchronized (markers) {
			markers.clear();
		}
		circles.clear();
		polylines.clear();
		if (!isKeepMyLocation) {
			myLocation = null;
		}
		view.postInvalidate();
	}

	@Override
	public void onRemove(Marker marker) {
		synchronized (markers) {
			markers.remove(marker);
		}
		view.postInvalidate();
	}

	@Override
	public void onToTop(Marker marker) {
		synchronized (markers) {
			if (markers.remove(marker)) {
				markers.add(marker);
			}
		}
		view.postInvalidate();
	}

	@Override
	public void onChanged() {
		view.postInvalidate();
	}

	public void runOnDrawFrame() {
		view.postInvalidate();
	}

	public void removecache() {
	}

	public void reloadMap() {
		view.postInvalidate();
	}

	public void showMapText(boolean show) {
	}

	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		final Bitmap b = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onMapScreenShot(b);
			}
		});
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		locate();
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
		locate();
	}

	private void locate() {
		if (!myLocationEnabled) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				// The position comes from this setting, not from a device fix as in the SDK. When
				// the setting is unset, it falls back to 39.908,116.397. A value without a comma
				// throws on the main looper.
				String[] v = System.getProperty(LOCATION_SETTING, "39.908,116.397").split(",");
				Location location = new Location("amap");
				location.setLatitude(Double.parseDouble(v[0].trim()));
				location.setLongitude(Double.parseDouble(v[1].trim()));
				myLocation = location;
				view.invalidate();
				if (myLocationChangeListener != null) {
					myLocationChangeListener.onMyLocationChange(location);
				}
			}
		});
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		cameraChangeListener = l;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		touchListener = l;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
		myLocationChangeListener = l;
	}

	/**
	 * Ignored, unlike the SDK, which builds a marker's info window from the adapter. No info
	 * window is ever shown.
	 */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);

		void onMapScreenShot(Bitmap bitmap, int status);
	}
}
