package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the Amap 3D map SDK (not served): screen pixels to degrees and back for the current
 * camera, a plain equirectangular projection with 256 * 2^zoom pixels round the world.
 */
public class Projection {
	private final AMap map;

	Projection(AMap map) {
		this.map = map;
	}

	/**
	 * Latitude maps linearly to pixels here, unlike the Amap SDK, whose map is in Web Mercator.
	 */
	static double pixelsPerDegree(float zoom) {
		return 256 * Math.pow(2, zoom) / 360;
	}

	public LatLng fromScreenLocation(Point p) {
		double ppd = pixelsPerDegree(map.zoom);
		return new LatLng(map.center.latitude - (p.y - map.height() / 2.0) / ppd,
				map.center.longitude + (p.x - map.width() / 2.0) / ppd);
	}

	public Point toScreenLocation(LatLng latLng) {
		double ppd = pixelsPerDegree(map.zoom);
		return new Point((int) Math.round(map.width() / 2.0 + (latLng.longitude - map.center.longitude) * ppd),
				(int) Math.round(map.height() / 2.0 - (latLng.latitude - map.center.latitude) * ppd));
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, map.height())),
				fromScreenLocation(new Point(map.width(), 0))));
	}

	public static class VisibleRegion {
		public final LatLngBounds latLngBounds;

		VisibleRegion(LatLngBounds latLngBounds) {
			this.latLngBounds = latLngBounds;
		}
	}
}
