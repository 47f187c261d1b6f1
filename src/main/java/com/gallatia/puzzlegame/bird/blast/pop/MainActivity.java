/*
 * Hosts the Unity game and connects it to Google Play in-app billing, analytics events and the
 * BirdAdSDK helper. onCreate starts the SDKs, then builds a purchase verifier and a billing helper
 * that report back through the listener methods in this class. A purchase starts in onBuyCoin,
 * which stores the product id in sku. onPurchaseCompleted and onVerifyFinish match or report
 * against that field, so each new purchase request replaces the one being tracked. onQuerySuccess
 * turns product details into a JSON array, caches it for getIapJson and pushes it to the Unity
 * object ProcessCtrl.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowMetrics;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.PlayServicesUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends UnityPlayerActivity implements GoogleBillingUtil.OnStartSetupFinishedListener,GoogleBillingUtil.OnQueryFinishedListener,GoogleBillingUtil.OnPurchaseFinishedListener,GoogleBillingUtil.OnConsumeFinishedListener,VerifyPurchaseUtil.OnVerifyPurchaseListener,GoogleBillingUtil.OnQueryUnConsumeOrderListener,GoogleBillingUtil.OnQueryHistoryQurchaseListener  {
    /**
     * Holds the product details from the most recent successful query, replaced on each
     * onQuerySuccess call.
     */
    private List<SkuDetails> list;
    /**
     * Created in onCreate; onBuyCoin starts purchases through it, so it must not be used before
     * onCreate runs.
     */
    GoogleBillingUtil googleBillingUtil = null;
    /**
     * onPurchaseCompleted hands matching purchases to this verifier, and it reports back through
     * onVerifyError or onVerifyFinish.
     */
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * Product ids for the one-time store items; each one appears in inAppSKUS, which is the list
     * given to the billing helper.
     */
    static final String SKU_COIN1 = "g7_cpar012107002.coins1500.199";		//金币
    static final String SKU_COIN2 = "g7_cpar012107002.coins5000.499";
    static final String SKU_COIN3 = "g7_cpar012107002.coins10000.999";
    static final String SKU_COIN4 = "g7_cpar012107002coins20000.1999";
    static final String SKU_COIN5 = "g7_cpar012107002.coins40000.3999";
    static final String SKU_COIN6 = "g7_cpar012107002.coins80000.7999";
    static final String SKU_PACK1 = "g7_cpar012107002.newpack.199";			//礼包
    static final String SKU_PACK2 = "g7_cpar012107002.pack1.299";
    static final String SKU_PACK3 = "g7_cpar012107002.pack2.699";
    static final String SKU_PACK4 = "g7_cpar012107002.pack3.1299";
    static final String SKU_PACK5 = "g7_cpar012107002.pack4.2499";
    static final String SKU_PACK6 = "g7_cpar012107002.pack5.4999";
    static final String SKU_PACK7 = "g7_cpar012107002.pack6.9999";
    static final String SKU_BUNDLE1 = "g7_cpar012107002.bundle1.199";		//礼品箱
    static final String SKU_BUNDLE2 = "g7_cpar012107002.bundle2.799";
    static final String SKU_BUNDLE3 = "g7_cpar012107002.bundle3.1499";
    static final String SKU_BUNDLE4 = "g7_cpar012107002.bundle4.2999";
    static final String SKU_BUNDLE5 = "g7_cpar012107002.bundle5.5999";
    static final String SKU_BUNDLE6 = "g7_cpar012107002.bundle6.8999";
    static final String SKU_GIFT1 = "g7_cpar012107002.piggybank.499";		//特价
    static final String SKU_GIFT2 = "g7_cpar012107002.revive.099";
    static final String SKU_GIFT3 = "g7_cpar012107002.revivepack.199";
    static final String SKU_GIFT4 = "g7_cpar012107002.specialoffer.299";
    static final String SKU_GIFT5 = "g7_cpar012107002.premiumpass.499";
    static final String SKU_GIFT6 = "g7_cpar012107002.removeads.199";
    static final String SKU_VALENTINEPACK00 = "g7_cpar012107002.valentinepack.099";
    static final String SKU_VALENTINEPACK01 = "g7_cpar012107002.valentinepack.299";
    static final String SKU_VALENTINEPACK02 = "g7_cpar012107002.valentinepack.499";
    static final String SKU_VALENTINEPACK03 = "g7_cpar012107002.valentinepack.999";
    static final String SKU_VALENTINEPACK04 = "g7_cpar012107002.valentinepack.2999";
    static final String SKU_VALENTINEPACK05 = "g7_cpar012107002.valentinepack.4999";
    static final String SKU_VALENTINEPACK06 = "g7_cpar012107002.valentinepack.9999";

    /**
     * Passed to setInAppSKUS in onCreate, so a product is only requested from the store if its id
     * is in this array.
     */
    private String[] inAppSKUS = { SKU_COIN1, SKU_COIN2,SKU_COIN3,SKU_COIN4,SKU_COIN5,SKU_COIN6,SKU_PACK1, SKU_PACK2,SKU_PACK3,SKU_PACK4,SKU_PACK5,SKU_PACK6,SKU_PACK7,
        											 SKU_BUNDLE1, SKU_BUNDLE2,SKU_BUNDLE3,SKU_BUNDLE4,SKU_BUNDLE5,SKU_BUNDLE6,
        											 SKU_GIFT1, SKU_GIFT2,SKU_GIFT3,SKU_GIFT4,SKU_GIFT5,SKU_GIFT6,
        											 SKU_VALENTINEPACK00,SKU_VALENTINEPACK01,SKU_VALENTINEPACK02,SKU_VALENTINEPACK03,SKU_VALENTINEPACK04,SKU_VALENTINEPACK05,SKU_VALENTINEPACK06,

                                             };
    /**
     * Empty, so no subscription products are registered with the billing helper.
     */
    private String[] subsSKUS = new String[]{};

    /**
     * Whitelist for onQuerySuccess: only digits, '.' and ',' are copied from a formatted USD
     * price.
     */
    char[] m_cNumberArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','};

    /**
     * The product id of the last purchase request, used to match completed purchases and label
     * analytics events; it is empty until onBuyCoin runs.
     */
    String sku = "";
    /**
     * Stays empty until a query returns at least one product, so getIapJson returns "" before
     * that.
     */
    private String mIapJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before BaseAgent.onCreate so the policy setting is in place when the agent
        // starts.
        BaseAgent.autoShowPolicy(false);
        BaseAgent.onCreate(this, new InfoUpdateCallback() {
            @Override
            public void onCall() {
            }
        });
        // The activity is assigned before the BirdAdSDK instance is constructed.
        BirdAdSDK.mActivity = this;
        new BirdAdSDK();
        // With no signed-in user, only the advertising id is fetched, asynchronously; an empty or
        // null id leaves BirdAdSDK.DeviceID unchanged.
        if (YFAuthAgent.getCurrentUser() == null) {
            PlayServicesUtils.getPlayAdId(this, new PlayServicesUtils.PlayAdIdReadListener() {
                @Override
                public void onPlayAdIdRead(String adId) {
                    if (!TextUtils.isEmpty(adId)) {
                        BirdAdSDK.DeviceID = adId;
                    }
                }
            });
        }else{
            // For a signed-in user, a result of 0 opens cloud archiving before the stored data is
            // synced.
            int iOpen = BirdAdSDK.isOpenedCloudArchive();
            if (iOpen == 0) {
                BirdAdSDK.openCloudArchive(true);
            }
            BirdAdSDK.m_bSendMessage = false;
            BirdAdSDK.syncCompareStorage();
        }

        sku = "";
        // Built before the billing helper, so onPurchaseCompleted never finds it null once billing
        // callbacks start.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(this)
                .build(this);
        // Registers this activity for every billing callback below; debugging is off and
        // consumption is set to run automatically.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(inAppSKUS)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(true)
                .setOnStartSetupFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnQueryUnConsumeOrderListener(this)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(this)
                .setOnQueryHistoryQurchaseListener(this)
                .build(this);
    }

    public void InitSdk(){

    }

    /**
     * Returns without doing anything for an empty id. Otherwise it records the id in sku, logs a
     * PayBegin analytics event and starts the in-app purchase flow; the result arrives later in
     * onPurchaseCompleted or the failure callbacks.
     */
    public void onBuyCoin(String bundleId){
        if (bundleId.length() <= 0 )return;
        sku = bundleId;
        {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Name", "Bubble Shooter Bird");
            hashMap.put("PayType", bundleId);
            UMGameAgent.onEvent(this, "PayBegin", hashMap);

            googleBillingUtil.purchaseInApp(this, bundleId);
        }
    }

    /**
     * Returns the product JSON cached by the last onQuerySuccess that built one.
     */
    public String getIapJson(){
        return mIapJson;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only the analytics agent is paused here, while onResume resumes both it and BaseAgent.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BaseAgent.onResume(this);

        MobclickAgent.onResume(this);

    }

    /**
     * Returns false in every case, so updateUnityCommandLineArguments never adds the Vulkan flag
     * and moves on to the ES2 check.
     */
    private boolean preferVulkan()
    {
        boolean useVulkan = false;
        // Currently disabling vulkan on Android mobile.
        if (Build.MANUFACTURER.equals("Google") && Build.MODEL.startsWith("Pixel"))
        {
        }
        return useVulkan;
    }

    private boolean preferES2()
    {
        // True on Android 5.1 (API 22) and older.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Joins two arguments with one space and skips an empty side, so no stray spaces appear:
     * (null, "-force-gles20") gives "-force-gles20", and ("-a", "-force-gles20") gives "-a
     * -force-gles20".
     */
    private String appendCommandLineArgument(String commandLine, String argument)
    {
        if (argument == null || argument.isEmpty())
        {
            return commandLine;
        }

        if (commandLine == null || commandLine.isEmpty())
        {
            return argument;
        }

        return (commandLine + ' ' + argument);
    }

    @Override
    protected String updateUnityCommandLineArguments(String commandLine){
        // At most one renderer flag is added; on newer devices the command line is returned
        // unchanged.
        if (preferVulkan())
        {
            return appendCommandLineArgument(commandLine, "-force-vulkan");
        }
        else if (preferES2())
        {
            return appendCommandLineArgument(commandLine, "-force-gles20");
        }

        return commandLine;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The auth agent sees the activity result before the Unity base class handles it.
        YFAuthAgent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVerifyError(int code, GooglePurchase purchase){
    }

    @Override
    public void onVerifyFinish(GooglePurchase purchase){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Name", "Bubble Shooter Bird");
        // The device id is joined to the tracked sku, such as "abc:coinsId", so events can be
        // grouped per device.
        hashMap.put("PayType", BirdAdSDK.DeviceID + ":" + sku);
        hashMap.put("PayNotes", sku + ":" + BirdAdSDK.GetVerifyPurchaseNotes());
        UMGameAgent.onEvent(this, "PayOk_2", hashMap);
    }

    @Override
    public void onSetupSuccess(){
    }
    @Override
    public void onSetupError(){
    }
    @Override
    public void onSetupFail(int code){
        Log.d("AdSDK", "onSetupError");
    }

    public void onConsumeSuccess(String sku){
    }
    public void onConsumeFail(int code, String msg){
    }

    public void onQueryUnConsumeSuccess(int code,List<GooglePurchase> purchases){
    }
    public void onQueryUnConsumeFail(int responseCode,String debugInfo){
    }

    public void onQueryFail( int code,String type,List<SkuDetails> queryProductDetailsResult){
    }
    public void onQueryError(){
    }
    public void onQuerySuccess(String type,List<SkuDetails> queryProductDetailsResult){
        list = queryProductDetailsResult;
        // A null or empty result leaves mIapJson and Unity untouched.
        if( list != null && !list.isEmpty() ) {//查询结果
            StringBuilder strJson=new StringBuilder("[");
            for (SkuDetails model : list) {
                // The builder holds only "[" before the first product, so a length above 1 means a
                // comma separator is needed.
                if (strJson.length() > 1){
                    strJson.append(",{");
                }else{
                    strJson.append("{");
                }

                String priceCurrencyCode = model.getPriceCurrencyCode();
                strJson.append("\"productId\":\"");
                strJson.append(model.getSku());
                // For USD prices the code is written as "$" and the price as a bare number: a
                // price of "$1.99" becomes "price":1.99.
                if (priceCurrencyCode.contains("USD")) {
                    strJson.append("\",\"price_currency_code\":\"");
                    strJson.append("$");
                    strJson.append("\",\"price\":");
                    String price = model.getPrice();
                    int iLength = price.length();
                    // keep only digits and separators of the formatted price
                    for (int k = 0; k < iLength; k++) {
                        char cChar = price.charAt(k);
                        for (char c : m_cNumberArray) {
                            if (c == cChar) {
                                strJson.append(cChar);
                                break;
                            }
                        }
                    }

                }else{
                    // For other currencies the full formatted price string goes into
                    // price_currency_code, and price is written as 0.
                    strJson.append("\",\"price_currency_code\":\"");
                    strJson.append(model.getPrice());
                    strJson.append("\",\"price\":");
                    strJson.append("0");
                }
                strJson.append("}");

                if (sku.equals(model.getSku())) {
                    model.getTitle();
                }
            }
            strJson.append("]");
            // The JSON is cached and then sent to the ProcessCtrl object's OnGetIapJson method.
            if ( strJson.length() > 10 ){
                mIapJson = strJson.toString();
                UnityPlayer.UnitySendMessage("ProcessCtrl", "OnGetIapJson", strJson.toString());
            }
        }
    }

    public void onPurchasePending(int code,Purchase purchase){
    }
    public void onPurchaseHistoryResponse(String event_name, int code, List<Purchase> list){
    }
    public void onRepeatConsume(String sku){
    }
    public void onPurchaseFailed(int code){
    }
    public void onPurchaseCanceled(){
    }
    public void onPurchaseCompleted(int code, Purchase purchase){
        // Only the first purchased id that equals the tracked sku is processed. A purchase whose
        // ids do not match the last onBuyCoin request is ignored.
        if (purchase != null ) {
            List<String> skus = purchase.getSkus();
            for (String strSku : skus) {
                Log.d(BirdAdSDK.TAG, "[onPurchaseSuccess] purchase sku: " + sku);

                if (sku.equals(strSku)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Name", "Bubble Shooter Bird");
                    hashMap.put("PayType", strSku);
                    UMGameAgent.onEvent(this, "PayOk_1", hashMap);

                    // Unity is told the purchase is over before server verification starts, so it
                    // does not wait for onVerifyFinish.
                    UnityPlayer.UnitySendMessage("ProcessCtrl", "OnPayOver", strSku);

                    String strCode = BirdAdSDK.GetVerifyPurchaseNotes();
                    // The purchase is verified together with the notes text from BirdAdSDK, and
                    // the verifier's result arrives in onVerifyFinish or onVerifyError.
                    verifyPurchaseUtil.verifyPurchase(code, purchase, strCode);
                    break;
                }
            }
        }
    }
    public void onPurchaseError(String s){
        Log.d("AdSDK", "onPurchaseError: " + s);
    }

    /**
     * API 30 and newer take the width from the current window bounds; older versions read the
     * default display metrics. If an exception is thrown, it falls back to 720.
     */
    public int getScreenWidth(){
        int iWidth = 720;
        DisplayMetrics dm = new DisplayMetrics();

        try {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R  ) {
                WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                iWidth = windowMetrics.getBounds().width();
            }else{
                Display display = this.getWindowManager().getDefaultDisplay(); //获取当前屏幕
                display.getMetrics(dm);     //获取像素
                iWidth = dm.widthPixels;
            }
        } catch (Exception e) {
            iWidth = 720;
        }
        return iWidth;
    }

    /**
     * Same approach as getScreenWidth, but for height, with 1280 as the fallback when an exception
     * is thrown.
     */
    public int getScreenHeight(){
        int iHeight = 1280;
        DisplayMetrics dm = new DisplayMetrics();

        try {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R  ) {
                WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                iHeight = windowMetrics.getBounds().height();
            }else{
                Display display = this.getWindowManager().getDefaultDisplay(); //获取当前屏幕
                display.getMetrics(dm);  //获取像素
                iHeight = dm.heightPixels;
            }
        } catch (Exception e) {
            iHeight = 1280;
        }
        return iHeight;
    }

    public void HideSplashImageView(){

    }
}
