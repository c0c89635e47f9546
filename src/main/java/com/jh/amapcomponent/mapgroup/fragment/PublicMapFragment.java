/*
 * Hosts an AMap MapView in a support Fragment and draws MapModel items as clickable markers, plus
 * circles, route lines and markers that move along tracks. setMapData and addMapData pass models
 * to an AsyncTask whose onPostExecute builds the markers on the main thread. Each marker title
 * holds "flagId@@position", where position indexes datas; click, refresh and pulse code all parse
 * that suffix back out. Selection lives in mCurrentMarker: a marker click swaps in the selected
 * icon, and map clicks, drags and reloads go through onMapAllClick to restore or drop it. Marker
 * icons come from the callback registered through getMapIconView.
 */
package com.jh.amapcomponent.mapgroup.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jh.amapcomponent.mapgroup.impl.MapViewImpl;
import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.mapgroup.utils.MapUtils;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.utils.LocationUtils;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.location.LocationService;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers itself with AMap as the listener for marker clicks, map clicks, camera changes and
 * touches, and as the info window adapter, so every map event passes through this class before any
 * host listener sees it.
 */
public class PublicMapFragment extends Fragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, MapViewImpl, AMap.OnMyLocationChangeListener, AMap.InfoWindowAdapter {
    private AMap aMap;
    private boolean allGesturesEnabled = true;
    private View mapLayout;
    private MapView mapView;
    private Animation animation;
    private ScaleAnimation scaleAnimation;
    private MapViewImpl.GetViewCallBack viewCallBack;//获取view的接口
    private MapViewImpl.GetInfoWindowViewCallBack infoWindowCallBack;//信息窗口view接口
    private MapViewImpl.OnMapClickOutsideLisener onClickViewOutSide;//外部点击事件监听
    private AMap.OnCameraChangeListener cameraChangeListener;
    public Circle mCurrentCircle;
    private OnMapChangeFinish chageFinish;
    /**
     * No shown code reads z.
     */
    int z = 0;
    /**
     * Checked on each model in setMapListData; while true, the rest of the batch gets no markers.
     */
    boolean mIsDown = false;

    /**
     * The marker currently shown with its selected icon, or null. onMapAllClick restores or
     * removes it and then clears it.
     */
    private Marker mCurrentMarker;
    /**
     * The marker whose info window may be open; onMapClick hides that window.
     */
    private Marker mCurrentInfoWindowMarker;
    /**
     * Time of the last ACTION_UP in milliseconds, used by onTouch to tell a quick repeat tap from
     * a separate one.
     */
    private long lastClickTime = 0;
    /**
     * When true, a marker click swaps the marker's icon for the selected view. When false, a click
     * only reports the position through GetViewCallBack.onClick.
     */
    public boolean isClickSetIcon = false;
    private MyLocationStyle myLocationStyle;//定位样式
    private OnTouchDownListener mOnTouchDownListener;
    private List<SmoothMoveMarker> smoothMoveMarkers;
    private List<Polyline> polylines;
    public AMap.OnMyLocationChangeListener myLocationChangeListener;
    private OnAddress addressListner;
    private double selfLat;
    private double selfLng;
    private GeocodeSearch geocoderSearch;
    /**
     * All markers from the current data, in the order they were added. Several refresh methods
     * lock on this list, and index-based methods use it as a position lookup.
     */
    private List<Marker> mapScreenMarkers = new ArrayList<>(); //屏幕上的Marker
    private OnLoadDataListener mOnLoadDataListener; //数据显示回调监听
    private AMap.OnMapTouchListener mOnTouchEventListener; //触摸监听
    /**
     * Models in position order; the number after "@@" in a marker title is an index into this
     * list.
     */
    private List<MapModel> datas = new ArrayList<>();
    private MyTask mMyTask;
    /**
     * Set while MyTask or FrushmarkerTask is between doInBackground and onPostExecute or
     * onCancelled; onMarkerClick ignores clicks while it is true.
     */
    private boolean mIsRuning = false;
    private FrushmarkerTask mFrushmarkerTask;
    private Handler handler = new Handler();
    /**
     * The markers built or reused by the latest load, which are the ones the delayed pulse
     * animation walks.
     */
    List<Marker> mapScreenMarkersCurrent = new ArrayList<>();

    Polyline polyline = null;
    List<MapDataSourceBean> mapDataSourceBeans = new ArrayList<>();
    private MapListner mapListner;

    public void setMapListener(MapListner mapListner) {
        this.mapListner = mapListner;
    }

    public PublicMapFragment() {

    }

    public PublicMapFragment(MapListner mapListner) {
        this.mapListner = mapListner;
    }

