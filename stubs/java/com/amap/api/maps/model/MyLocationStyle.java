package com.amap.api.maps.model;

/** Stand-in for the Amap 3D map SDK (not served): how the own location is shown. */
public class MyLocationStyle {
	public BitmapDescriptor icon;
	public boolean show = true;
	public int type;
	public long interval;

	public MyLocationStyle interval(long interval) {
		this.interval = interval;
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * Ignored here, unlike the Amap SDK, which colours the accuracy circle's edge.
	 */
	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle myLocationType(int type) {
		this.type = type;
		return this;
	}

	public MyLocationStyle showMyLocation(boolean show) {
		this.show = show;
		return this;
	}
}
