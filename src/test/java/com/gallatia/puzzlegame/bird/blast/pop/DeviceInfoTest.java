/*
 * Checks the device and app details BirdAdSDK reports, the screen-size and density arithmetic, the
 * answers the bridge gives while it has no activity, the rating and feedback intents, and the ad
 * calls. Online parameters come from a properties file whose path is passed in the
 * fineboost.online property. That property is set before the activity is built and cleared in
 * finally, so other tests see no file. Robolectric shadows supply the memory figures and capture
 * the activities the bridge starts.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;

/** Device and app info, rating and feedback, and the ad calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appAndDeviceInfo() throws Exception {
        Path online = Files.createTempFile("online", ".properties");
        Files.writeString(online, "reward_level=5\n");
        // The path has to be in place when start builds the activity, because the lookups below
        // only read what was loaded then.
        System.setProperty("fineboost.online", online.toString());
        MainActivity activity;
        try {
            activity = start();
        } finally {
            System.clearProperty("fineboost.online");
        }
        assertEquals("5", BirdAdSDK.GetOnlineParam("reward_level"));
        // A key the file does not contain gives an empty string rather than null.
        assertEquals("", BirdAdSDK.GetOnlineParam("absent"));
        assertEquals("US", BirdAdSDK.GetCountry());
        assertEquals("com.gallatia.puzzlegame.bird.blast.pop", BirdAdSDK.GetPackageName());
        assertEquals(1515052, BirdAdSDK.GetAppVersionCode());
        assertEquals("1.51.5052", BirdAdSDK.GetAppVersionName());

        assertTrue(BirdAdSDK.GetMemorySize() > 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // availMem is given in bytes and the bridge answers in megabytes: 1536 × 1048576 bytes
        // divided by 1048576 gives 1536.
        memory.availMem = 1536L * 1048576L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1536, BirdAdSDK.GetAvaliableMemorySize());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenSizeAndDensityRounding() {
        MainActivity activity = start();
        assertEquals(1080, activity.getScreenWidth());
        assertEquals(1920, activity.getScreenHeight());
        // Both conversions round to the nearest whole number: 10.2 × 3 = 30.6 gives 31, 31 / 3 =
        // 10.33 gives 10, and 32 / 3 = 10.67 gives 11.
        assertEquals(31, BirdAdSDK.dip2px(activity, 10.2f));
        assertEquals(10, BirdAdSDK.px2dip(activity, 31));
        assertEquals(11, BirdAdSDK.px2dip(activity, 32));
    }

    @Test
    public void bridgeAnswersEmptyBeforeTheActivity() {
        start();
        // With mActivity cleared, each getter checked below answers an empty string or 0 instead
        // of throwing.
        BirdAdSDK.mActivity = null;
        assertEquals("", BirdAdSDK.GetPackageName());
        assertEquals("", BirdAdSDK.GetCountry());
        assertEquals("", BirdAdSDK.GetOnlineParam("reward_level"));
        assertEquals("", BirdAdSDK.GetIapJson());
        assertEquals(0, BirdAdSDK.GetAbTestConfigType());
        assertEquals(0, BirdAdSDK.HasBanner());
    }

    @Test
    public void rateOpensTheStoreAndMailNamesTheVersion() {
        MainActivity activity = start();
        BirdAdSDK.OnRate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.gallatia.puzzlegame.bird.blast.pop", rate.getDataString());

        BirdAdSDK.OnSendMail();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject puts the version code, followed by a space, inside the brackets.
        assertEquals("Bubble Rio Pop (User Feedback 1515052 )", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // No app store installed: the tap starts nothing and does not crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, the shadow throws for an intent that no activity resolves, so
        // the null below shows OnRate handled that failure.
        BirdAdSDK.OnRate();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adCallsGuardLogAndAnswerZero() {
        start();
        // These availability checks answer 0 here, and ShowBanner and PlayVideo return without
        // error; PlayVideo logs its placement as PlayVideo:reward under BirdAdSDK.TAG.
        assertEquals(0, BirdAdSDK.HasBanner());
        assertEquals(0, BirdAdSDK.GetBannerHeight());
        assertEquals(0, BirdAdSDK.HasVideo("reward"));
        BirdAdSDK.ShowBanner();
        BirdAdSDK.PlayVideo("reward");
        assertTrue(ShadowLog.getLogsForTag(BirdAdSDK.TAG).stream().anyMatch(log -> log.msg.equals("PlayVideo:reward")));
    }
}
