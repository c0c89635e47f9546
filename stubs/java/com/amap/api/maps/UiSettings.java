package com.amap.api.maps;

/** Stand-in for the Amap 3D map SDK (not served): gesture switches (only "all gestures" is acted on). */
public class UiSettings {
	boolean allGestures = true;

	public void setAllGesturesEnabled(boolean enabled) {
		allGestures = enabled;
	}

	/**
	 * Ignored here, unlike the Amap SDK, where this shows or hides the zoom buttons.
	 */
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setTiltGesturesEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setLogoBottomMargin(int margin) {
	}
}
