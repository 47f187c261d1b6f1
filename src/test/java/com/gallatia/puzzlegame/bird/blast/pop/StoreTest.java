/*
 * Checks the price list sent to the game side and the purchase flow. The billing.catalog property
 * points billing at a JSON catalogue file; it is set before the activity is built and cleared in
 * stop. A purchase runs through BuyCoins, which holds the chosen sku and notes, then
 * onPurchaseCompleted, which tells the game side and logs PayOk_1 when the sku matches, then
 * onVerifyFinish, which logs PayOk_2 with the device id and the notes. MobclickAgent is mocked
 * after setup, so only events from the test body are checked.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.android.billingclient.api.Purchase;
import com.umeng.analytics.MobclickAgent;
import com.yifants.sdk.purchase.GooglePurchase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The store's price list and buying, with the catalogue in stubs/ as the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String COINS = "g7_cpar012107002.coins1500.199";
    private MainActivity activity;
    private MockedStatic<MobclickAgent> umeng;

    @Before
    public void start() {
        System.setProperty("billing.catalog", "stubs/billing-catalog.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        umeng = mockStatic(MobclickAgent.class);
    }

    @After
    public void stop() {
        umeng.close();
        System.clearProperty("billing.catalog");
    }

    private void verifyEvent(String event, Map<String, String> values) {
        umeng.verify(() -> MobclickAgent.onEvent(activity, event, values));
    }

    @Test
    public void priceListReachesUnity() {
        // The JSON is compared whole, so the entry order, key order and number formats such as
        // 1.99 must match GetIapJson exactly, and the game side receives the same string.
        String json = "[{\"productId\":\"g7_cpar012107002.coins1500.199\",\"price_currency_code\":\"$\",\"price\":1.99},"
                + "{\"productId\":\"g7_cpar012107002.coins80000.7999\",\"price_currency_code\":\"$\",\"price\":79.99},"
                + "{\"productId\":\"g7_cpar012107002.revive.099\",\"price_currency_code\":\"€0,99\",\"price\":0}]";
        assertEquals(json, BirdAdSDK.GetIapJson());
        assertTrue(UnityLog.messages().contains("ProcessCtrl.OnGetIapJson(\"" + json + "\")"));
    }

    @Test
    public void storeAnswersUnpaidAndEmptySkuIsIgnored() {
        // An empty sku returns before any PayBegin event. A real sku logs PayBegin, but with no
        // completed purchase the game side hears no OnPayOver.
        BirdAdSDK.BuyCoins("", "notes");
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("PayBegin"), anyMap()), never());

        BirdAdSDK.BuyCoins(COINS, "notes");
        verifyEvent("PayBegin", Map.of("Name", "Bubble Shooter Bird", "PayType", COINS));
        assertFalse(UnityLog.messages().stream().anyMatch(m -> m.contains("OnPayOver")));
    }

    private static Purchase purchaseOf(String sku) throws JSONException {
        // The purchase is built from its JSON form; only productId differs between the tests.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "signature");
    }

    @Test
    public void paidPurchaseIsReportedAndVerified() throws JSONException {
        BirdAdSDK.SetLevel(12);
        // The 51-character notes are replaced by the sku and the level set by SetLevel, giving
        // PayNotes of sku:12, while the short notes gift in the second round are kept as given.
        BirdAdSDK.BuyCoins(COINS, "x".repeat(51));
        Purchase purchase = purchaseOf(COINS);
        // Response code 0 for the sku that BuyCoins chose tells the game side OnPayOver with that
        // sku and logs PayOk_1.
        activity.onPurchaseCompleted(0, purchase);
        assertTrue(UnityLog.messages().contains("ProcessCtrl.OnPayOver(\"" + COINS + "\")"));
        verifyEvent("PayOk_1", Map.of("Name", "Bubble Shooter Bird", "PayType", COINS));

        activity.onVerifyFinish(new GooglePurchase(purchase));
        verifyEvent("PayOk_2", Map.of("Name", "Bubble Shooter Bird",
                "PayType", BirdAdSDK.DeviceID + ":" + COINS, "PayNotes", COINS + ":12"));

        // A second BuyCoins replaces the held notes, so the same purchase verified again reports
        // gift.
        BirdAdSDK.BuyCoins(COINS, "gift");
        activity.onVerifyFinish(new GooglePurchase(purchase));
        verifyEvent("PayOk_2", Map.of("Name", "Bubble Shooter Bird",
                "PayType", BirdAdSDK.DeviceID + ":" + COINS, "PayNotes", COINS + ":gift"));
    }

    @Test
    public void purchaseOfAnotherSkuReportsNothing() throws JSONException {
        BirdAdSDK.BuyCoins(COINS, "notes");
        // A completed purchase whose sku differs from the one BuyCoins chose sends neither
        // OnPayOver nor PayOk_1.
        activity.onPurchaseCompleted(0, purchaseOf("g7_cpar012107002.revive.099"));
        assertFalse(UnityLog.messages().stream().anyMatch(m -> m.contains("OnPayOver")));
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("PayOk_1"), anyMap()), never());
    }
}
