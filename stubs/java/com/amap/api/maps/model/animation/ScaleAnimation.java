package com.amap.api.maps.model.animation;

/** Stand-in for the Amap 3D map SDK (not served): a scale animation of a marker. */
public class ScaleAnimation extends Animation {
	/**
	 * The scales are dropped here, unlike the Amap SDK, which scales the marker between them.
	 */
	public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
	}
}
