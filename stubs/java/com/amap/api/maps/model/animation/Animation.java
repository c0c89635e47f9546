package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** Stand-in for the Amap 3D map SDK (not served): a marker animation; only its length is kept. */
public abstract class Animation {
	private long duration;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Ignored here, unlike the Amap SDK, which applies it to the animation's timing.
	 */
	public void setInterpolator(Interpolator interpolator) {
	}

	public interface AnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}
}
