package com.amap.api.maps.model;

/** Stand-in for the Amap 3D map SDK (not served): the camera's centre and zoom. */
public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
