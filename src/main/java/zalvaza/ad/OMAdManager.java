/*
 * Drives the OpenMediation ad SDK for the host activity and reports results to the game's
 * JavaScript side. InitSDK runs first; its success path calls PreloadAd, which on its first run
 * builds the banner and native containers and registers the interstitial, rewarded and promotion
 * listeners through InitAdManager. State is shared through static OMProxy flags (isLayaInited,
 * isSDKInited, isSDKIniting, omSdkState, isAdPreload), so LayaInit and InitSDK may finish in
 * either order and JS still learns the init outcome. Results go back through mActivity.CallJS or
 * JSBridge (stopGame, resumeGame, videoEnd), and impression and reward events are sent to
 * FirebaseMgr.
 */
package zalvaza.ad;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.openmediation.sdk.ImpressionData;
import com.openmediation.sdk.ImpressionDataListener;
import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.banner.AdSize;
import com.openmediation.sdk.banner.BannerAd;
import com.openmediation.sdk.banner.BannerAdListener;
import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.interstitial.InterstitialAdListener;
import com.openmediation.sdk.nativead.AdInfo;
import com.openmediation.sdk.nativead.NativeAd;
import com.openmediation.sdk.nativead.NativeAdView;
import com.openmediation.sdk.promotion.PromotionAd;
import com.openmediation.sdk.promotion.PromotionAdListener;
import com.openmediation.sdk.promotion.PromotionAdRect;
import com.openmediation.sdk.splash.SplashAd;
import com.openmediation.sdk.splash.SplashAdListener;
import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoListener;
import com.zs.mgtp.R;

import demo.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.AFApplication;
import zalvaza.FirebaseMgr;
import zalvaza.MainActivity;
import zalvaza.OMProxy;

/**
 * One instance per activity; every Show method depends on setup done earlier by InitSDK and
 * PreloadAd.
 */
public class OMAdManager {
    /**
     * Host activity, used as the SDK context, as the owner of the ad containers and as the bridge
     * for CallJS.
     */
    public MainActivity mActivity = null;

    private NativeAdView nativeAdView;
    /**
     * Reset to false by ShowRewardedAd and set true on reward, so the close callback can tell
     * whether JS already received "1" and must not also get "0".
     */
    private boolean isVideoRewarded = false;
    /**
     * Appended to the Firebase completion event name; with its initial empty value the event is
     * "video_play_complete_".
     */
    private String curVideoAdPos = "";
    /**
     * Millisecond timestamp that starts the 5000 ms interstitial cooldown checked in
     * ShowInterstitialAd; updated by LayaInit and by each interstitial close.
     */
    private Long closeInterstitialTime = 0L;
    private AdInfo mAdInfo;
    /**
     * The same params object attached to bannerParent, so ShowBanner's margin edits act on that
     * container's layout.
     */
    private FrameLayout.LayoutParams bannerLp;
    /**
     * Stays null until InitAdManager runs; PreloadAd treats null as meaning the containers have
     * not been added yet.
     */
    private FrameLayout bannerParent = null;
    /**
     * Holds at most one live banner; ShowBanner and CloseBanner destroy the old one before
     * replacing or dropping it.
     */
    private BannerAd bannerAd = null;
    private ViewGroup nativeParent = null;
    private NativeAd nativeAd = null;
    private View adView;
    /**
     * Set by ShowRewardedAd; the reward outcome itself reaches JS through VideoEndCall.
     */
    ValueCallback<JSONObject> callback;

    /**
     * Only stores the activity; no SDK or view work happens until InitSDK is called.
     */
    public OMAdManager(MainActivity mActivity) { this.mActivity = mActivity; }

    /**
     * 引擎初始化SDK
     */
    public void LayaInit(ValueCallback<JSONObject> callback) {
        // Starts the interstitial cooldown at engine start. For example, a ShowInterstitialAd call
        // 3 s after LayaInit is refused.
        closeInterstitialTime = System.currentTimeMillis();

        // Set before answering so that an InitSDK success or failure arriving later knows the
        // engine is ready and calls LayaNative.InitOMSdkCallBack.
        OMProxy.isLayaInited = true;
        if(callback != null){
            JSONObject rb = new JSONObject();
            try {
                // Reports the current isSDKInited value, which is false while init is still
                // running or after it failed; in that case the later init callback tells JS the
                // outcome.
                rb.put("result", OMProxy.isSDKInited);

            } catch (JSONException e) {
                // If put fails, rb stays empty but the callback is still invoked below.
                e.printStackTrace();
            }
            callback.onReceiveValue(rb);
        }
    }

