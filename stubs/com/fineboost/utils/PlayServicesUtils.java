/*
 * Stand-in for the fineboost SDK's Google Play services helper. The advertising-id service is a
 * device service: this one makes a random id on first use and keeps it in the app's preferences.
 */
package com.fineboost.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlayServicesUtils {

    public interface PlayAdIdReadListener {
        void onPlayAdIdRead(String adId);
    }

    public static void getPlayAdId(Context context, PlayAdIdReadListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("play_services", Context.MODE_PRIVATE);
        String adId = prefs.getString("ad_id", null);
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            prefs.edit().putString("ad_id", adId).apply();
        }
        listener.onPlayAdIdRead(adId);
    }
}
