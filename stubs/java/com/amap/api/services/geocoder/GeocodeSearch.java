package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Amap search SDK (not served). Reverse geocoding answers from a small data file
 * (setting "amap.regeo.file", default stubs/amap/regeo.csv: lat,lng,district,address a line): the
 * nearest place to the point. Answers on the main thread with code 1000, or 1800 when the file
 * can't be read.
 */
public class GeocodeSearch {
	public static final String FILE_SETTING = "amap.regeo.file";
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				RegeocodeAddress found = null;
				int code = 1000;
				try {
					// Any point gets the nearest line of the file, however far away. The Amap SDK
					// instead asks its server and keeps to the query's radius.
					found = nearest(query.point.getLatitude(), query.point.getLongitude());
				} catch (Exception e) {
					code = 1800;
				}
				final RegeocodeAddress address = found;
				final int rCode = code;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (l != null) {
							l.onRegeocodeSearched(rCode == 1000 ? new RegeocodeResult(address) : null, rCode);
						}
					}
				});
			}
		}).start();
	}

	private static RegeocodeAddress nearest(double lat, double lng) throws Exception {
		RegeocodeAddress best = null;
		double min = Double.MAX_VALUE;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(
				System.getProperty(FILE_SETTING, "stubs/amap/regeo.csv")), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] f = line.split(",", 4);
				if (f.length < 4 || line.startsWith("#")) {
					continue;
				}
				double dLat = Double.parseDouble(f[0]) - lat, dLng = Double.parseDouble(f[1]) - lng;
				double d = dLat * dLat + dLng * dLng;
				if (d < min) {
					min = d;
					best = new RegeocodeAddress();
					best.district = f[2];
					best.formatAddress = f[3];
				}
			}
		}
		return best;
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
