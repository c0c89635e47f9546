package com.amap.api.services.geocoder;

/** Stand-in for the Amap search SDK (not served): the address found for a point. */
public class RegeocodeAddress {
	String formatAddress;
	String district;

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getDistrict() {
		return district;
	}
}
