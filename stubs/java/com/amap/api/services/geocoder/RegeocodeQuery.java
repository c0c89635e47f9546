package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for the Amap search SDK (not served): a reverse-geocode question, a point and a radius in metres. */
public class RegeocodeQuery {
	final LatLonPoint point;
	final float radius;

	/**
	 * Here latLonType is dropped and the radius is never read. The Amap SDK uses them for the
	 * point's coordinate system and the search range.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}
}
