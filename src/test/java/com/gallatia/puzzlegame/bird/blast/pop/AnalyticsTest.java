/*
 * Checks how BirdAdSDK passes the privacy choice, level progress, ad completions and custom events
 * on to the analytics libraries, and how EASProSDK turns JSON into string maps for the data agent.
 * start builds MainActivity first and only then mocks MobclickAgent and UMGameAgent, so calls made
 * during the activity's own setup are not recorded. stop closes both mocks after each test.
 * Adjust, UMConfigure and YFDataAgent are mocked only inside the tests that use them, in
 * try-with-resources blocks. Each verification expects the activity built in start as the context
 * argument.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import com.adjust.sdk.Adjust;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The privacy choice, the game's analytics and the data events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private MainActivity activity;
    /**
     * Mockito refuses a second static mock of a class on the same thread, so these must be closed
     * in stop before the next test opens them again.
     */
    private MockedStatic<MobclickAgent> umeng;
    private MockedStatic<UMGameAgent> game;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        umeng = mockStatic(MobclickAgent.class);
        game = mockStatic(UMGameAgent.class);
    }

    @After
    public void stop() {
        game.close();
        umeng.close();
    }

    /**
     * Each level event carries the fixed game name and the padded level label, so one map
     * comparison checks a whole event.
     */
    private static Map<String, String> levelEvent(String level) {
        return Map.of("Name", "Bubble Shooter Bird", "Level", level);
    }

    @Test
    public void privacyChoiceForgetsOrStartsUmeng() {
        // Before any SetPolicyResult call, the bridge answers -1.
        assertEquals(-1, BirdAdSDK.HasShowPrivacyWindow());
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class);
             MockedStatic<UMConfigure> config = mockStatic(UMConfigure.class)) {
            // A choice of 0 asks Adjust to forget the user and starts neither UMConfigure nor the
            // game agent; a choice of 1 then initialises both with the activity.
            BirdAdSDK.SetPolicyResult(0);
            adjust.verify(() -> Adjust.gdprForgetMe(activity));
            config.verifyNoInteractions();
            game.verify(() -> UMGameAgent.init(any()), never());

            BirdAdSDK.SetPolicyResult(1);
            config.verify(() -> UMConfigure.init(activity, 1, null));
            game.verify(() -> UMGameAgent.init(activity));
        }
    }

    @Test
    public void levelsArePaddedToThreeDigits() {
        // Level numbers are zero-padded to three digits: 7 becomes Level_007, 42 becomes
        // Level_042, and 123 already has three digits and stays Level_123.
        BirdAdSDK.RunGameStart(7, 0);
        BirdAdSDK.RunGameStart(42, 0);
        BirdAdSDK.RunGameStart(123, 0);
        for (String level : List.of("Level_007", "Level_042", "Level_123")) {
            game.verify(() -> UMGameAgent.startLevel(level));
            umeng.verify(() -> MobclickAgent.onEvent(activity, "begin", levelEvent(level)));
        }
    }

    @Test
    public void levelResultFailsFinishesOrOnlyReportsPause() {
        // Result 0 reports a failed level, 1 a finished level plus a win event, 2 only an
        // exitbypause event with no game-agent call, and 3 reports nothing, as the counts below
        // confirm.
        BirdAdSDK.SetUmengWin(5, 0);
        game.verify(() -> UMGameAgent.failLevel("Level_005"));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "failure", levelEvent("Level_005")));

        BirdAdSDK.SetUmengWin(6, 1);
        game.verify(() -> UMGameAgent.finishLevel("Level_006"));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "win", levelEvent("Level_006")));

        BirdAdSDK.SetUmengWin(7, 2);
        umeng.verify(() -> MobclickAgent.onEvent(activity, "exitbypause", levelEvent("Level_007")));

        BirdAdSDK.SetUmengWin(8, 3);
        // Without a times argument, verify means exactly once, so results 2 and 3 added no fail or
        // finish call, and the three events in all come from results 0 to 2.
        game.verify(() -> UMGameAgent.failLevel(anyString()));
        game.verify(() -> UMGameAgent.finishLevel(anyString()));
        umeng.verify(() -> MobclickAgent.onEvent(any(), anyString(), anyMap()), times(3));
    }

    @Test
    public void adCompletionsTellUnity() {
        // A video that did not complete neither tells the game side nor logs playvideook; a
        // completed one does both.
        BirdAdSDK.PlayVideoComplete(false, "revive");
        assertFalse(UnityLog.messages().contains("ProcessCtrl.OnPlayVideoOver(\"\")"));
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("playvideook")), never());

        BirdAdSDK.PlayVideoComplete(true, "revive");
        assertTrue(UnityLog.messages().contains("ProcessCtrl.OnPlayVideoOver(\"\")"));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "playvideook"));

        BirdAdSDK.ShowInterstitialAdComplete();
        assertTrue(UnityLog.messages().contains("ProcessCtrl.OnPlayInsertAd(\"\")"));
    }

    @Test
    public void eventsAreHandedOn() {
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            BirdAdSDK.UmengEvent("shop_open");
            umeng.verify(() -> MobclickAgent.onEvent(activity, "shop_open"));
            BirdAdSDK.SetAdjustEvent("abc123");
            // The Adjust event is built inside the bridge, so it is matched by its eventToken
            // field rather than by equality.
            adjust.verify(() -> Adjust.trackEvent(argThat(event -> "abc123".equals(event.eventToken))));
        }
    }

    @Test
    public void dataEventsReachTheAgentAsStrings() {
        try (MockedStatic<YFDataAgent> agent = mockStatic(YFDataAgent.class)) {
            // JSON values arrive as strings: the number 7 becomes "7" and the boolean true becomes
            // "true". Text that is not JSON reaches the agent as a null map.
            EASProSDK.TrackEvent("level_win", "{\"level\":7,\"name\":\"forest\"}");
            agent.verify(() -> YFDataAgent.trackEvents("level_win", Map.of("level", "7", "name", "forest")));
            EASProSDK.UserSetOnce("{\"first\":true}");
            agent.verify(() -> YFDataAgent.trackUserSetOnce(Map.of("first", "true")));
            EASProSDK.UserAdd("{\"coins\":5}");
            agent.verify(() -> YFDataAgent.trackUserAdd(Map.of("coins", "5")));
            EASProSDK.UserSet("not json");
            agent.verify(() -> YFDataAgent.trackUserSet(null));
        }
        // getlistForJson turns a JSON array of objects into a list of string maps, and returns
        // null when the top level is an object instead of an array.
        assertEquals(List.of(Map.of("a", "1"), Map.of("b", "c")), EASProSDK.getlistForJson("[{\"a\":1},{\"b\":\"c\"}]"));
        assertNull(EASProSDK.getlistForJson("{\"a\":1}"));
    }
}
