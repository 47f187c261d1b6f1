/*
 * Stand-in for the fineboost cloud-save agent. The game's values are kept in the app's
 * preferences; the save server is replaced by a second preferences file holding one copy per
 * signed-in user id.
 */
package com.fineboost.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.YFUser;
import com.fineboost.storage.m.GameStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class YFStorageAgent {
    private static final String VALUES = "values";
    private static Application application;
    private static GameStorage current;

    public static void onApploctionCreated(Application app) {
        application = app;
        current = read(device(), VALUES);
        if (current == null) {
            current = new GameStorage();
        }
    }

    private static SharedPreferences device() {
        return application.getSharedPreferences("yf_storage", Context.MODE_PRIVATE);
    }

    private static SharedPreferences server() {
        return application.getSharedPreferences("yf_storage_server", Context.MODE_PRIVATE);
    }

    private static GameStorage read(SharedPreferences prefs, String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        GameStorage storage = new GameStorage();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                storage.values.put(name, object.getInt(name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("unreadable storage " + key, e);
        }
        return storage;
    }

    private static void write(SharedPreferences prefs, String key, GameStorage storage) {
        prefs.edit().putString(key, new JSONObject(storage.values).toString()).commit();
    }

    private static String userId() {
        YFUser user = YFAuthAgent.getCurrentUser();
        return user == null ? null : user.getUserid();
    }

    public static void openCloudArchive(boolean open) {
        device().edit().putBoolean("cloud_archive", open).commit();
    }

    public static boolean isOpenedCloudArchive() {
        return device().getBoolean("cloud_archive", false);
    }

    public static void set(String key, int value) {
        current.values.put(key, value);
    }

    public static int getIntValue(String key) {
        return current.getIntValue(key);
    }

    public static void save(SaveCallBack callBack) {
        write(device(), VALUES, current);
        String userId = userId();
        if (userId != null && isOpenedCloudArchive()) {
            write(server(), userId, current);
        }
        callBack.onSavedSuccess();
    }

    /** Code 1: both hold values; 2: the server holds no copy; 3: the device holds no values. */
    public static void syncCompareStorage(SyncCallBack callBack) {
        String userId = userId();
        if (userId == null || !isOpenedCloudArchive()) {
            callBack.onSyncFailed(userId == null ? "not signed in" : "cloud archive closed");
            return;
        }
        GameStorage cloud = read(server(), userId);
        int resultCode = cloud == null ? 2 : current.values.isEmpty() ? 3 : 1;
        callBack.onSyncSuccess(resultCode, cloud, current);
    }

    public static void setStorage(GameStorage storage, SaveCallBack callBack) {
        String userId = userId();
        if (userId == null) {
            callBack.onSavedFailed("not signed in");
            return;
        }
        current = storage;
        write(device(), VALUES, storage);
        write(server(), userId, storage);
        callBack.onSavedSuccess();
    }

    public static void exitApp() {
        write(device(), VALUES, current);
    }
}
