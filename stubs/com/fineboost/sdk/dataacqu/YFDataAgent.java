/*
 * Stand-in for the fineboost data agent. Its analytics server is not rebuilt: each call is
 * logged under the tag "YFDataAgent" with its name and its properties.
 */
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.Map;

public class YFDataAgent {
    private static final String TAG = "YFDataAgent";

    public static void init(Context context, AcquInitCallBack callBack) {
        callBack.onInitSuccess();
    }

    public static void trackEvents(String eventName, Map<String, Object> properties) {
        Log.d(TAG, "trackEvents " + eventName + " " + properties);
    }

    public static void trackUserSet(Map<String, Object> properties) {
        Log.d(TAG, "trackUserSet " + properties);
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        Log.d(TAG, "trackUserSetOnce " + properties);
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        Log.d(TAG, "trackUserAdd " + properties);
    }
}
