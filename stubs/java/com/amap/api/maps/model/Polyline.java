package com.amap.api.maps.model;

/** Stand-in for the Amap 3D map SDK (not served): a line the map view draws until removed. */
public class Polyline {
	public final PolylineOptions options;
	private final Runnable onRemove;

	public Polyline(PolylineOptions options, Runnable onRemove) {
		this.options = options;
		this.onRemove = onRemove;
	}

	public void remove() {
		onRemove.run();
	}
}
