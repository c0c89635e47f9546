/*
 * Delivers device positions to JHLocationListener callbacks through the platform LocationManager.
 * Each registered listener is paired with its own platform listener in listeners. Positions arrive
 * on the main looper and are turned into LocationInfo on one worker thread, because reverse
 * geocoding can block, and the result is posted back to the main thread. Just before delivery the
 * pairing is checked again, so a listener unregistered in the meantime gets nothing more.
 * Registering the same listener again replaces its earlier platform registration.
 */
package com.jh.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位服务：注册的监听先收到系统最近一次位置（GPS、网络），之后收到系统的位置更新，直到注销。
 * 没有定位权限或没有可用的定位来源时回调 onError。
 */
public class LocationService {
    /**
     * Created lazily, one per process, by the synchronized getInstance.
     */
    private static LocationService instance;
    private final Map<JHLocationListener, LocationListener> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so conversions run one at a time, in the order the positions arrived.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LocationManager locationManager;
    /**
     * The application context, used by the Geocoder and set again on every registration.
     */
    private Context context;

    public static synchronized LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /**
     * @param type 定位方式（0 为单次），这里每次注册都先给出最近一次位置
     */
    @SuppressLint("MissingPermission")
    public synchronized void registerListener(Context context, int type, final JHLocationListener listener) {
        this.context = context.getApplicationContext();
        if (!JHLocationService.hasLocationPermission(context)) {
            // Reported at once on the caller's thread with code "12", and nothing is registered.
            listener.onError("12", "没有定位权限");
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener platform = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        final LocationInfo info = toInfo(location);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listeners.containsKey(listener)) {
                                    listener.onLocationChanged(info, true);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // A second registration of the same listener stops the old platform listener's updates, so
        // one listener never gets two streams.
        LocationListener old = listeners.put(listener, platform);
        if (old != null) {
            locationManager.removeUpdates(old);
        }
        boolean hasProvider = false;
        Location last = null;
        // GPS comes first, so its last position is preferred, and the network's is used only when
        // GPS has none. Every enabled provider sends updates at most every 2000 ms, with no
        // minimum distance, on the main looper.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                hasProvider = true;
                locationManager.requestLocationUpdates(provider, 2000, 0, platform, Looper.getMainLooper());
                if (last == null) {
                    last = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        // Code "13" when neither provider is enabled. Otherwise a known last position is sent with
        // false as the second argument, while live updates send true.
        if (!hasProvider) {
            listener.onError("13", "定位服务未开启");
        } else if (last != null) {
            final Location lastLocation = last;
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    final LocationInfo info = toInfo(lastLocation);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.containsKey(listener)) {
                                listener.onLocationChanged(info, false);
                            }
                        }
                    });
                }
            });
        }
    }

    public synchronized void unregisterListener(JHLocationListener listener) {
        // Does nothing for a listener that is not registered. Once the entry is gone, conversions
        // still queued for it are not delivered, because the posted callbacks check the map.
        LocationListener platform = listeners.remove(listener);
        if (platform != null && locationManager != null) {
            locationManager.removeUpdates(platform);
        }
    }

    /** 位置转为定位结果；系统有地理编码时带上地址（系统地理编码不给行政区编码） */
    private LocationInfo toInfo(Location location) {
        // Stays empty when there is no Geocoder, when the lookup throws or finds nothing, or when
        // the first address has no first line. Only one result is asked for.
        String address = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    address = list.get(0).getAddressLine(0) == null ? "" : list.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new LocationInfo(location.getLatitude(), location.getLongitude(), address, "");
    }

    /** 经纬度 */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
