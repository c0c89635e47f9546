package com.jh.ccp.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelmedor.commonlib.R;

/**
 * 发送位置：地图上定位到自己，逆地理编码出地址；点“发送”把坐标与地址（extras "latitude"、"longitude"、
 * "address"）交回聊天界面
 */
public class LocationActivity extends BaseActivity {
	private MapView mapView;
	private TextView addressView;
	private Button send;
	/**
	 * Null until the first onMyLocationChange; the send button stays disabled until then, so its
	 * click never reads a null location.
	 */
	private Location location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addressView = new TextView(this);
		layout.addView(addressView);
		send = new Button(this);
		send.setText(R.string.str_send);
		// Enabled only after a successful reverse geocode, when both location and address are set.
		send.setEnabled(false);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("latitude", location.getLatitude());
				data.putExtra("longitude", location.getLongitude());
				data.putExtra("address", addressView.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(send);
		mapView = new MapView(this);
		layout.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		// The map view must get the activity lifecycle calls: onCreate here, and onResume, onPause
		// and onDestroy below.
		mapView.onCreate(savedInstanceState);

		final GeocodeSearch search = new GeocodeSearch(this);
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// Only rCode 1000 counts as success; any other code leaves the address text and
				// button as they were.
				if (rCode == 1000) {
					addressView.setText(result.getRegeocodeAddress().getFormatAddress());
					send.setEnabled(true);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		AMap map = mapView.getMap();
		map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location l) {
				location = l;
				// Every fix starts a new lookup with a 200 m radius. The latest result overwrites
				// the address, which may briefly lag the stored location.
				search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(l.getLatitude(), l.getLongitude()), 200, "autonavi"));
			}
		});
		map.setMyLocationEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
