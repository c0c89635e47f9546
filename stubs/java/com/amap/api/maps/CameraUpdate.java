package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the Amap 3D map SDK (not served): a camera change, a zoom or a box to fit. */
public class CameraUpdate {
	final Float zoom;
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(Float zoom, LatLngBounds bounds, int padding) {
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}
}
