/*
 * Sets up the process-wide SDKs once at startup and splits users into a lasting A/B group.
 * attachBaseContext installs MultiDex ahead of onCreate. onCreate then hands the application to
 * the BirdAdSDK and PlayerPrefab statics and starts Adjust, with each activity's resume and pause
 * forwarded to it. It next picks or reloads the A/B group, tags UMConfigure with it, and reports
 * it to YFDataAgent once that agent's init succeeds.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;
import com.fineboost.storage.YFStorageAgent;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Random;

public class BirdApplication extends Application {

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        MultiDex.install(base);
        android.support.multidex.MultiDex.install(this);//解决Multidex问题
    }
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/gallatia/puzzlegame/bird/blast/pop/BirdApplication;->onCreate()V");
        // The DexBridge hook runs before super.onCreate, so it comes ahead of every other setup
        // step in this method.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        BirdAdSDK.mApplication = this;
        BaseApplication.init(this);

        String yourAppToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, yourAppToken, environment);
        Adjust.onCreate(config);
        // Registering these callbacks makes each activity's resume and pause reach Adjust;
        // AdjustLifecycleCallbacks forwards only those two events.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        YFStorageAgent.onApploctionCreated(this);

        // PlayerPrefab gets its Application here, before its GetInt and SetInt calls below.
        PlayerPrefab.m_application = this;
        // A stored 0, which is also the default when nothing is stored, means no group yet; once a
        // group is chosen it is saved, so later launches reuse it.
        int abTest = PlayerPrefab.GetInt("AbTest_Setting",0);
        if (abTest == 0){
            Random rand = new Random();
            // nextInt(100) yields 0..99, so 0..49 (50 of the 100 values) give group 1 and 50..99
            // give group 2, an even split.
            abTest = rand.nextInt(100) <= 49 ? 1 : 2;//AB_test
            PlayerPrefab.SetInt("AbTest_Setting",abTest);
        }
        PlayerPrefab.mConfigType = abTest;
        // The channel becomes "gp_1" or "gp_2", so analytics data can be told apart by group.
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", "gp_" + abTest);
        UMConfigure.setLogEnabled(false);

        YFDataAgent.init(this, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                java.util.Map<String, Object> properties = new HashMap<>();
                // mConfigType was set before init started, so this once-only user property carries
                // the same group that was stored.
                properties.put("ab_test", PlayerPrefab.mConfigType);
                YFDataAgent.trackUserSetOnce(properties);
            }
            @Override
            public void onInitFailed(String s) {
            }
        });
    }

    public void Init(){

    }

    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

}
