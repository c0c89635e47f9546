package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the Amap 3D map SDK (not served). */
public class CameraUpdateFactory {
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom, null, 0);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, bounds, padding);
	}
}
