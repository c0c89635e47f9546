package com.amap.api.maps.model;

/** Stand-in for the Amap 3D map SDK (not served): a circle the map view draws until removed. */
public class Circle {
	public final CircleOptions options;
	private final Runnable onRemove;

	public Circle(CircleOptions options, Runnable onRemove) {
		this.options = options;
		this.onRemove = onRemove;
	}

	public void remove() {
		onRemove.run();
	}
}