    //初始化SDK
    public void InitSDK() {
        // Repeat calls after a successful init return here, so the init callbacks and the
        // impression listener are not set up again.
        if(OMProxy.isSDKInited) {
            Log.d("zalvaza_app_print", "OMSDK已经初始化成功，无需重复初始化");
            return;
        }
        Log.d("zalvaza_app_print", "初始化OMSDK");
        //初始化中
        OMProxy.isSDKIniting = true;
        //初始化sdk
        InitConfiguration configuration = new InitConfiguration.Builder()
                .appKey("YOUR_OM_APP_KEY")
                .logEnable(true)
                .preloadAdTypes(OmAds.AD_TYPE.NONE)//不预加载
                .build();
        // First init, with no preloading. Its callbacks run later; isSDKIniting stays true until
        // one of them clears it. The impression listener is registered right after this call,
        // whatever the init outcome.
        OmAds.init(mActivity, configuration, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("zalvaza_app_print", "初始化OMSDK成功！！");
                //1成功；-1失败
                OMProxy.omSdkState = 1;
                //初始化成功
                OMProxy.isSDKInited = true;
                //预加载广告(插屏和激励视频)
                OMAdManager.this.PreloadAd();
                //非首次打开App时展示开屏广告
                Log.d("zalvaza_app_print","打开App的次数："+ AFApplication.openAppTimes);
                // The splash ad shows only from the second app launch onward: an openAppTimes of 1
                // skips it. The listener is set before loading because showing happens inside
                // onSplashAdLoaded.
                if (AFApplication.openAppTimes > 1) {
                    OMAdManager.this.SetSplashAdListener();
                    OMAdManager.this.ShowSplashAd();
                }
                //引擎初始化了，需要调用js成功回调
                if (OMProxy.isLayaInited) {
                    // If the engine is not ready yet, LayaInit reports the result instead through
                    // its callback.
                    OMAdManager.this.mActivity.CallJS("LayaNative.InitOMSdkCallBack", "true");
                }
                //初始化完毕
                OMProxy.isSDKIniting = false;
            }

            @Override
            public void onError(com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print", "初始化OMSDK失败！！错误信息：" + error.getErrorCode() + " " + error.getErrorMessage());
                //引擎初始化了，需要告知js失败
                if (OMProxy.isLayaInited) {
                    // Failure path: JS gets "false", the busy flag is cleared, and omSdkState
                    // becomes -1.
                    OMAdManager.this.mActivity.CallJS("LayaNative.InitOMSdkCallBack", "false");
                }
                //初始化完毕
                OMProxy.isSDKIniting = false;
                //-1失败
                OMProxy.omSdkState = -1;
                OMAdManager.this.mActivity.settingNetwork(0);
            }
        });
        //展示数据
        OmAds.addImpressionDataListener(listener);
    }

    /**
     * 预加载广告，初始化SDK
     */
    public void PreloadAd() {
        //已经预加载了
        if (OMProxy.isAdPreload) {
            // Once isAdPreload is set, later calls, such as the one after a splash is shown, stop
            // here.
            Log.d("zalvaza_app_print", "广告已经预加载了");
            return;
        }

        //预加载一次即可
        if (bannerParent == null) InitAdManager();
        // By this point the containers exist and the three listeners are registered, either from
        // this call or from an earlier one.
        Log.d("zalvaza_app_print", "预加载广告");
        InitConfiguration configuration = new InitConfiguration.Builder()
                .appKey("YOUR_OM_APP_KEY")
                .preloadAdTypes(OmAds.AD_TYPE.REWARDED_VIDEO, OmAds.AD_TYPE.INTERSTITIAL)//预加载视频和插屏
                .build();
        // This is a second OmAds.init, this time with rewarded video and interstitial preloading.
        // isAdPreload is set only on success, so after a failure the next call to PreloadAd
        // retries this init, while InitAdManager adds its containers only once.
        OmAds.init(mActivity, configuration, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("zalvaza_app_print", "预加载广告成功！！");
                // The only place isAdPreload becomes true, so a failed preload leaves PreloadAd
                // free to run again.
                OMProxy.isAdPreload = true;
            }

            @Override
            public void onError(com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print", "预加载广告失败！！错误信息：" + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });

    }

    /**
     * 初始化广告，添加到布局中
     */
    public void InitAdManager(){
        // Adds two containers to the activity content. PreloadAd calls this only while
        // bannerParent is null, which keeps the containers from being added twice.
        Log.d("zalvaza_app_print", "InitAdManager");
        //init banner
        bannerParent = new FrameLayout(this.mActivity);
        bannerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container is added full width with wrap-content height; its position comes later
        // from ShowBanner's margins.
        this.mActivity.addContentView(bannerParent, bannerLp);
        bannerParent.setLayoutParams(bannerLp);

        //init native
        nativeParent = (ViewGroup) (this.mActivity.getLayoutInflater().inflate(R.layout.native_ad_container2, null));
        // The native container, inflated without a parent, is added to the activity with full
        // width and wrap-content height.
        ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mActivity.addContentView(nativeParent, mLayoutParams);

        //监听各种广告状态
        this.SetRewardedAdListener();
        // The interstitial, rewarded and promotion listeners are registered only here, so their
        // callbacks begin only after the first PreloadAd.
        this.SetInterstitialAdListener();
        this.SetPromotionAdListener();
    }

    /**
     * banner
     */
    public void ShowBanner(){
        Log.d("zalvaza_app_print", "加载banner中------");
        // Each call discards any existing banner and loads a new one, so repeated calls never
        // stack banners.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        bannerAd = new BannerAd(OMProxy.bannerId, new BannerAdListener() {
            @Override
            public void onBannerAdLoaded(String placementId, View view) {
                Log.d("zalvaza_app_print", "banner加载成功");
                // A View can have only one parent, and addView throws if the view is still
                // attached elsewhere, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // bannerParent is null if ShowBanner runs before PreloadAd has built the
                // containers; the loaded view is then only logged.
                if (bannerParent != null) {
                    bannerParent.removeAllViews();
                    bannerParent.addView(view);

                    view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //申请出来的宽、高是按照宽高自适应，并不是固定值
                    int bannerViewHeight = view.getMeasuredHeight();
                    int bannerViewWidth = view.getMeasuredWidth();
                    Log.d("zalvaza_app_print","banner宽=" + bannerViewWidth + " 高="+bannerViewHeight);

                    // Places the banner at the bottom and centred. For example, a 1080x1920 screen
                    // with a 960x150 banner gives topMargin 1770 and leftMargin 60.
                    bannerLp.topMargin = MainActivity.ScreenHeight - bannerViewHeight;
                    bannerLp.leftMargin = (MainActivity.ScreenWidth - bannerViewWidth) / 2;
                } else {
                    Log.d("zalvaza_app_print", "bannerParent为空");
                }
            }

            @Override
            public void onBannerAdLoadFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                // A load failure only logs; the failed bannerAd object stays in the field until
                // the next ShowBanner or CloseBanner.
                Log.d("zalvaza_app_print", "banner加载失败：id=11132 errMsg:" + error);
            }

            @Override
            public void onBannerAdClicked(String placementId) {

            }
        });
        bannerAd.setAdSize(AdSize.BANNER);// Set the size of the Banner
        // Loading runs asynchronously; the view appears in onBannerAdLoaded.
        bannerAd.loadAd();// Load the Banner
    }

    //关闭banner
    public void CloseBanner() {
        // Does nothing when no banner exists; otherwise destroys it and clears the container.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            if (bannerParent != null) {
                bannerParent.removeAllViews();
            }
        }
    }


    /**
     * 插屏
     */
    public void SetInterstitialAdListener() {
        // The game is paused when an interstitial shows, and resumed when it fails to show or is
        // closed.
        Log.d("zalvaza_app_print", "SetInterstitialAdListener");
        //插屏广告状态监听
        InterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialAdAvailabilityChanged(boolean available) {
                Log.d("Laya-zalvaza_app_print", "插屏avaiable:" + available);
            }

            @Override
            public void onInterstitialAdShowed(Scene scene) {
                Log.d("Laya-zalvaza_app_print", "插屏展示");
                //停止游戏
                JSBridge.stopGame();
            }

            @Override
            public void onInterstitialAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {
                Log.d("Laya-zalvaza_app_print", "插屏展示失败:id=11131 error:" + error.getErrorCode()+error.getErrorMessage());
                //恢复游戏
                JSBridge.resumeGame();
            }

            @Override
            public void onInterstitialAdClicked(Scene scene) {

            }

            @Override
            public void onInterstitialAdClosed(Scene scene) {
                // The close time is recorded after resuming the game, which starts the next 5000
                // ms cooldown.
                Log.d("Laya-zalvaza_app_print", "插屏关闭");
                //恢复游戏
                JSBridge.resumeGame();
                //记录时间
                closeInterstitialTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * 展示插屏
     */
    public void ShowInterstitialAd() {
        Log.d("zalvaza_app_print", "OM ShowInterstitialAd isReady:" + InterstitialAd.isReady());
        // Measured from the last close. For example, a close at t and a call at t+3000 gives 3000,
        // which is below 5000, so the call returns; at t+6000 the ad is shown. isReady is only
        // logged, not checked.
        long tempTime = System.currentTimeMillis() - closeInterstitialTime;
        if (tempTime < 5000) {
            Log.d("zalvaza_app", "距离上一次关闭插屏不足5s，return");
            return;
        }
        InterstitialAd.showAd();
    }

    /**
     * 激励视频
     */
    public void SetRewardedAdListener() {
        Log.d("zalvaza_app_print", "SetRewardedAdListener");
        // Every rewarded outcome is turned into VideoEndCall("1") on reward or VideoEndCall("0")
        // on a show failure or an unrewarded close.
        com.openmediation.sdk.video.RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.d("zalvaza_app_print", "激励视频available:" + available);
            }

            @Override
            public void onRewardedVideoAdShowed(Scene scene) {
                Log.d("zalvaza_app_print", "激励视频show");
            }

            @Override
            public void onRewardedVideoAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {
                // A show failure reports "0", so JS is not left waiting for a result.
                Log.d("zalvaza_app_print", "激励视频播放失败：id=11130 errCode:" + error.getErrorCode() + " msg:" + error.getErrorMessage());
                //激励视频失败
                OMAdManager.this.VideoEndCall("0");
            }

            @Override
            public void onRewardedVideoAdClicked(Scene scene) {
                Log.d("zalvaza_app_print", "RewardAd clicked:" + scene);
            }

            @Override
            public void onRewardedVideoAdClosed(Scene scene) {
                // When onRewardedVideoAdRewarded has already run, isVideoRewarded is true and the
                // "0" below is skipped.
                Log.d("zalvaza_app_print", "RewardAd closed:" + scene);
                //已激励则不再回调
                if(isVideoRewarded)return;
                //激励视频失败
                OMAdManager.this.VideoEndCall("0");
            }

            @Override
            public void onRewardedVideoAdStarted(Scene scene) {
                Log.d("zalvaza_app_print", "RewardAd started:" + scene);
            }

            @Override
            public void onRewardedVideoAdEnded(Scene scene) {
                Log.d("zalvaza_app_print", "RewardAd ended:" + scene);
            }

            @Override
            public void onRewardedVideoAdRewarded(Scene scene) {
                Log.d("zalvaza_app_print", "RewardAd rewarded:" + scene);

                // Logs completion to Firebase before telling JS, with the position suffix from
                // curVideoAdPos.
                FirebaseMgr.getInstance().FireBaseTackEvent("video_play_complete_" + curVideoAdPos);

                //获得奖励
                isVideoRewarded = true;
                OMAdManager.this.VideoEndCall("1");
            }
        });
    }

    /**
     * 展示激励视频
     */
    public void ShowRewardedAd(JSONObject params, ValueCallback<JSONObject> cb) throws JSONException {
        // isReady is only logged; showAd is called whether or not a video is ready, and a failure
        // comes back through onRewardedVideoAdShowFailed.
        Log.d("zalvaza_app_print", "OM ShowRewardedAd isReady:" + com.openmediation.sdk.video.RewardedVideoAd.isReady());
        //重置为未激励
        isVideoRewarded = false;
        //更新cb
        callback = cb;
        //展示视频
        com.openmediation.sdk.video.RewardedVideoAd.showAd();
    }

    /**
     * 激励视频情况返回给js
     */
    public void VideoEndCall(String rewarded) {
        // Passes "1" for a rewarded video and "0" for a failure or an unrewarded close.
        JSBridge.videoEnd(rewarded);
    }

    //原生
    public void ShowNativeAd() {
        Log.d("zalvaza_app_print", "ShowNativeAd");
    }

    //关闭原生
    public void CloseNativeAd() {
        Log.d("zalvaza_app_print", "CloseNativeAd");
    }

    /**
     * 开屏广告
     */
    public void SetSplashAdListener() {
        // Registers the listener per splash placement; loading happens in ShowSplashAd, and a
        // successful load shows the ad at once.
        SplashAd.setSplashAdListener(OMProxy.splashId, new SplashAdListener() {
            @Override
            public void onSplashAdLoaded(String placementId) {
                Log.d("zalvaza_app_print", "开屏广告加载成功");
                //已加载，自动显示
                SplashAd.showAd(OMAdManager.this.mActivity, OMProxy.splashId);
            }

            @Override
            public void onSplashAdFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print", "开屏广告加载失败：id=11133 errMsg:" + error);
            }

            @Override
            public void onSplashAdClicked(String placementId) {
                Log.d("zalvaza_app_print", "开屏广告被点击");
            }

            @Override
            public void onSplashAdShowed(String placementId) {
                // After the splash is shown, PreloadAd is called again. It returns early if
                // preload already succeeded, or retries the preload if an earlier attempt failed.
                Log.d("zalvaza_app_print", "开屏广告show");
                FirebaseMgr.getInstance().FireBaseTackEvent("splashShow");

                //开屏展示后,预加载其他广告
                OMAdManager.this.PreloadAd();
            }

            @Override
            public void onSplashAdShowFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print", "开屏广告show失败:" + error);
            }

            @Override
            public void onSplashAdTick(String placementId, long l) {
                Log.d("zalvaza_app_print", "开屏广告tick");
            }

            @Override
            public void onSplashAdDismissed(String placementId) {
                Log.d("zalvaza_app_print", "开屏广告消失");
                FirebaseMgr.getInstance().FireBaseTackEvent("splashDismiss");
            }

        });
    }

    public void ShowSplashAd() {
        Log.d("zalvaza_app_print", "展示开屏广告");
        // Only loads the ad; it is shown in onSplashAdLoaded, so SetSplashAdListener must be
        // called first.
        SplashAd.loadAd(OMProxy.splashId);
    }


    /**
     * 交叉推广
     */
    public void SetPromotionAdListener() {
        PromotionAd.setAdListener(new PromotionAdListener() {
            @Override
            public void onPromotionAdAvailabilityChanged(boolean b) {
                Log.d("zalvaza_app_print", "交叉推广广告加载状态" + b);
            }

            @Override
            public void onPromotionAdClicked(Scene scene) {

            }

            @Override
            public void onPromotionAdShowed(Scene scene) {

            }

            @Override
            public void onPromotionAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print", "交叉推广广告展示失败:" + error.getErrorCode() + " msg:" + error.getErrorMessage());
            }

            @Override
            public void onPromotionAdHidden(Scene scene) {
                Log.d("zalvaza_app_print", "交叉推广广告关闭");
            }
        });
    }

    public void ShowPromotionAd() {
        // isReady is only logged; showAd is called whatever it returns.
        Log.d("zalvaza_app_print", "交叉推广广告isReady:" + PromotionAd.isReady());
        //设置交叉推广广告显示位置及大小
        PromotionAdRect promotionAdRect = new PromotionAdRect();
        // The size, scale and rotation passed to the SDK are fixed values, the same on every call.
        promotionAdRect.setWidth(132);
        promotionAdRect.setHeight(153);
        promotionAdRect.setScaleX(0.3f);
        promotionAdRect.setScaleY(0.1f);
        promotionAdRect.setAngle(10f);
        //展示交叉推广广告
        PromotionAd.showAd(mActivity, promotionAdRect);
    }

    public void ClosePromotionAd() {
        // Hides the promotion ad through the SDK; the matching listener logs onPromotionAdHidden.
        PromotionAd.hideAd();
    }

    //展示数据回调
    ImpressionDataListener listener = new ImpressionDataListener() {
        @Override
        public void onImpression(com.openmediation.sdk.utils.error.Error error, ImpressionData impressionData) {
            // Only non-null impression data is forwarded to Firebase; the error argument is not
            // read.
            if (impressionData != null) {
                Log.d("zalvaza_app", "打点广告展现收益数据");

                FirebaseMgr.getInstance().FireBaseTackAdImpression(impressionData);
            }
            else
                Log.d("zalvaza_app","返回的广告展现级信息为空！！！！");
        }
    };
}
