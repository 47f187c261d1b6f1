/*
 * Static bridge that game script code calls into for analytics, attribution, login, cloud saves,
 * purchases and device info, with most ad entry points being stubs that only log. It keeps the
 * host MainActivity in a static field, and most entry points first check that field and return a
 * default (0, empty string or nothing) while it is null. Login through YFAuthAgent leads to
 * opening the cloud archive, then to a cloud/local storage comparison, and finally to a result
 * message sent back to the "ProcessCtrl" object through UnityPlayer.UnitySendMessage. Purchase
 * notes and the current level share state, because BuyCoins stores a note that
 * GetVerifyPurchaseNotes later returns, falling back to the level.
 */
package com.gallatia.puzzlegame.bird.blast.pop;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.auth.AuthCallBack;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.YFUser;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.storage.SaveCallBack;
import com.fineboost.storage.SyncCallBack;
import com.fineboost.storage.YFStorageAgent;
import com.fineboost.storage.m.GameStorage;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class BirdAdSDK {
    public final static String TAG = "GallaTiaBird";

    /**
     * Host activity used for every SDK call, UI-thread post and intent launch; while it is null
     * most entry points do nothing or return a default.
     */
    public static MainActivity mActivity = null;
    public static BirdApplication mApplication = null;

    /**
     * Returned as-is by HasShowPrivacyWindow; starts at -1 and is not assigned anywhere in this
     * class.
     */
    public static int mIsEu = -1;
    /**
     * Cache for the Adjust ad id; GetDeviceID refills it while it is null or empty.
     */
    public static String DeviceID = "";
	/**
	 * Note attached to the next purchase; empty means GetVerifyPurchaseNotes substitutes
	 * CurrentLevel.
	 */
	private static String mPurchaseNotes = "";

    /**
     * Set by SetLevel and used as the fallback purchase note.
     */
    public static int CurrentLevel = 0;

    public static boolean m_bApplovinInitSuccess = false;
	/**
	 * Set to true by signLogin and never cleared here; it gates the OnFbResult "true" messages
	 * sent from the storage sync callbacks.
	 */
	public static boolean m_bSendMessage = false;

    public BirdAdSDK() {
    }

    public static void InitSDK() {
        if (mActivity == null)
        {
            return;
        }

        //初始化SDK
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

            }
        });
    }


    public static void HideSplashImageView() {

        if (mActivity == null)
        {
            return;
        }
    }

    //加载广告
    public static void LoadAds() {
        if (mActivity == null)
        {
            return;
        }

        // Loading ads here amounts to starting Umeng analytics, which runs on the UI thread.
        InitUmeng();
    }

    /**
     * The result of BaseAgent.isEu() is discarded, so the caller gets mIsEu, which is -1 unless
     * assigned from outside this class.
     */
    public static int HasShowPrivacyWindow() {

        BaseAgent.isEu();
        return mIsEu;
    }

	//Gdpr-----
    public static void SetPolicyResult(int nResult) {
        if (mActivity == null) {
            return;
        }

        // A result of 0 asks Adjust to forget this device; any other value, such as 1 or 2, starts
        // Umeng analytics instead.
        if (nResult == 0) {
            Adjust.gdprForgetMe(mActivity);
        }
        else {
            InitUmeng();
        }
    }

    //隐藏插页广告的退出按钮
    public static void HideSwitchInInterstitial() {
        if (mActivity == null) {
            return;
        }
    }

    public static int GetBannerHeight() {
        Log.d(TAG, "GetBannerHeight");

        if (mActivity == null) {
            return 0;
        }

        return 0;
    }

    public static int HasBanner()
    {
        if (mActivity == null)
        {
            return 0;
        }

        return 0;
    }

    //显示BANNER
    public static void ShowBanner() {
        if (mActivity == null) {
            return;
        }

        Log.d(TAG, "ShowBanner");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    //隐藏BANNER
    public static void HideBanner() {
        if (mActivity == null) {
            return;
        }

        Log.d(TAG, "HideBanner");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    //显示暂停界面插播广告
    public static void ShowPauseDialogAd() {
        if (mActivity == null) {
            return;
        }

        Log.d(TAG, "ShowPauseDialogAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }

        });
    }

    public static void ShowWinDialogAd() {
        if (mActivity == null) {
            return;
        }

        Log.d(TAG, "ShowWinDialogAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    //显示失败界面插播广告
    public static void ShowFailDialogAd() {
        if (mActivity == null) {
            return;
        }

        Log.d(TAG, "ShowFailDialogAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Tells the game object "ProcessCtrl" that an interstitial finished; there is no activity null
     * check because only UnityPlayer is used.
     */
    public static void ShowInterstitialAdComplete() {
        UnityPlayer.UnitySendMessage("ProcessCtrl", "OnPlayInsertAd", "");
    }

    //是否有视频广告
	public static int HasVideo(String strAdName) {

        if (mActivity == null)
        {
            return 0;
        }

        return 0;
	}

    //播放视频广告
	public static void PlayVideo(String strAdName) {

        if (mActivity == null)
        {
            return;
        }

        Log.d(TAG, "PlayVideo:" + strAdName);

	    mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    //播放视频完成
    public static void PlayVideoComplete(boolean bIsWatchFullVideo, String sEvent) {
        if (mActivity == null)
        {
            return;
        }

        // Only a fully watched video rewards the game and logs "playvideook"; a skipped one
        // produces no message at all.
        if (bIsWatchFullVideo) {
            UnityPlayer.UnitySendMessage("ProcessCtrl", "OnPlayVideoOver", "");
            MobclickAgent.onEvent(mActivity, "playvideook");
        }
    }

    //购买金币的三方支付
    public static void BuyCoins(String sBuyId, String verifyCode)
    {
        if (mActivity == null) {
            return;
        }

        // verifyCode must be non-null because its length is read next.
        mPurchaseNotes = verifyCode;
		// A note longer than 50 characters is dropped, so for example a 64-character code is
		// replaced by "" and the level number is sent instead.
		if (mPurchaseNotes.length() > 50)
		{
			mPurchaseNotes = "";
		}

        mActivity.onBuyCoin(sBuyId);
    }

	/**
	 * Returns the stored note, or the level as a decimal string when the note is empty, e.g.
	 * CurrentLevel 12 gives "12".
	 */
	public static String GetVerifyPurchaseNotes() {
		if (mPurchaseNotes.length() == 0)
		{
			return CurrentLevel + "";
		}

		return mPurchaseNotes;
    }

    //获得IAP价格表
    public static String GetIapJson() {
        if (mActivity == null) {
            return "";
        }

        return mActivity.getIapJson();
    }

    //退出
    public static void OnExit()
    {
        if (mActivity == null)
        {
            return;
        }

        // Storage is told about the exit before the activity finishes and the process is killed,
        // so any work the agent does on exit comes first.
        YFStorageAgent.exitApp();

		mActivity.finish();
		System.exit(0);
    }

    //评分
	public static void OnRate()
	{
        if (mActivity == null)
        {
            return;
        }

        // The market scheme needs an app that handles it. Without one, startActivity throws
        // ActivityNotFoundException, which is caught, so the tap does nothing.
        String sGoogleMarket = "market://details?id=" + mActivity.getPackageName();

	    Uri uri = Uri.parse(sGoogleMarket);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			safedkStartActivity(mActivity, intent);
		}
		catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

    //MediationDebugger调试工具
    public static void MediationDebugger()
    {
        if (mActivity == null)
        {
            return;
        }


    }

    //发送邮件
    public static void OnSendMail()
    {
        if (mActivity == null)
        {
            return;
        }

        String sEmail = "feedback@studio.example";
		// The subject embeds the integer version code from GetAppVersionCode, which reads it from
		// the package manager.
		String sSubject = "Bubble Rio Pop (User Feedback " + GetAppVersionCode() + " )";
		String sbody = "";

        // ACTION_SEND with type message/rfc822 narrows the chooser to mail apps; unlike OnRate, no
        // ActivityNotFoundException is caught here.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL , new String[]{sEmail});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT , sSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT , sbody);
        safedkStartActivity(mActivity,
                Intent.createChooser(emailIntent , "Select email application."));
    }

    //获取当前APP的包名
    public static String GetPackageName()
    {
        if (mActivity == null)
        {
            return "";
        }

        return mActivity.getPackageName();
    }

    //协议地区
    public static String GetCountry()
    {
        if (mActivity == null)
        {
            return "";
        }
        // Country code comes from BaseAgent and is also passed to the login call in signLogin.
        return BaseAgent.getGeo();
    }

    //OnlineCofig
    public static String GetOnlineParam(String sKey)
    {
        if (mActivity == null)
        {
            return "";
        }

        // Looks up the online configuration value for sKey through BaseAgent.
        return BaseAgent.getOnlineParameters(sKey);
    }

	public static void SetLevel(int Level)
	{
        if (mActivity == null)
        {
            return;
        }

        // The stored level later becomes the purchase note fallback in GetVerifyPurchaseNotes.
        CurrentLevel = Level;
	}

    //友盟初始化
    public static void InitUmeng()
    {
        if (mActivity == null) {
            return;
        }

        // runOnUiThread runs the block immediately on the UI thread, or queues it when called from
        // another thread; UMConfigure.init is called before UMGameAgent.init inside it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(mActivity, UMConfigure.DEVICE_TYPE_PHONE, null);
                UMGameAgent.init(mActivity);
            }
        });
    }

    /**
     * Pads the level to at least three digits and prefixes "Level_", so 7 becomes "Level_007", 42
     * becomes "Level_042" and 150 becomes "Level_150"; the channel argument is not used.
     */
    public static void RunGameStart(int levelID, int channel)
    {
        String name = "00" + levelID;
        if (levelID > 9) {
            name = "0" + levelID;
        }
        if (levelID > 99) {
            name = "" + levelID;
        }

        name = "Level_" + name;
        UMGameAgent.startLevel(name);

        Map<String, String> m = new HashMap<String, String>();
        m.put("Name", "Bubble Shooter Bird");
        m.put("Level", name);
        UMGameAgent.onEvent(mActivity, "begin", m);
    }

    /**
     * Builds the same padded "Level_NNN" name as RunGameStart and reports the result: 0 is a
     * failure, 1 a win, 2 an exit from the pause screen, and any other value sends nothing.
     */
    public static void SetUmengWin(int levelID, int isWin)
    {
        String name = "00" + levelID;
        if (levelID > 9) {
            name = "0" + levelID;
        }
        if (levelID > 99) {
            name = "" + levelID;
        }

        Map<String, String> m = new HashMap<String, String>();
        m.put("Name", "Bubble Shooter Bird");
        m.put("Level", "Level_" + name);

        name = "Level_" + name;
        if (isWin == 0) {
            UMGameAgent.failLevel(name);
            UMGameAgent.onEvent(mActivity, "failure", m);
		}
        else if (isWin == 1) {
            UMGameAgent.finishLevel(name);
			UMGameAgent.onEvent(mActivity, "win", m);
        }
        else if (isWin == 2) {
			// An exit through pause only logs the event and neither fails nor finishes the level.
			UMGameAgent.onEvent(mActivity, "exitbypause", m);
		}
    }

    public static void UmengEvent(String path)
    {
        if (mActivity == null)
        {
            return;
        }

        UMGameAgent.onEvent(mActivity, path);
    }


    public static int GetAbTestConfigType()
    {
        if (mActivity == null)
        {
            return 0;
        }

        return PlayerPrefab.mConfigType;
    }

	//SetAbTestConfigType
    public static void SetAbTestConfigType(int nValue)
    {
        if (mActivity == null)
        {
            return;
        }

        PlayerPrefab.SetConfigType(nValue);
    }

	public static void SetAdjustEvent(String stEvent)
    {
        if (mActivity == null)
        {
            return;
        }

        // stEvent is used directly as the Adjust event token.
        Adjust.trackEvent(new AdjustEvent(stEvent));
    }

    //得到当前APP的版本号
    public static int GetAppVersionCode()
    {
        int nVersionCode = 0;

        PackageManager packageManager = mActivity.getPackageManager();

        try {
            // Flags 0 request basic package info; if the package is not found the method returns
            // 0.
            PackageInfo packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            nVersionCode = packInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return nVersionCode;
    }

    //得到当前APP的版本名称
    public static String GetAppVersionName()
    {
        // Unlike the version code, this defaults to "" when the package lookup fails.
        String versionName = "";
        PackageManager packageManager = mActivity.getPackageManager();

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    //GetDeviceID
    public static String GetDeviceID() {
        // The id is fetched again on each call until Adjust returns a non-empty value; after that
        // the cached value is reused.
        if (DeviceID == null || DeviceID.length() == 0) {
            DeviceID = Adjust.getAdid();
        }

        Log.d(TAG, "GetDeviceID: " + DeviceID);
        return DeviceID;
    }

	public static int GetMemorySize() {
        String memInfo = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo looks like "MemTotal: 3825472 kB", so the second
            // whitespace-separated token is the total memory in kB.
            memInfo = br.readLine().split("\\s+")[1];
            br.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int st = 0;
        if (memInfo != null) {
            // Converts kB to GB and rounds up, e.g. 3825472 / 1048576 = 3.65, which becomes 4; if
            // reading fails the method returns 0.
            st = (int) Math.ceil(Float.parseFloat(memInfo) / 1048576.0f);
        }

        return st;
	}

    public static int GetAvaliableMemorySize() {
        int avaliableMemSize = 0;
        try {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is in bytes, and dividing by 1048576 truncates to whole MB, e.g. 1610612736
            // bytes gives 1536; any exception leaves the result at 0.
            avaliableMemSize = (int) (mi.availMem / 1048576L);
        }
        catch (Exception e) {

        }

        return avaliableMemSize;
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating so that positive values round to
     * nearest, e.g. 16dp at density 2.75 gives 44.5, which becomes 44.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding, e.g. 100px at density 2.75 gives 36.36 + 0.5,
     * which becomes 36.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns an int instead of a boolean, 1 when a current user exists, matching the 0/1
     * convention used by the other query methods.
     */
    public static int isLogined() {
        return YFAuthAgent.getCurrentUser() != null ? 1 : 0;
    }

    public static void signLogin() {
        // Set before the login starts so that the storage sync which follows a successful login
        // reports its outcome to the game.
        m_bSendMessage = true;

        String geo = GetCountry();
        // On success the game first gets OnFbLogin "true", then the cloud archive is opened and
        // the sync begins; a failed login sends OnFbResult "false" and no sync runs.
        YFAuthAgent.doFBLogin(mActivity, geo, new AuthCallBack() {
            @Override
            public void onSuccess(YFUser user) {
                UnityPlayer.UnitySendMessage("ProcessCtrl", "OnFbLogin", "true");

                //open the cloud archive
                openCloudArchive(true);

                syncCompareStorage();
            }

            @Override
            public void onFailed(final int code, final String error_msg) {
                UnityPlayer.UnitySendMessage("ProcessCtrl", "OnFbResult", "false");
            }
        });
    }

    public static void signOut() {
        YFAuthAgent.signOut();
    }

    /**
     * An empty string means no one is logged in; otherwise the user's account id is returned.
     */
    public static String GetFbId() {
        String fbid = "";

        YFUser user = YFAuthAgent.getCurrentUser();
        if (user == null) {
            fbid = "";
        }
        else {
            fbid = user.getSaccount();
        }

        Log.d(TAG, "GetFbId: " + fbid);
        return fbid;
    }

    public static String GetFbName() {
        String fbName = "";

        YFUser user = YFAuthAgent.getCurrentUser();
        if (user == null) {
            fbName = "";
        }
        else {
            fbName = user.getUserName();
        }

        Log.d(TAG, "GetFbName: " + fbName);
        return fbName;
    }

    /**
     * Same null-user rule as GetFbId, but returns the auth user id rather than the account.
     */
    public static String getUserID() {
        YFUser user = YFAuthAgent.getCurrentUser();
        if (user == null) {
            return "";
        }
        else {
            return user.getUserid();
        }
    }

    public static String getUserName()
    {
        YFUser user = YFAuthAgent.getCurrentUser();
        if (user == null) {
            return "";
        }
        else {
            return user.getUserName();
        }
    }

    public static void openCloudArchive(boolean bOpen) {
        YFStorageAgent.openCloudArchive(bOpen);
    }

    public static int isOpenedCloudArchive() {
        return YFStorageAgent.isOpenedCloudArchive() ? 1 : 0;
    }

    public static void setData(String key, int value) {
        YFStorageAgent.set(key, value);
    }

    public static int getData(String key) {
        return YFStorageAgent.getIntValue(key);
    }

    public static void saveData() {
        YFStorageAgent.save(new SaveCallBack() {
            @Override
            public void onSavedSuccess() {

            }

            @Override
            public void onSavedFailed(String errorMsg) {

            }
        });
    }

    /**
     * The sync outcome decides which copy is kept: code 1 means both copies exist and are
     * compared, code 2 keeps the local copy, code 3 keeps the cloud copy, and other codes or a
     * failed sync do nothing.
     */
    public static void syncCompareStorage() {
        YFStorageAgent.syncCompareStorage(new SyncCallBack() {
            @Override
            public void onSyncSuccess(int resultCode, GameStorage gameStoreCloud, GameStorage storageLocal) {
                // The copy with the larger int under "A0" wins, e.g. cloud 120 against local 95
                // keeps the cloud copy; when the values are equal nothing is written and the game
                // is told the result directly.
                if (resultCode == 1) {
                    int value1 = gameStoreCloud.getIntValue("A0");
                    int value2 = storageLocal.getIntValue("A0");
                    if (value1 > value2) {
                        setStoreage(gameStoreCloud, resultCode);
                    }
                    else if (value1 < value2) {
                        setStoreage(storageLocal, resultCode);
                    }
                    else {
                        if (m_bSendMessage) {
                            UnityPlayer.UnitySendMessage("ProcessCtrl", "OnFbResult", "true");
                        }
                    }
                }
                else if (resultCode == 2) {
                    setStoreage(storageLocal, resultCode);
                }
                else if (resultCode == 3) {
                    setStoreage(gameStoreCloud, resultCode);
                }
            }

            @Override
            public void onSyncFailed(String errorMsg) {
            }
        });
    }

    /**
     * Both the save-success and save-failure callbacks send OnFbResult "true", so the game sees
     * the same message whether or not the chosen copy was saved.
     */
    public static void setStoreage(GameStorage gameStore, int resultCode) {
        YFStorageAgent.setStorage(gameStore, new SaveCallBack() {
            @Override
            public void onSavedSuccess() {
                if (m_bSendMessage) {
                    UnityPlayer.UnitySendMessage("ProcessCtrl", "OnFbResult", "true");
                }
            }

            @Override
            public void onSavedFailed(String errorMsg) {
                if (m_bSendMessage) {
                    UnityPlayer.UnitySendMessage("ProcessCtrl", "OnFbResult", "true");
                }
            }
        });
    }


    public static void ShowFullScreen() {
    }

    // Logs the call, then starts the activity if an intent is given
    public static void safedkStartActivity(MainActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gallatia/puzzlegame/bird/blast/pop/MainActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns after logging, so nothing starts and no exception is thrown; a
        // failing startActivity throws to the caller, and OnRate catches that.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
