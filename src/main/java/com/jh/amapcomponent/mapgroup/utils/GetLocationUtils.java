/*
 * Runs a single location request through LocationService and caches the results in one private
 * SharedPreferences file. getLocation registers this object as the listener and arms a ten-second
 * timer. A location callback, an error or the timer each end with clearStates, which unregisters
 * the listener and cancels pending handler work. onComponentNotExisted reports fail without
 * calling clearStates, so an armed timer can still fire timeOut afterwards. The last fix, address,
 * ad code and map center are stored under separate keys, and their getters return 0 or an empty
 * string when nothing has been saved.
 */
package com.jh.amapcomponent.mapgroup.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jh.amapcomponent.mapgroup.impl.ILocationResultCallBack;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

public class GetLocationUtils implements JHLocationListener {

    /**
     * 最后一次记录成功的第一次定位经纬度，在shared中的key
     */
    private static final String LATITUDE = "latitude";
    /**
     * Every key lives in the same preferences file, named by Session.
     */
    private static final String LONGITUDE = "longitude";
    private static final String CURRENT_LOCATION = "currentLocation";
    private static final String AD_CODE = "adCode";

    /**
     * 地图中心点经纬度，在shared中的key
     */
    private static final String CENTER_LATITUDE = "center_latitude";
    private static final String CENTER_LONGITUDE = "center_longitude";

    //定位根据session去分，默认shores
    private static final String Session = "shores_location";

    private ILocationResultCallBack iLocationResultCallBack;

    /**
     * Lazily created singleton. Only the first caller's context is kept and later context
     * arguments are ignored. The public constructor can still create separate instances, each with
     * its own handler and callback.
     */
    private static GetLocationUtils getLocationUtils;

    private Context mContext;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * object, so the timeout runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 10 * 1000 = 10000 milliseconds before getLocation reports timeOut.
     */
    private long timeoutTime = 10*1000;


    public GetLocationUtils(Context context){
        this.mContext = context;
    }

    public static GetLocationUtils getInstance(Context context)
    {
        if( getLocationUtils == null )
        {
            synchronized( GetLocationUtils.class )
            {
                if( getLocationUtils == null )
                {
                    getLocationUtils = new GetLocationUtils(context);
                }
            }
        }
        return getLocationUtils;
    }


    public ILocationResultCallBack getiLocationResultCallBack() {
        return iLocationResultCallBack;
    }

    public void setiLocationResultCallBack(ILocationResultCallBack iLocationResultCallBack) {
        this.iLocationResultCallBack = iLocationResultCallBack;
    }

    /**
     * Doubles are narrowed to float, which keeps about seven significant digits, so a latitude
     * such as 39.90876543 keeps only about five decimals. commit writes synchronously, and its
     * boolean result is ignored.
     */
    public void saveLocation(double latitude, double longitude) {
        SharedPreferences sp = mContext.getSharedPreferences(Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(LATITUDE, (float) latitude);
        editor.putFloat(LONGITUDE, (float) longitude);
        editor.commit();
    }

    public void saveCurrentLocation(String location) {
        SharedPreferences sp = mContext.getSharedPreferences(Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CURRENT_LOCATION, location);
        editor.commit();
    }

    public void saveAdCode(String cityCode) {
        SharedPreferences sp = mContext.getSharedPreferences(Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(AD_CODE, cityCode);
        editor.commit();
    }

    /**
     * Returns an empty string until an ad code has been saved.
     */
    public String getAdCode() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getString(AD_CODE, "");
    }


    public String getCurrentLocation() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getString(CURRENT_LOCATION, "");
    }


    /**
     * Returns 0f when nothing is stored, which looks the same as a stored zero.
     */
    public float getLastLatitude() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getFloat(LATITUDE, 0f);
    }


    public float getLastLongitude() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getFloat(LONGITUDE, 0f);
    }

    /**
     * Removes every key in the file, including the map center.
     */
    public void clear() {
        SharedPreferences sp = mContext.getSharedPreferences(Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    @Override
    public void onComponentNotExisted() {
        if (iLocationResultCallBack != null) {
            iLocationResultCallBack.fail();
        }
    }

    @Override
    public void onLocationChanged(LocationInfo location, boolean uploadImmediately) {
        // A zero on either coordinate counts as failure; for example latitude 0 with longitude 10
        // reports fail and saves nothing.
        if (null == location || (location.getLatitude() == 0 || location.getLongitude() == 0)) {
            if (iLocationResultCallBack != null) {
                iLocationResultCallBack.fail();
            }
        } else {
            // Values are saved before success is reported, so the callback can read them straight
            // away through the getters.
            saveLocation(location.getLatitude(), location.getLongitude());
            saveCurrentLocation(location.getAddress());
            saveAdCode(location.getAdCode());
            if (iLocationResultCallBack != null) {
                iLocationResultCallBack.success();
            }
        }
        clearStates();
    }

    @Override
    public void onError(String errorCode, String errorContent) {
        if (iLocationResultCallBack != null) {
            iLocationResultCallBack.fail();
        }
        clearStates();
        // The listener is already unregistered and the timer cancelled before the message is
        // shown.
        LocationStatus.showLocationErrorMsg(errorContent);
    }



    /**
     * Each call registers the listener and arms its own timer. clearStates cancels all pending
     * timers at once, not only the latest one.
     */
    public void getLocation(){
        LocationService.getInstance().registerListener(mContext, 0, this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unregisters before reporting timeOut, so a fix that arrives late no longer
                // reaches this listener.
                clearStates();
                if( iLocationResultCallBack!=null)
                {
                    iLocationResultCallBack.timeOut();
                }
            }
        }, timeoutTime);
    }

    public void clearStates(){
        LocationService.getInstance().unregisterListener(this);
        // A null token removes every callback and message on this handler, including the timeout
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
    }



    /**
     * The map center uses its own keys, so it never overwrites the last fix; the same narrowing to
     * float applies.
     */
    public void saveCenter(double latitude, double longitude) {
        SharedPreferences sp = mContext.getSharedPreferences(Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(CENTER_LATITUDE, (float) latitude);
        editor.putFloat(CENTER_LONGITUDE, (float) longitude);
        editor.commit();
    }

    /**
     * Both center getters return 0f when no center has been saved.
     */
    public float getCenterLatitude() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getFloat(CENTER_LATITUDE, 0f);
    }
    public float getCenterLongitude() {
        return mContext.getSharedPreferences(Session, Context.MODE_PRIVATE).getFloat(CENTER_LONGITUDE, 0f);
    }
}