    /**
     * Passing false turns off every gesture in setMapConfig, giving a map the user cannot pan or
     * zoom.
     */
    public PublicMapFragment(boolean allGesturesEnabled) {
        this.allGesturesEnabled = allGesturesEnabled;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sends the same location broadcast as onDestroy, limited to receivers that hold the
        // permission LocationUtils returns.
        Intent intent = new Intent("com.jh.amapcomponent.LOCATION_SEND");
        getActivity().sendBroadcast(intent, LocationUtils.getLocationPermission(getActivity()));
        // The layout is inflated only once and the same view is returned on later onCreateView
        // calls, so the map and its markers outlive a view rebuild.
        if (mapLayout == null) {
            mapLayout = inflater.inflate(R.layout.fragment_public_map, null);
            mapView = (MapView) mapLayout.findViewById(R.id.mapview);
            // MapView needs its lifecycle calls forwarded; onCreate must come before getMap.
            // onResume, onPause, onDestroy and onSaveInstanceState below forward the rest.
            mapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mapView.getMap();
            } else {
                if (mapLayout.getParent() != null) {
                    ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
                }
            }
        }
        // These track lists are recreated on every onCreateView, so lines and moving markers drawn
        // earlier are no longer tracked by clearTrack or drawTrackAnim.
        polylines = new ArrayList<>();
        smoothMoveMarkers = new ArrayList<>();
        aMap.removecache();
        aMap.reloadMap();
        aMap.runOnDrawFrame();
        // Runs after aMap is set, because setMapConfig reads its UiSettings and registers
        // listeners on it.
        setMapConfig();
        return mapLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
    }

    public void getMapScreenShot(AMap.OnMapScreenShotListener onMapScreenShotListener) {
        aMap.getMapScreenShot(onMapScreenShotListener);
    }

    /**
     * 设置一些amap的属性
     */
    private void setMapConfig() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(allGesturesEnabled);//设置地图是否可以手势滑动
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//设置地图是否允许手势旋转
        // A negative bottom margin pushes the logo below the visible map edge.
        uiSettings.setLogoBottomMargin(-50);//隐藏logo
        // 设置点击、相机变化和触摸监听
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);//设置地图单击事件监听器
        aMap.setOnCameraChangeListener(this);//设置地图变化事件监听器
        aMap.setOnMapTouchListener(this);
        aMap.showMapText(false);
        // Fires only after the listeners are registered, so the host can use the map at once.
        if (mapListner != null) {
            mapListner.onInitFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public float getCurrentZoom() {
        return aMap.getCameraPosition().zoom;
    }

    @Override
    public void setCurrentZoom(float currentZoom) {
        // Jumps to the zoom with no animation.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(currentZoom));
    }


    /**
     * 手势监听
     *
     * @param cameraChangeListener
     */
    public void setOncameraChangeLisener(AMap.OnCameraChangeListener cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;
    }


    public void setInfoWindowListener() {
        if (aMap != null) {
            aMap.setInfoWindowAdapter(this);
        }

    }


    /**
     * Turns on the my-location layer with a 2000 ms update interval, a custom icon and a
     * transparent accuracy circle, and routes each fix to onMyLocationChange. The overloads below
     * differ only in the location type passed in and in whether the dot is shown.
     */
    public void initLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.store_info_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(this);
        myLocationStyle.myLocationType(6);////设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public void initLocation(int type) {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.store_info_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(this);
        myLocationStyle.myLocationType(type);////设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public void initLocation(int type, boolean isVisibilty) {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.store_info_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(this);
        myLocationStyle.showMyLocation(isVisibilty);
        myLocationStyle.myLocationType(type);////设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        Intent intent = new Intent("com.jh.amapcomponent.LOCATION_SEND");

        getActivity().sendBroadcast(intent, LocationUtils.getLocationPermission(getActivity()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 给新添加的Marker播放放大出现的动画
     */
    private void startGrowAnimation(Marker marker) {
        // A null marker is skipped. The single 500 ms grow animation, scaling from 0 to 1, is
        // built once and shared by every new marker.
        if (null != marker) {
            if (animation == null) {
                animation = new ScaleAnimation(0, 1, 0, 1);
                animation.setInterpolator(new LinearInterpolator());
                //整个动画所需要的时间
                animation.setDuration(500);
            }
            marker.setAnimation(animation);
            Log.e("startMySlefMarke:", marker.toString());
            marker.startAnimation();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera movement goes only to the host's listener; the OnMapChangeFinish callback hears
        // only about finished moves.
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }

    }

    public void setOnCameraChangeFinish(OnMapChangeFinish finish) {
        this.chageFinish = finish;
    }

    public void addMapData(List<MapModel> models) {
        setMapDataThread(true, models);
    }

    public void stopAnimaCamera() {
        if (aMap != null) {
            aMap.stopAnimation();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Both registered callbacks hear about a finished move, OnMapChangeFinish first.
        if (chageFinish != null) {
            chageFinish.onMapChangeFinish(cameraPosition);
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }

    }

    //点击空白处回调
    public void setMapOutSideLisener(OnMapClickOutsideLisener lisener) {
        this.onClickViewOutSide = lisener;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap first clears any selected marker (type 1), then hides the open info window.
        this.onMapAllClick(1);
        if (mCurrentInfoWindowMarker != null && mCurrentInfoWindowMarker.isInfoWindowShown()) {
            mCurrentInfoWindowMarker.hideInfoWindow();
        }

    }

    public void onMapAllClick(int type) {
        try {
            if (isClickSetIcon) {
                if (mCurrentMarker == null) {
                    if (onClickViewOutSide != null) {
                        onClickViewOutSide.onClickViewOutSide(-1, type);
                    }
                } else {
                    String flag = mCurrentMarker.getTitle();
                    if (!TextUtils.isEmpty(flag)) {
                        String[] datas = flag.split("@@");
                        if (datas.length == 2) {
                            // A title that is not exactly two parts around "@@" skips both the
                            // report and the icon reset, but mCurrentMarker is still cleared
                            // below.
                            int position = Integer.valueOf(datas[1]);
                            if (type != 4) {
                                if (onClickViewOutSide != null) {
                                    onClickViewOutSide.onClickViewOutSide(position, type);
                                }
                            }
                            if (viewCallBack != null) {
                                View localIcon = viewCallBack.getClickView(false, position);
                                if (localIcon != null) {
                                    mCurrentMarker.setIcon(BitmapDescriptorFactory.fromView(localIcon));
                                    aMap.runOnDrawFrame();
                                } else {
                                    mapScreenMarkers.remove(mCurrentMarker);
                                    mCurrentMarker.remove();
                                }
                            }
                        }
                    } else {
                        mapScreenMarkers.remove(mCurrentMarker);
                        mCurrentMarker.remove();
                    }
                    mCurrentMarker = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true replaces this fragment as the AMap touch listener, so onTouch and its deselection logic
     * stop running. false keeps this fragment and calls the given listener first on each touch.
     */
    public void setOnTouchEvent(boolean isRemoveMap, AMap.OnMapTouchListener event) {
        if (isRemoveMap) {
            aMap.setOnMapTouchListener(event);
        } else {
            this.mOnTouchEventListener = event;
        }
    }

    private float x, y;

    @Override
    public void onTouch(MotionEvent motionEvent) {

        if (mOnTouchEventListener != null) {
            mOnTouchEventListener.onTouch(motionEvent);
        }
        // On ACTION_UP, a tap less than 260 ms after the previous ACTION_UP always clears the
        // selection. A slower one clears it only if the finger moved more than 35 px on either
        // axis since ACTION_DOWN, and then also reports type 2. Example: down at (100,100), up at
        // (140,100) one second after the last up: dx is 40 > 35, so the selection is cleared and
        // the listener gets 2, then 1.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("zhiayd_map", "MotionEvent.ACTION_DOWN");
            x = motionEvent.getX();
            y = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Log.e("zhiayd_map", "MotionEvent.ACTION_UP");
            long t = System.currentTimeMillis();
            Log.e("zhiayd_map", "" + (t - lastClickTime));
            if (t - lastClickTime > 260) {
                if (Math.abs(motionEvent.getX() - x) > 35 || Math.abs(motionEvent.getY() - y) > 35) {
                    LogUtil.println("club_onTouch:2");
                    this.onMapAllClick(3);
                    if (mOnTouchDownListener != null) {
                        mOnTouchDownListener.onTouch(2);
                    }
                }
            } else {
                this.onMapAllClick(3);
            }
            lastClickTime = t;
            // Every ACTION_UP reports type 1, after any type 2 report.
            if (mOnTouchDownListener != null) {
                mOnTouchDownListener.onTouch(1);
            }
        }
    }

    /**
     * 加载数据完成回调
     *
     * @param mOnLoadDataListener
     */
    public void setOnLoadDataListener(OnLoadDataListener mOnLoadDataListener) {
        this.mOnLoadDataListener = mOnLoadDataListener;
    }

    public void setmOnTouchDownListener(OnTouchDownListener mOnTouchDownListener) {
        this.mOnTouchDownListener = mOnTouchDownListener;
    }

    /**
     * 添加圆
     *
     * @param fullColor
     * @param strockColor
     * @param strockWidth
     * @param m
     */
    public Circle drawCircle(LatLng latLng, String fullColor, String strockColor, int strockWidth, int m) {
        // Empty colours fall back to the defaults. A colour string that Color.parseColor rejects
        // makes the catch branch draw a 1000 m circle in the default colours, keeping only the
        // stroke width.
        if (TextUtils.isEmpty(fullColor)) {
            fullColor = "#4d44C0EE";
        }
        if (TextUtils.isEmpty(strockColor)) {
            strockColor = "#302DB2FF";
        }
        Circle circle;
        try {
            circle = aMap.addCircle(new CircleOptions().center(latLng)
                    .radius(m).fillColor(Color.parseColor(fullColor))
                    .strokeColor(Color.parseColor(strockColor)).strokeWidth(strockWidth));
        } catch (Exception e) {
            circle = aMap.addCircle(new CircleOptions().center(latLng)
                    .radius(1000).fillColor(Color.parseColor("#4d44C0EE"))
                    .strokeColor(Color.parseColor("#302DB2FF")).strokeWidth(strockWidth));
        }

        return circle;
    }

    public interface OnTouchDownListener {
        public void onTouch(int type);

        /**
         * Called by FrushmarkerTask after the icon refresh has been redrawn.
         */
        public void runOnDrawFrameSucc();
    }

    public void setisClickSetIcon(boolean isClickSetIcon) {
        this.isClickSetIcon = isClickSetIcon;
    }


    /**
     * Simulates a click on the i-th marker in mapScreenMarkers; an index past the end does
     * nothing. A negative index is not checked.
     */
    public void setMarkerClick(int i) {
        if (mapScreenMarkers != null) {
            if (i < mapScreenMarkers.size()) {
                onMarkerClick(mapScreenMarkers.get(i));
            }
        }
    }


    /**
     * 是否已经执行完毕
     *
     * @return
     */
    public boolean getIsRuning() {
        return mIsRuning;
    }

    /**
     * Always returns true, which tells AMap the click is handled. Clicks during a load or refresh
     * are dropped. A marker with an attached object, such as a moving track marker tagged "self:"
     * or "other:", is reported through onPersonClick. An untitled marker acts like a map click. A
     * click on the already-selected marker (same title ignoring case, with isClickSetIcon on) is
     * ignored.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mIsRuning) {
            if (infoWindowCallBack != null) {
                marker.showInfoWindow();
            }
            String flag = marker.getTitle();
            Object object = marker.getObject();
            if (object != null) {
                if (viewCallBack != null) {
                    String result = object.toString();
                    viewCallBack.onPersonClick(result);
                }
            } else {
                if (flag == null) {
                    PublicMapFragment.this.onMapAllClick(1);
                } else {
                    // 再次点击当前已选中的Marker时不做处理
                    if (mCurrentMarker == null || mCurrentMarker.getTitle() == null || !isClickSetIcon || !mCurrentMarker.getTitle().equalsIgnoreCase(marker.getTitle())) {
                        // Restores the previous selection (type 2) before this marker becomes
                        // mCurrentMarker.
                        PublicMapFragment.this.onMapAllClick(2);
                        mCurrentMarker = marker;
                        mCurrentInfoWindowMarker = marker;
                        if (!isClickSetIcon) {
                            if (!TextUtils.isEmpty(flag)) {
                                String[] datas = flag.split("@@");
                                // A title without a numeric part after "@@" throws here, and the
                                // click is silently ignored.
                                try {
                                    if (viewCallBack != null) {
                                        viewCallBack.onClick(Integer.valueOf(datas[1]));
                                    }
                                } catch (Exception e) {

                                }
                            }

                        } else {
                            // Raises the marker above its neighbours so the enlarged selected icon
                            // is not covered.
                            marker.setToTop();
                            if (!TextUtils.isEmpty(flag)) {
                                String[] datas = flag.split("@@");
                                if (datas.length == 2) {
                                    try {
                                        int position = Integer.valueOf(datas[1]);
                                        if (viewCallBack != null) {

                                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(viewCallBack.getClickView(true, position));
                                            // Models with select type 1 get the selected view
                                            // scaled up by 1.5; a position outside datas uses the
                                            // view unscaled.
                                            if (this.datas.size() > position && this.datas.get(position).getSelectType() == 1) {
                                                Bitmap bitmap = bigBitmap(descriptor.getBitmap());
                                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                            } else {
                                                marker.setIcon(descriptor);
                                            }

                                        } else {

                                            marker.setIcon(BitmapDescriptorFactory.fromView(null));
                                        }
                                        aMap.runOnDrawFrame();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns a copy scaled 1.5 times on each axis and recycles the input, so the caller must not
     * use the original bitmap afterwards. Example: 80x100 becomes 120x150.
     */
    private static Bitmap bigBitmap(Bitmap bitmap) {

        Matrix matrix = new Matrix();

        matrix.postScale(1.5f, 1.5f); //长和宽放大缩小的比例

        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return resizeBmp;
    }


    /**
     * 指定屏幕坐标转化为经纬度
     *
     * @param x
     * @param y
     * @return
     */
    public LatLng transScreenPoint(int x, int y) {
        Point point = new Point(x, y);
        LatLng latLng = aMap.getProjection().fromScreenLocation(point);
        return latLng;
    }

    /**
     * 获取坐标点数据
     *
     * @param latLng
     * @param address
     */
    public void getAddress(LocationService.LatLng latLng, Context context, OnAddress address) {
        // One GeocodeSearch is shared by getAddress and getAddressDesc. Each call replaces its
        // listener, so a reply to an earlier query that arrives late goes to the most recent
        // listener.
        if (null == geocoderSearch) {
            geocoderSearch = new GeocodeSearch(context);
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is AMap's success code. A success with no address calls nothing; any other
                // code is passed back as text with isSuccess false.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeoaddress = result.getRegeocodeAddress();
                        String address1 = regeoaddress.getFormatAddress();
                        address.onState(true, address1);
                    }

                } else {
                    address.onState(false, rCode + "");
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //未使用
            }

        });

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within 200 m of the point, using AMap's own coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 获取坐标点数据对象
     *
     * @param latLng
     * @param address
     */
    public void getAddressDesc(LocationService.LatLng latLng, Context context, OnLocationCallback address) {
        if (null == geocoderSearch) {
            geocoderSearch = new GeocodeSearch(context);
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Same flow as getAddress but hands back the whole RegeocodeAddress; a failure
                // passes null.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeoaddress = result.getRegeocodeAddress();
                        address.onState(true, regeoaddress);
                    }

                } else {
                    address.onState(false, null);
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //未使用
            }

        });

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void setMapData(List<MapModel> models) {
        setMapDataThread(false, models);
    }

    /**
     * Cancels any pending load and icon refresh, so only the newest call's models reach
     * setMapListData. The icon refresh is cancelled too so it does not work on markers the load is
     * about to replace.
     */
    private synchronized void setMapDataThread(boolean isAdd, List<MapModel> models) {
        if (mMyTask != null) {
            mMyTask.cancel(true);
        }
        if (mFrushmarkerTask != null) {
            mFrushmarkerTask.cancel(true);
        }
        mMyTask = new MyTask(models, isAdd);
        mMyTask.execute();
    }

    /**
     * Runs on the main thread from MyTask.onPostExecute. A replace first clears the selection with
     * type 4 (no outside callback) and empties datas. An add appends, and positions for the new
     * models start after the old ones.
     */
    private synchronized void setMapListData(boolean isAdd, List<MapModel> models) {
        if (!isAdd) {
            if (mCurrentMarker != null) {
                PublicMapFragment.this.onMapAllClick(4);
            }
            datas.clear();
        }
        datas.addAll(models);
        List<MarkerOptions> optionsList = new ArrayList<>();
        try {
            if (datas != null && datas.size() > 0) {
                PublicMapFragment.this.onMapAllClick(0);
                // count is the index in datas of the first new model. Example: 5 existing plus 3
                // added gives count 5, so the new titles end in @@5, @@6 and @@7.
                int count = datas.size() - models.size();
                for (int i = 0; i < models.size(); i++) {
                    if (mIsDown) {
                        break;
                    }
                    MapModel storeInfo = models.get(i);
                    if (storeInfo != null) {
                        // A model with an empty or bad coordinate gets no marker; the rest of the
                        // batch still does.
                        LatLng latLng;
                        try {
                            latLng = new LatLng(Double.parseDouble(storeInfo.getOrdinateLat()), Double.parseDouble(storeInfo.getOrdinateLon()));
                        } catch (RuntimeException e) {
                            // A skipped model keeps its slot; the next model still uses count + i,
                            // so title positions stay aligned with datas.
                            continue;
                        }

                        MarkerOptions options = setMarKerOptions(storeInfo, latLng, count + i);
                        optionsList.add(options);
                    }
                }
                startMarkerAnimation(optionsList, isAdd);
            }
        } catch (Exception e) {
            Log.e("logCrash", e == null ? "地图setMapData错误--" : "地图setMapData错误" + e.toString());
        }

    }


    /**
     * 重新刷新markers中的icon
     */
    public void reFrushmarker() {
        // Resets every marker to its unselected view from GetViewCallBack and redraws once. A
        // marker whose title lacks a numeric part after "@@", or a missing callback, throws inside
        // the loop and that marker is skipped.
        synchronized (mapScreenMarkers) {
            if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
                for (Marker marker : mapScreenMarkers) {
                    if (marker != null) {
                        try {
                            String[] flags = marker.getTitle().split("@@");
                            marker.setIcon(BitmapDescriptorFactory.fromView(viewCallBack.getClickView(false, Integer.parseInt(flags[1]))));
                        } catch (Exception e) {

                        }
                    }
                }
                aMap.runOnDrawFrame();
            }
        }
    }

    public void mapRunOnDrawFrame() {
        if (aMap != null) {
            aMap.runOnDrawFrame();
        }
    }


    /**
     * Cancels any earlier refresh and runs reThreadFrushmarker from a new FrushmarkerTask, whose
     * completion is reported through runOnDrawFrameSucc.
     */
    public void reFrushmarkerTask() {
        if (mFrushmarkerTask != null) {
            mFrushmarkerTask.cancel(true);
        }
        mFrushmarkerTask = new FrushmarkerTask();
        mFrushmarkerTask.execute();
    }

    /**
     * 重新刷新markers中的icon
     */
    public void reThreadFrushmarker() {
        try {
            synchronized (mapScreenMarkers) {
                if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {

                    for (Marker marker : mapScreenMarkers) {
                        if (marker != null) {
                            try {
                                String[] flags = marker.getTitle().split("@@");
                                marker.setIcon(BitmapDescriptorFactory.fromView(viewCallBack.getClickView(false, Integer.parseInt(flags[1]))));
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the icon of the marker at index positon in mapScreenMarkers to the given view, scaled
     * by 1.5 only when both isClick and isAddBigIcon are true. Failures are swallowed.
     */
    public synchronized void reFrushmarker(int positon, View layout, boolean isClick, boolean isAddBigIcon) {
        if (mapScreenMarkers != null) {
            if (positon < mapScreenMarkers.size()) {
                Marker marker = mapScreenMarkers.get(positon);
                if (marker != null) {
                    try {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(layout);
                        if (isClick && isAddBigIcon) {
                            Bitmap bitmap = bigBitmap(descriptor.getBitmap());
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        } else {
                            marker.setIcon(descriptor);
                        }
                        aMap.runOnDrawFrame();
                    } catch (Exception E) {

                    }
                }
            }
        }
    }

    public MarkerOptions setMarKerOptions(MapModel storeInfo, LatLng latLng, int position) {
        String stringFlag = storeInfo.getflagId();
        // A model with no flag id gets a random UUID, so a replace will not reuse an existing
        // marker for it.
        if (stringFlag == null) {
            stringFlag = UUID.randomUUID().toString();
        }
        // The title encodes flag id and position for later parsing. The snippet joins the model's
        // title and description with the same separator, and the model's floating level becomes
        // the z-index.
        MarkerOptions options = new MarkerOptions().position(latLng).title(stringFlag + "@@" + position).
                snippet(storeInfo.getTitle() + "@@" + storeInfo.getDes()).zIndex(storeInfo.getFloatingLevel());
        if (viewCallBack != null) {
            options.icon(BitmapDescriptorFactory.fromView(viewCallBack.getClickView(false, position)));
        } else {
            options.icon(BitmapDescriptorFactory.fromView(null));
        }
        // Anchors the icon horizontally centred, three quarters of the way down, on the
        // coordinate.
        options.anchor(0.5f, 0.75f);
        return options;
    }


    /**
     * Called from the load task on the main thread. mapScreenMarkersCurrent is locked so the delayed pulse
     * runnable does not iterate it while it is being rebuilt.
     */
    private void startMarkerAnimation(List<MarkerOptions> optionsList, boolean isAdd) {
        synchronized (mapScreenMarkersCurrent) {
            mapScreenMarkersCurrent.clear();
            // Add mode places every option as a new marker with the grow animation and appends
            // them to mapScreenMarkers.
            if (isAdd) {
                if (optionsList != null && optionsList.size() > 0) {
                    Marker flag;
                    for (MarkerOptions options : optionsList) {
                        flag = aMap.addMarker(options);
                        startGrowAnimation(flag);
                        mapScreenMarkersCurrent.add(flag);
                    }
                }
                mapScreenMarkers.addAll(mapScreenMarkersCurrent);
                startMySlefMarkerAnimation(3);
            } else {
                //复用标识相同的已有Marker，其余新建
                for (MarkerOptions options : optionsList) {
                    boolean isSame = false;
                    for (Marker marker1 : mapScreenMarkers) {
                        String flagLast = options.getTitle();
                        String flagOld = marker1.getTitle();
                        if (!TextUtils.isEmpty(flagOld) && !TextUtils.isEmpty(flagLast)) {
                            String lastIdflag = flagLast.split("@@")[0];
                            String oldIdflag = flagOld.split("@@")[0];
                            if (!TextUtils.isEmpty(lastIdflag) && !TextUtils.isEmpty(oldIdflag) && lastIdflag.equals(oldIdflag)) {
                                marker1.setTitle(lastIdflag + "@@" + mapScreenMarkersCurrent.size());
                                mapScreenMarkersCurrent.add(marker1);
                                mapScreenMarkers.remove(marker1);
                                isSame = true;
                                break;
                            }
                        }
                    }

                    if (!isSame) {
                        Marker flag;
                        flag = aMap.addMarker(options);
                        startGrowAnimation(flag);
                        mapScreenMarkersCurrent.add(flag);
                    }
                }
                for (Marker marker : mapScreenMarkers) {
                    marker.remove();
                }
                mapScreenMarkers.clear();
                mapScreenMarkers.addAll(mapScreenMarkersCurrent);
                // Both branches schedule the pulse for the batch, with three repeats after the
                // first pulse.
                startMySlefMarkerAnimation(3);
            }
        }
    }

    /**
     * After 600 ms on the main thread, starts the pulse on each marker in the latest batch whose
     * model in datas has isAnimaIcon set. Markers with bad titles or positions outside datas are
     * skipped by the catch.
     */
    public void startMySlefMarkerAnimation(int num) {
        handler.postDelayed(new Runnable() {
            public void run() {
                synchronized (mapScreenMarkersCurrent) {
                    if (mapScreenMarkersCurrent != null && mapScreenMarkersCurrent.size() > 0) {
                        for (Marker marker : mapScreenMarkersCurrent) {
                            try {
                                String[] dataFlag = marker.getTitle().split("@@");
                                if (dataFlag != null && dataFlag.length == 2) {
                                    if (datas != null) {
                                        int postion = Integer.valueOf(dataFlag[1]);
                                        MapModel dataModel = datas.get(postion);
                                        if (dataModel != null) {
                                            if (dataModel.isAnimaIcon()) {
                                                startMySlefMarkerAnimation(marker, num);
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                    }
                }
            }
        }, 600);

    }

    /**
     * Plays one 1800 ms pulse: scale goes 1 → 1.3 → 1, because a half-cycle CycleInterpolator
     * rises and returns to zero. When it ends, the pulse restarts with num - 1 while the marker is
     * still on the map. num 3 gives four pulses in all. All markers share one animation object.
     */
    public void startMySlefMarkerAnimation(final Marker marker, final int num) {
        try {
            if (scaleAnimation == null) {
                scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f);
                CycleInterpolator interpolator = new CycleInterpolator(0.5f);
                scaleAnimation.setInterpolator(interpolator);
                scaleAnimation.setDuration(1800);
            }
            marker.setAnimation(scaleAnimation);
            marker.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    if (!marker.isRemoved() && num > 0) {
                        startMySlefMarkerAnimation(marker, num - 1);
                    }
                }
            });
            marker.startAnimation();
        } catch (Exception e) {

        }
    }


    @Override
    public void setMapChange(List<LatLng> pointList) {

        if (aMap != null) {
            if (pointList != null) {
                // Animates to the box around all points with 50 px padding.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBound(pointList), 50));
            }
        }
    }


    private LatLngBounds getLatLngBound(List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            b.include(p);
        }
        return b.build();
    }

    @Override
    public void setMapChange(LatLng latLng, float m) {
        if (aMap != null) {
            if (latLng != null) {
                // m is divided by 1000 before MapUtils builds the box; for example 2000 becomes 2.
                // The camera then animates to that box with 50 px padding.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MapUtils.getLatLngBounds(latLng, m / 1000), 50));
            }
        }
    }

    @Override
    public void setMapChange(LatLngBounds latLngBounds, int m) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, m));
        }
    }


    public LatLngBounds getLatLngBounds() {
        if (aMap != null) {
            // The part of the map visible on screen, or null before the map exists.
            return aMap.getProjection().getVisibleRegion().latLngBounds;
        }
        return null;
    }

    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            b.include(p);
        }
        return b.build();
    }

    @Override
    public void setMapSelfLocation() {

    }

    @Override
    public void setMapChangeLocation(LatLng latLng) {
        if (latLng != null) {
            aMap.getProjection().toScreenLocation(latLng);
        }
    }

    @Override
    public void setMapBottomView(GetBottomView layout) {
    }

    @Override
    public void getMapIconView(GetViewCallBack viewCallBack, boolean isCilck) {
        this.viewCallBack = viewCallBack;
        this.isClickSetIcon = isCilck;
    }


    @Override
    public void getMapInfoWindowView(GetInfoWindowViewCallBack infoWindowCallBack) {
        this.infoWindowCallBack = infoWindowCallBack;
    }

    /**
     * Removes and destroys the marker but leaves its entry in mapScreenMarkers, so other markers
     * keep their indexes.
     */
    @Override
    public void removerMarker(int position) {
        if (position < mapScreenMarkers.size()) {
            Marker marker = mapScreenMarkers.get(position);
            if (marker != null) {
                marker.remove();
                marker.destroy();
            }
        }
    }

    @Override
    public AreaDto getLoactionPoint(int type) {
        AreaDto dto = new AreaDto();
        // -1 returns the last fix stored by onMyLocationChange; 0 returns the camera centre. Any
        // other type returns the AreaDto with nothing set.
        if (type == -1) {
            dto.setLng(selfLng);
            dto.setLat(selfLat);
        } else if (type == 0) {
            LatLng obj = aMap.getCameraPosition().target;
            dto.setLng(obj.longitude);
            dto.setLat(obj.latitude);
        }
        return dto;
    }

    @Override
    public void notifyItemChanged(int position) {
        // Redraws one marker with the selected view; mapScreenMarkers order must match the
        // positions GetViewCallBack expects.
        if (mapScreenMarkers != null) {
            if (position < mapScreenMarkers.size()) {
                Marker marker = mapScreenMarkers.get(position);
                if (marker != null) {
                    if (viewCallBack != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromView(viewCallBack.getClickView(true, position)));
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromView(null));
                    }
                    aMap.runOnDrawFrame();
                }
            }
        }

    }

    @Override
    public void notifyDataChanged() {
        // Gives every marker the selected-state view for its index in mapScreenMarkers, then
        // redraws once.
        if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
            int size = mapScreenMarkers.size();
            for (int i = 0; i < size; i++) {
                Marker marker = mapScreenMarkers.get(i);
                if (viewCallBack != null) {
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromView(viewCallBack.getClickView(true, i)));
                    }
                } else {
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromView(null));
                    }
                }

            }
            aMap.runOnDrawFrame();
        }
    }

    public void setMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }


    @Override
    public void onMyLocationChange(Location location) {
        // The host listener hears every fix. When an address listener is set, each fix is also
        // stored and reverse-geocoded, which with the 2000 ms interval means a lookup per update.
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        if (addressListner != null) {
            selfLat = location.getLatitude();
            selfLng = location.getLongitude();
            LocationService.LatLng latLng = new LocationService.LatLng(location.getLatitude(), location.getLongitude());
            getAddress(latLng, getActivity(), addressListner);
        }
    }

    public interface OnLocationCallback {
        void onState(boolean isSuccess, RegeocodeAddress address);
    }

    public interface OnAddress {
        void onState(boolean isSuccess, String address);
    }

    public void checkLoactionPermission(LocationUtils.OnCheckPromiss callback) {
        LocationUtils.checkLocationPermission(getActivity(), callback);
    }

    public void clearMapData() {
        // Clears the selection first, because the marker it would restore is about to be removed.
        PublicMapFragment.this.onMapAllClick(0);
        mapScreenMarkers.clear();
        mapDataSourceBeans.clear();
        if (datas != null) {
            datas.clear();
        }
        if (aMap != null) {
            // true keeps the my-location layer while every other overlay is removed.
            aMap.clear(true);
        }
    }


    /**
     * Refreshes all marker icons off the main thread, then redraws and notifies on the main
     * thread. A cancel resets mIsRuning, so marker clicks are accepted again.
     */
    private class FrushmarkerTask extends AsyncTask<String, Integer, Boolean> {

        public FrushmarkerTask() {

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mIsRuning = true;
            reThreadFrushmarker();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            aMap.runOnDrawFrame();
            if (mOnTouchDownListener != null) {
                mOnTouchDownListener.runOnDrawFrameSucc();
            }
            mIsRuning = false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mIsRuning = false;
        }
    }


    /**
     * Does no work in the background; it only sets mIsRuning and hands the marker build to
     * onPostExecute on the main thread. A cancelled task never reaches onPostExecute, so its
     * models are dropped.
     */
    private class MyTask extends AsyncTask<String, Integer, Boolean> {
        List<MapModel> mapModels;
        boolean isAdd;

        public MyTask(List<MapModel> models, boolean isAdd) {
            mapModels = models;
            this.isAdd = isAdd;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mIsRuning = true;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            setMapListData(isAdd, mapModels);
            mIsRuning = false;
            // Load-complete is reported before the final redraw.
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onLoadDataListenerSucc();
            }
            mapRunOnDrawFrame();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            LogUtil.println("club_LoadData：" + "-7.数据源取消");
            mIsRuning = false;
        }
    }

    public interface MapListner {
        void onInitFinish();
    }

    public interface OnLoadDataListener {
        void onLoadDataListenerSucc();
    }

    public interface OnMapChangeFinish {
        void onMapChangeFinish(CameraPosition cameraPosition);
    }

    public float getScalePerPixel() {
        if (aMap != null) {
            return aMap.getScalePerPixel();
        }
        return 0;
    }


    /**
     * Starts every moving marker from drawLine, each raised above other overlays first.
     */
    public void drawTrackAnim() {
        for (int i = 0; i < this.smoothMoveMarkers.size(); i++) {
            SmoothMoveMarker smootMoveMarke = this.smoothMoveMarkers.get(i);
            smootMoveMarke.getMarker().setToTop();
            smootMoveMarke.startSmoothMove();
        }
    }

    public void drawLines(List<LatLng> lineO, String color, List<Integer> icons, float width) {
        if (this.polyline != null) {
            this.polyline.remove();
        }
        // An empty list draws nothing. Otherwise the line is dotted and geodesic in the given
        // colour, and textured when icons are given. Color.parseColor throws on an unreadable
        // colour.
        if (lineO.size() > 0) {
            if (icons != null && icons.size() > 0) {
                aMap.addPolyline(GetPolylineOptions(icons, width).addAll(lineO).width(width).setDottedLine(true).geodesic(true).color(Color.parseColor(color)));
            } else {
                aMap.addPolyline(new PolylineOptions().addAll(lineO).width(width).setDottedLine(true).geodesic(true).color(Color.parseColor(color)));

            }

        }
    }

    /**
     * Builds one texture per icon resource; the index list pairs segment i with texture i.
     */
    public static PolylineOptions GetPolylineOptions(List<Integer> icons, float width) {
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        List<Integer> textureIndexs = new ArrayList<Integer>();
        for (int i = 0; i < icons.size(); i++) {
            BitmapDescriptor mGreenTexture = BitmapDescriptorFactory.fromResource(icons.get(i));
            textureList.add(mGreenTexture);
            textureIndexs.add(i);
        }
        PolylineOptions polylienOptions = new PolylineOptions();
        polylienOptions.setCustomTextureList(textureList);
        polylienOptions.setCustomTextureIndex(textureIndexs);
        polylienOptions.setUseTexture(true);
        return polylienOptions;
    }

    /**
     * For each route i, draws lineO[i] as a textured polyline 18 px wide and creates a marker that
     * moves along lineD[i] over duration. lineD must have at least as many entries as lineO, and
     * each lineD entry must be non-empty.
     */
    public void drawLine(List<List<LatLng>> lineO, List<List<LatLng>> lineD, int lineRes, int personRes, int duration, int o) {
        for (int i = 0; i < lineO.size(); i++) {
            List<LatLng> points = lineO.get(i);
            List<LatLng> persons = lineD.get(i);

            //添加线路
            Polyline mPolyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory
                    .fromResource(lineRes)).addAll(points).useGradient(true)
                    .width(18));
            polylines.add(mPolyline);

            //添加移动图标
            SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMarker.setDescriptor(BitmapDescriptorFactory
                    .fromResource(personRes));


            LatLng drivePoint = persons.get(0);
            // Finds the point on the track nearest its first point, writes the start point into
            // that slot, and drops the vertices before it so the movement begins there.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(persons, drivePoint);
            persons.set(pair.first, drivePoint);
            List<LatLng> subList = persons.subList(pair.first, persons.size());

            // 设置滑动的轨迹坐标点
            smoothMarker.setPoints(subList);
            // 设置滑动的总时间
            smoothMarker.setTotalDuration(duration);

            //移动图标显示在最上面
            Marker marker = smoothMarker.getMarker();
            marker.setToTop();
            // The first route's marker is tagged "self:" and the rest "other:", followed by o.
            // onMarkerClick passes this text to onPersonClick.
            if (i == 0) {
                marker.setObject("self:" + o);
            } else {
                marker.setObject("other:" + o);
            }


            smoothMoveMarkers.add(smoothMarker);
        }
    }


    /**
     * 缩放到包含所有点的范围
     *
     * @param points
     */
    public void zoomToSpan(List<LatLng> points) {
        if (points != null && points.size() > 0 && aMap != null) {
            LatLngBounds bounds = getLatLngBounds(points);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    public void clearTrack(int type) {
        if (polylines != null) {
            // Type 1 removes lines and moving markers, type 2 removes lines only. The line list is
            // emptied for every type, so with other types the lines stay drawn but are no longer
            // tracked.
            if (type == 1 || type == 2) {
                for (int i = 0; i < polylines.size(); i++) {
                    polylines.get(i).remove();
                }
            }
        }
        if (smoothMoveMarkers != null) {
            if (type == 1) {
                for (int i = 0; i < smoothMoveMarkers.size(); i++) {
                    smoothMoveMarkers.get(i).getMarker().remove();
                    smoothMoveMarkers.get(i).getMarker().destroy();
                }
                smoothMoveMarkers.clear();
            }
        }
        polylines.clear();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here lets AMap use the view from getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Needs getMapInfoWindowView to have set the callback before setInfoWindowListener
        // installs this adapter.
        View view = infoWindowCallBack.getInfoWindowView(marker, false, marker.getId());
        return view;
    }

    public List<MapModel> getModels() {
        // Returns the list itself, not a copy; changing it changes the positions that marker
        // titles point to.
        return datas;
    }

    public List<MapDataSourceBean> getDataSourceBeans() {
        return mapDataSourceBeans;
    }

    public List<Marker> getMarkers() {
        return mapScreenMarkers;
    }
}
