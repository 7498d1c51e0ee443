/*
 * Answers the engine's runtime-proxy calls for this activity. It builds an OMAdManager around the
 * activity and forwards ad init, preload, show and hide requests to it, most of them posted
 * through runOnUiThread; the banner, interstitial and native show calls first ask PermissionUtil
 * about the phone-state permission and return quietly if it says no. laya_get_value answers three
 * path keys. The static flags are shared state: MainActivity.onResume reads isSDKInited and
 * isSDKIniting to decide whether to retry init, and PlayVideo does nothing until isSDKInited is
 * true.
 */
package zalvaza;

import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import eldetia.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.ad.OMAdManager;
import zalvaza.util.PermissionUtil;

/**
 * Bridge from the EldeTia runtime to OMAdManager. Most ad calls are posted to the UI thread.
 */
public class OMProxy implements IPluginRuntimeProxy {
    private String TAG = "OMProxy";

    // 保存MainActivity对象
    private MainActivity mActivity = null;
    private OMAdManager omAdManager = null;

    /**
     * Created in MainActivity.onCreate before the engine plugin, which receives this proxy.
     */
    public OMProxy(MainActivity activity) {
        Log.d("zalvaza_app_print", "OMProxy constructor");

        mActivity = activity;
        omAdManager = new OMAdManager(activity);
    }

    public static boolean isSDKInited;
    public static boolean isSDKIniting;
    public static boolean isLayaInited;
    public static boolean pureModel;
    public static boolean isAdPreload;
    public static int omSdkState;
    public static final String appKey = "YOUR_OPENMEDIATION_APP_KEY";
    public static final String bannerId = "11132";
    public static final String interstitialId = "11131";
    public static final String rewardedId = "11130";
    public static final String splashId = "11133";
    public static final String gaGameKey = "YOUR_GAMEANALYTICS_GAME_KEY";
    public static final String gaGameSecret = "YOUR_GAMEANALYTICS_SECRET_KEY";
    public static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    // 获取缓存目录的上级目录
    public String getCacheDir() {
        // For example /data/user/0/app/cache splits into an empty first segment, then data, user,
        // 0, app and cache; dropping the last and joining with slashes gives /data/user/0/app/
        // with its trailing slash.
        String omCacheDir = mActivity.getCacheDir().toString();
        String segments[] = omCacheDir.split("/");
        String parentDir = "";
        for (int i = 0; i < (segments.length - 1); i++) {
            parentDir += segments[i];
            parentDir += "/";
        }
        return parentDir;
    }

    public String getExpansionMainPath() {
        return "";
    }

    public String getExpansionPatchPath() {
        return "";
    }

    @Override
    public Object laya_get_value(String arg0) {
        Log.d(TAG, "laya_get_value key=" + arg0);
        // Keys match without regard to case; the two expansion keys give an empty string, and any
        // other key gives null.
        if (arg0.equalsIgnoreCase("CacheDir"))
            return getCacheDir();
        else if (arg0.equalsIgnoreCase("ExpansionMainPath"))
            return getExpansionMainPath();

        else if (arg0.equalsIgnoreCase("ExpansionPatchPath"))
            return getExpansionPatchPath();
        return null;
    }

    @Override
    public boolean laya_set_value(String key, Object obj) {
        // Stores nothing and reports false for every key.
        return false;
    }

    @Override
    public Object laya_invoke_Method(String key, Bundle bundle) {
        return null;
    }

    @Override
    public void laya_stop_game_engine() {
        Log.d(TAG, "Login laya_stop_game_engine.");

    }

    @Override
    public void Logout(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {
        // Ends the whole process at once, so the callback is never called.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void JumpToSetting() {
        mActivity.JumpToSetting();
    }

    public void InitVideo() {

    }

    public void InitBanner() {

    }

    @Override
    public void InitAD() {
        InitBanner();
        InitVideo();
        InitInsert();
        InitInsertVideo();
        InitNative();
        InitNativeIcon();

    }

    public void InitInsert() {

    }

    //banner广告
    @Override
    public void ShowBanner() {
        // If the check fails the banner is skipped with no log or callback.
        if (!PermissionUtil.CheckReadPhoneStatePermission(mActivity)) {
            return;
        }
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it there, so callers on any thread are handled.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                omAdManager.ShowBanner();
            }
        });
    }

    public void InitNativeIcon() {

    }

    @Override
    public void ShowNativeIcon(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void PushIcon(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void HideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                omAdManager.CloseBanner();
            }
        });
    }

    public void InitInsertVideo() {

    }

    @Override
    public void PlayVideo(final JSONObject jsonObj, final ValueCallback<JSONObject> callback) {
        // Before the SDK reports ready, the request is dropped and this method never calls the
        // callback.
        if (!isSDKInited) {
            return;
        }
        Log.d("zalvaza_app_print", "OMProxy PlayVideo ");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    omAdManager.ShowRewardedAd(jsonObj, callback);
                } catch (JSONException e) {
                    // A JSONException from ShowRewardedAd is only printed, and nothing here calls
                    // the callback.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void ShowInsertVideoAd() {

    }

    @Override
    public void ShowInsertAd() {
        Log.d("zalvaza_app_print", "OMProxy ShowInsertAd ");
        // Same permission gate as ShowBanner.
        if (!PermissionUtil.CheckReadPhoneStatePermission(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                omAdManager.ShowInterstitialAd();
            }
        });
    }

    @Override
    public void SendMessageToPlatform(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void Login(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void Share(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void Pay(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    // 预加载广告
    @Override
    public void PreloadAd() {
        // Preloading has no permission check, unlike the show calls.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                omAdManager.PreloadAd();
            }
        });
    }

    public void InitNative() {

    }

    @Override
    public void ShowNative() {
        if (!PermissionUtil.CheckReadPhoneStatePermission(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                omAdManager.ShowNativeAd();
            }
        });
    }

    @Override
    public void ClickNative() {

    }

    @Override
    public void ClickNativeIcon() {

    }

    public void OpenMoreGame() {

    }

    @Override
    public void CloseNative() {
        // Unlike the other ad calls, this one runs on the caller's thread instead of being posted
        // to the UI thread.
        omAdManager.CloseNativeAd();
    }

    @Override
    public void GetFriendsList(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void OpenBBS(JSONObject jsonObj, final ValueCallback<JSONObject> callback) {

    }

    @Override
    public void ShowPromotionAd() {
        // Promotion ads skip the permission check that the banner, interstitial and native show
        // calls make.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                omAdManager.ShowPromotionAd();
            }
        });
    }

    @Override
    public void HidePromotionAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                omAdManager.ClosePromotionAd();
            }
        });
    }

    @Override
    public void InitSDK() {
        // Called from MainActivity onCreate or onResume this is already on the UI thread, so init
        // starts before InitSDK returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化OM广告SDK
                omAdManager.InitSDK();
            }
        });
    }

    @Override
    public void LayaInit(ValueCallback<JSONObject> callback) {
        Log.d("zalvaza_app_print", "OMProxy LayaInit");

        // Passed straight through on the caller's thread.
        omAdManager.LayaInit(callback);
    }
}
