package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for iFlytek's FlowerCollector statistics (the SDK is not served): the event is logged
 * on the device only.
 */
public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
        // Only logged here, unlike iFlytek's collector, which gathers the event for its
        // statistics.
        Log.d("FlowerCollector", eventId);
    }
}
