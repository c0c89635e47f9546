package com.amap.api.services.geocoder;

/** Stand-in for the Amap search SDK (not served): forward geocoding is not asked for here. */
public class GeocodeResult {
}
