package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/** Stand-in for the Amap 3D map SDK (not served): a marker that moves along points over a time. */
public class SmoothMoveMarker {
	private final AMap map;
	private Marker marker;
	private BitmapDescriptor descriptor;
	private List<LatLng> points;
	private long duration;

	public SmoothMoveMarker(AMap map) {
		this.map = map;
	}

	public void setDescriptor(BitmapDescriptor descriptor) {
		this.descriptor = descriptor;
		if (marker != null) {
			marker.setIcon(descriptor);
		}
	}

	public void setPoints(List<LatLng> points) {
		this.points = points;
		getMarker().setPosition(points.get(0));
	}

	public void setTotalDuration(int seconds) {
		duration = seconds * 1000L;
	}

	public Marker getMarker() {
		if (marker == null) {
			marker = map.addMarker(new MarkerOptions().position(new LatLng(0, 0)).icon(descriptor));
		}
		return marker;
	}

	public void startSmoothMove() {
		if (points == null || points.size() < 2) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0, points.size() - 1);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				float f = (Float) a.getAnimatedValue();
				int i = Math.min((int) f, points.size() - 2);
				float t = f - i;
				LatLng p = points.get(i), q = points.get(i + 1);
				marker.setPosition(new LatLng(p.latitude + (q.latitude - p.latitude) * t, p.longitude + (q.longitude - p.longitude) * t));
			}
		});
		animator.start();
	}
}
