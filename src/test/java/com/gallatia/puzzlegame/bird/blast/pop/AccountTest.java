/*
 * Checks sign-in, sign-out and the stored save data of the BirdAdSDK bridge under Robolectric. The
 * sign-in account comes from the fb.id and fb.name system properties, which startSignedIn sets
 * before it builds MainActivity and calls signLogin. forgetAccount clears them after each test so
 * the next test starts signed out. Results are read back through BirdAdSDK getters and through the
 * messages UnityLog recorded for the game side. The sync test depends on its step order, because
 * each syncCompareStorage call sees the data the previous step left.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Facebook sign-in and the cloud save, through the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Login result the game side receives after a successful sign-in; it is compared whole against
     * UnityLog entries.
     */
    private static final String FB_RESULT_TRUE = "ProcessCtrl.OnFbResult(\"true\")";

    /**
     * Both properties are set before the activity is built and before signLogin runs, the order
     * every signed-in test here follows.
     */
    private static void startSignedIn() {
        System.setProperty("fb.id", "1000001");
        System.setProperty("fb.name", "Robin");
        Robolectric.buildActivity(MainActivity.class).setup();
        BirdAdSDK.signLogin();
    }

    /**
     * Clearing both properties after each test keeps the account from reaching later tests, which
     * build their activities in the same JVM.
     */
    @After
    public void forgetAccount() {
        System.clearProperty("fb.id");
        System.clearProperty("fb.name");
    }

    @Test
    public void signInAndOut() {
        startSignedIn();
        assertEquals(1, BirdAdSDK.isLogined());
        assertEquals("1000001", BirdAdSDK.GetFbId());
        assertEquals("Robin", BirdAdSDK.GetFbName());
        assertFalse(BirdAdSDK.getUserID().isEmpty());
        assertTrue(UnityLog.messages().contains("ProcessCtrl.OnFbLogin(\"true\")"));
        assertEquals(1, BirdAdSDK.isOpenedCloudArchive());

        BirdAdSDK.signOut();
        assertEquals(0, BirdAdSDK.isLogined());
        assertEquals("", BirdAdSDK.GetFbId());
    }

    @Test
    public void signInWithoutAccountFails() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BirdAdSDK.signLogin();
        assertEquals(0, BirdAdSDK.isLogined());
        // Without fb.id the login reports false, and the full list shows that these two are the
        // only messages logged in the test.
        assertEquals(List.of("command line: \"\"", "ProcessCtrl.OnFbResult(\"false\")"), UnityLog.messages());
    }

    @Test
    public void savedDataOutlastsARestart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BirdAdSDK.setData("A0", 5);
        BirdAdSDK.saveData();
        BirdAdSDK.setData("A0", 9);
        // Re-running Application.onCreate acts as a restart: the 9 set after saveData is dropped
        // and the saved 5 comes back.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(5, BirdAdSDK.getData("A0"));
    }

    /**
     * Trace: the login with A0 5 puts 5 on the server; a device A0 of 3 is smaller, so the
     * server's 5 replaces it; 8 is larger, so the device keeps it; an equal A0 with B1 4 only
     * repeats the login message; a device A0 of 1 then gets 8 back, and B1 reads 0 because the
     * equal sync sent nothing.
     */
    @Test
    public void syncKeepsTheCopyWithTheLargerA0() {
        System.setProperty("fb.id", "1000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        BirdAdSDK.setData("A0", 5);
        BirdAdSDK.signLogin();
        assertTrue(UnityLog.messages().contains(FB_RESULT_TRUE));

        BirdAdSDK.setData("A0", 3);
        BirdAdSDK.syncCompareStorage();
        assertEquals("the server's larger A0 wins", 5, BirdAdSDK.getData("A0"));

        BirdAdSDK.setData("A0", 8);
        BirdAdSDK.syncCompareStorage();
        assertEquals(8, BirdAdSDK.getData("A0"));

        BirdAdSDK.setData("B1", 4);
        // Clearing the log first lets the next assert check that this sync logged exactly one
        // message.
        ShadowLog.clear();
        BirdAdSDK.syncCompareStorage();
        assertEquals("an equal A0 only tells Unity", List.of(FB_RESULT_TRUE), UnityLog.messages());

        BirdAdSDK.setData("A0", 1);
        BirdAdSDK.syncCompareStorage();
        assertEquals("the device's A0 of 8 had reached the server", 8, BirdAdSDK.getData("A0"));
        assertEquals("the equal A0 wrote nothing", 0, BirdAdSDK.getData("B1"));
    }

    /**
     * After the archive is closed, a new activity start while still signed in reopens it without
     * sending the login result to the game again.
     */
    @Test
    public void signedInStartOpensTheClosedArchive() {
        startSignedIn();
        BirdAdSDK.openCloudArchive(false);
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, BirdAdSDK.isOpenedCloudArchive());
        assertFalse(BirdAdSDK.m_bSendMessage);
        assertFalse(UnityLog.messages().contains(FB_RESULT_TRUE));
    }
}
