/*
 * Stand-in for Umeng's game agent, which no registry serves. Its onEvent calls are the served
 * MobclickAgent's own; each level call is handed on to MobclickAgent as an event.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context;
    }

    public static void startLevel(String level) {
        onEvent(context, "level_start", level);
    }

    public static void finishLevel(String level) {
        onEvent(context, "level_finish", level);
    }

    public static void failLevel(String level) {
        onEvent(context, "level_fail", level);
    }
}
