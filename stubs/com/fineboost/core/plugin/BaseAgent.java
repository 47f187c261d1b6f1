/*
 * Stand-in for the fineboost SDK's core agent. Its remote-settings server is replaced by a
 * properties file whose path the system property "fineboost.online" gives; the country is the
 * device locale's.
 */
package com.fineboost.core.plugin;

import android.app.Activity;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class BaseAgent {
    private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE");
    private static final Properties onlineParameters = new Properties();
    private static boolean autoShowPolicy = true;

    /** Whether the SDK would show its own privacy window; none is drawn here. */
    public static void autoShowPolicy(boolean show) {
        autoShowPolicy = show;
    }

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        onlineParameters.clear();
        String path = System.getProperty("fineboost.online");
        if (path != null) {
            try (Reader reader = new FileReader(path)) {
                onlineParameters.load(reader);
            } catch (IOException e) {
                Log.w("BaseAgent", "no online parameters: " + e);
            }
        }
        callback.onCall();
    }

    public static void onResume(Activity activity) {
    }

    public static String getGeo() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isEu() {
        return EU_COUNTRIES.contains(getGeo());
    }

    public static String getOnlineParameters(String key) {
        return onlineParameters.getProperty(key, "");
    }
}
