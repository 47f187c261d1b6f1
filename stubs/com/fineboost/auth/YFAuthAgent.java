/*
 * Stand-in for the fineboost sign-in agent. Facebook's login is not rebuilt: doFBLogin signs in
 * the account that the system properties "fb.id" and "fb.name" name. The signed-in account is
 * kept in the app's preferences, so it outlasts a restart.
 */
package com.fineboost.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fineboost.auth.m.YFUser;
import com.fineboost.core.plugin.BaseApplication;

public class YFAuthAgent {

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences("yf_auth", Context.MODE_PRIVATE);
    }

    public static YFUser getCurrentUser() {
        String saccount = prefs().getString("saccount", null);
        return saccount == null ? null : new YFUser(saccount, prefs().getString("name", ""));
    }

    public static void doFBLogin(Activity activity, String geo, AuthCallBack callBack) {
        String saccount = System.getProperty("fb.id", "");
        if (saccount.isEmpty()) {
            callBack.onFailed(-1, "no Facebook account (set fb.id)");
            return;
        }
        prefs().edit().putString("saccount", saccount)
                .putString("name", System.getProperty("fb.name", "")).commit();
        callBack.onSuccess(getCurrentUser());
    }

    public static void signOut() {
        prefs().edit().clear().commit();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
