package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Stand-in for the Amap 3D map SDK (not served): the nearest point of a path. */
public class SpatialRelationUtil {
	public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
		int best = 0;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < points.size(); i++) {
			double dLat = points.get(i).latitude - p.latitude;
			double dLng = points.get(i).longitude - p.longitude;
			double d = dLat * dLat + dLng * dLng;
			if (d < min) {
				min = d;
				best = i;
			}
		}
		return new Pair<>(best, points.get(best));
	}
}
