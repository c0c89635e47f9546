package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Amap 3D map SDK (not served): a line through points; textures are kept but drawn as the plain colour. */
public class PolylineOptions {
	public final List<LatLng> points = new ArrayList<>();
	public float width = 10;
	public int color = 0xff2db2ff;
	public boolean dotted;
	private List<BitmapDescriptor> textures;
	private List<Integer> textureIndex;

	public PolylineOptions addAll(Iterable<LatLng> list) {
		for (LatLng p : list) {
			points.add(p);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions setDottedLine(boolean dotted) {
		this.dotted = dotted;
		return this;
	}

	/**
	 * Ignored here, unlike the Amap SDK, which then draws the line along great circles.
	 */
	public PolylineOptions geodesic(boolean geodesic) {
		return this;
	}

	public PolylineOptions useGradient(boolean gradient) {
		return this;
	}

	public PolylineOptions setUseTexture(boolean use) {
		return this;
	}

	public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
		textures = new ArrayList<>();
		textures.add(texture);
		return this;
	}

	public PolylineOptions setCustomTextureList(List<BitmapDescriptor> list) {
		textures = list;
		return this;
	}

	public PolylineOptions setCustomTextureIndex(List<Integer> index) {
		textureIndex = index;
		return this;
	}
}
