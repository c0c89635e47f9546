package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

/** Stand-in for the Amap 3D map SDK (not served): a marker kept by the map view and drawn there. */
public class Marker {
	private static int sNextId;
	private final Overlays owner;
	private final String id = "Marker" + (++sNextId);
	public LatLng position;
	public String title;
	public String snippet;
	public float zIndex;
	public BitmapDescriptor icon;
	public float anchorU, anchorV;
	private Object object;
	private boolean removed;
	private boolean infoWindowShown;
	private Animation animation;
	private Animation.AnimationListener animationListener;

	/** The map view's side: what a marker tells its map. */
	public interface Overlays {
		void onRemove(Marker marker);

		void onToTop(Marker marker);

		void onChanged();
	}

	public Marker(Overlays owner, MarkerOptions o) {
		this.owner = owner;
		position = o.position;
		title = o.title;
		snippet = o.snippet;
		zIndex = o.zIndex;
		icon = o.icon;
		anchorU = o.anchorU;
		anchorV = o.anchorV;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		owner.onChanged();
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		owner.onChanged();
	}

	public void setToTop() {
		owner.onToTop(this);
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void setAnimationListener(Animation.AnimationListener listener) {
		this.animationListener = listener;
	}

	/** 动画按时长结束后回调监听 */
	public void startAnimation() {
		// Nothing moves here, unlike the Amap SDK, which plays the animation. Only the listener
		// hears the start and, after the duration, the end.
		final Animation.AnimationListener l = animationListener;
		if (l != null) {
			l.onAnimationStart();
		}
		long duration = animation == null ? 0 : animation.getDuration();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onAnimationEnd();
				}
			}
		}, duration);
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void remove() {
		if (!removed) {
			removed = true;
			owner.onRemove(this);
		}
	}

	public void destroy() {
		remove();
		icon = null;
	}
}
