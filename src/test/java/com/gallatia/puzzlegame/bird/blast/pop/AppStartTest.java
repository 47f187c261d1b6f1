/*
 * Checks what a MainActivity start leaves behind, and how the activity passes lifecycle events,
 * activity results and the exit on to the SDKs. The A/B group is read back from the "setting"
 * preferences under AbTest_Setting. One test writes the group through the bridge and re-runs
 * Application.onCreate to show that the stored group decides the next start's group and channel.
 * Build.VERSION.SDK_INT and the JVM security manager are changed inside try/finally, so their old
 * values return even when an assert fails. The exit test turns System.exit into a
 * SecurityException so the test process keeps running.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.storage.YFStorageAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/** The app's start, its lifecycle, the A/B group and the exit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Answers 0 when no group has been stored yet, a value the start test rules out.
     */
    private static int storedGroup() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt("AbTest_Setting", 0);
    }

    @Test
    public void startSetsBridgeAbGroupAndDeviceId() {
        // Emptying DeviceID first means the non-empty check below can only pass if the id comes
        // from this run, not from an earlier test.
        BirdAdSDK.DeviceID = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity, BirdAdSDK.mActivity);
        assertSame(RuntimeEnvironment.getApplication(), BirdAdSDK.mApplication);
        int group = storedGroup();
        // A fresh start picks group 1 or 2, stores it, copies it into PlayerPrefab.mConfigType and
        // sends it once as the ab_test user property.
        assertTrue(group == 1 || group == 2);
        assertEquals(group, PlayerPrefab.mConfigType);
        assertTrue(ShadowLog.getLogsForTag("YFDataAgent").stream()
                .anyMatch(log -> log.msg.equals("trackUserSetOnce {ab_test=" + group + "}")));
        String deviceId = BirdAdSDK.GetDeviceID();
        assertFalse(deviceId.isEmpty());
        // Two calls return the same id, so the id stays fixed once it has been made.
        assertEquals(deviceId, BirdAdSDK.GetDeviceID());
    }

    @Test
    public void storedAbGroupIsKeptByTheNextStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BirdAdSDK.SetAbTestConfigType(2);
        assertEquals(2, BirdAdSDK.GetAbTestConfigType());
        assertEquals(2, storedGroup());

        Application app = RuntimeEnvironment.getApplication();
        // Zeroing mConfigType first shows that onCreate reloads the group from the preferences;
        // the channel given to preInit is "gp_" plus that group, here gp_2.
        PlayerPrefab.mConfigType = 0;
        try (MockedStatic<UMConfigure> umeng = mockStatic(UMConfigure.class)) {
            app.onCreate();
            umeng.verify(() -> UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", "gp_2"));
        }
        assertEquals(2, PlayerPrefab.mConfigType);
    }

    @Test
    public void commandLineForcesGles20OnlyUpToSdk22() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At Robolectric's default SDK level the arguments pass through unchanged. At SDK 22,
        // -force-gles20 is appended after a space, or stands alone when the arguments are empty.
        assertEquals("-a", activity.updateUnityCommandLineArguments("-a"));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a final static field, so it is changed by reflection and restored in finally
        // for the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertEquals("-a -force-gles20", activity.updateUnityCommandLineArguments("-a"));
            assertEquals("-force-gles20", activity.updateUnityCommandLineArguments(""));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void lifecycleReachesTheSdks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        try (MockedStatic<BaseAgent> base = mockStatic(BaseAgent.class);
             MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class);
             MockedStatic<Adjust> adjust = mockStatic(Adjust.class);
             MockedStatic<YFAuthAgent> auth = mockStatic(YFAuthAgent.class)) {
            // Pause and resume reach both MobclickAgent and Adjust, and resume also reaches
            // BaseAgent. Activity results are handed to YFAuthAgent with the same request code,
            // result and data.
            controller.pause();
            umeng.verify(() -> MobclickAgent.onPause(activity));
            adjust.verify(Adjust::onPause);
            controller.resume();
            base.verify(() -> BaseAgent.onResume(activity));
            umeng.verify(() -> MobclickAgent.onResume(activity));
            adjust.verify(Adjust::onResume);
            activity.onActivityResult(7, Activity.RESULT_OK, null);
            auth.verify(() -> YFAuthAgent.onActivityResult(7, Activity.RESULT_OK, null));
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void exitTellsStorageFinishesAndEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager turns every System.exit into a SecurityException that carries
        // the status, and allows all other permissions so the rest of the test can run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try (MockedStatic<YFStorageAgent> storage = mockStatic(YFStorageAgent.class)) {
            // OnExit calls exitApp on storage, leaves the activity finishing and ends with exit
            // status 0, which the manager turns into this exception.
            SecurityException exit = assertThrows(SecurityException.class, BirdAdSDK::OnExit);
            assertEquals("exit 0", exit.getMessage());
            storage.verify(YFStorageAgent::exitApp);
        } finally {
            // Without this restore, every later System.exit in the JVM would keep throwing.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }
}
