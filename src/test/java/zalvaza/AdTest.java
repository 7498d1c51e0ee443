/*
 * Exercises each ad path the way the game would. JSBridge calls go through OMProxy into the ad
 * SDK, and the test checks the scripts sent back through ConchJNI, the analytics events and the
 * views under the content root. Most bridge calls need idle() because their work is posted to the
 * main looper. The banner and interstitial paths also need READ_PHONE_STATE granted first.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.openmediation.sdk.OmAds;

import demo.JSBridge;
import eldetia.game.browser.ConchJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The ad jobs, from JSBridge, through the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest extends AppTest {
    /**
     * Grants the permission on the application shadow, so PermissionUtil's check passes without a
     * request; without it the banner stays empty, as OwnClassesTest shows.
     */
    private static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void sdkInitAtStart() {
        MainActivity activity = start();
        assertTrue(OMProxy.isSDKInited);
        assertEquals(1, OMProxy.omSdkState);
        assertTrue(OMProxy.isAdPreload);
        // The engine's view, then the banner and native containers.
        assertEquals(3, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void sdkInitWithoutNetworkThenRetriedOnResume() {
        // Removes the network before the activity is built, so the SDK init at start fails.
        noNetwork();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(OMProxy.isSDKInited);
        assertEquals(-1, OMProxy.omSdkState);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Before the init, no video plays.
        JSBridge.PlayVideo("{}");
        idle();
        JSBridge.LayaInit();
        // A pause and resume retries the init; still offline, it reports false to JS once.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("LayaNative.InitOMSdkCallBack(false)"), ConchJNI.scripts);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a Wi-Fi network active, the next resume retries again and succeeds, and the true
        // callback is appended after the false one.
        controller.pause().resume();
        idle();
        assertEquals(1, OMProxy.omSdkState);
        assertEquals("LayaNative.InitOMSdkCallBack(true)", ConchJNI.scripts.get(1));
    }

    @Test
    public void bannerShowsAtBottomCentreAndHides() {
        grantPhoneState();
        MainActivity activity = start();
        // Content child 1 is the banner container added at start, after the engine's view.
        FrameLayout bannerParent = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        JSBridge.ShowBanner();
        idle();
        TextView banner = (TextView) bannerParent.getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner is 320 by 50 dp in pixels; at density 2 that is 640 by 100, so a 1080 by 1920
        // screen would give a left margin of 220 and a top margin of 1820.
        int w = Math.round(320 * density), h = Math.round(50 * density);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerParent.getLayoutParams();
        assertEquals(MainActivity.ScreenHeight - h, lp.topMargin);
        assertEquals((MainActivity.ScreenWidth - w) / 2, lp.leftMargin);
        JSBridge.HideBanner();
        idle();
        assertEquals(0, bannerParent.getChildCount());
        JSBridge.showBanner(true);
        idle();
        assertEquals(1, bannerParent.getChildCount());
        JSBridge.showBanner(false);
        idle();
        assertEquals(0, bannerParent.getChildCount());
    }

    @Test
    public void interstitialPausesGameAndWaitsFiveSeconds() throws Exception {
        grantPhoneState();
        start();
        JSBridge.ShowInsertAd();
        idle();
        // The interstitial is shown and closed within one idle, so JS gets stop and then resume.
        assertEquals(Arrays.asList("uleeSDK.stopGame()", "uleeSDK.resumeGame()"), ConchJNI.scripts);
        JSBridge.showInterstitialVideo();
        idle();
        // Asked again straight after the close, nothing is sent, because the five-second wait
        // since the last close has not passed.
        assertEquals(2, ConchJNI.scripts.size());
        JSBridge.LayaInit();
        JSBridge.showInterstitialVideo();
        idle();
        assertEquals(2, ConchJNI.scripts.size());
        // Past the wait, the shown ad is no longer ready: the game only resumes.
        Object adManager = getField(MainActivity.mProxy, "omAdManager");
        // Backdates the last close through reflection, so at least 5000 ms have passed when the
        // next request is checked.
        setField(adManager, "closeInterstitialTime", System.currentTimeMillis() - 5000);
        JSBridge.showInterstitialVideo();
        idle();
        assertEquals(Arrays.asList("uleeSDK.stopGame()", "uleeSDK.resumeGame()", "uleeSDK.resumeGame()"), ConchJNI.scripts);
    }

    @Test
    public void rewardedVideoRewardsOnceReady() {
        start();
        JSBridge.PlayVideo("{}");
        idle();
        // With the SDK ready, the reward completes at once: it sends '1' and logs a completion
        // event.
        assertEquals(Arrays.asList("uleeSDK.videoComplete('1');"), ConchJNI.scripts);
        assertTrue(eventNames().contains("video_play_complete_"));
        JSBridge.showVideo();
        idle();
        // A second request right after sends '0' instead.
        assertEquals("uleeSDK.videoComplete('0');", ConchJNI.scripts.get(1));
    }

    @Test
    public void splashAdOnLaterLaunch() {
        // A launch count of 2 takes the splash-ad path at start, which logs both a show event and
        // a dismiss event.
        AFApplication.openAppTimes = 2;
        start();
        assertTrue(eventNames().containsAll(Arrays.asList("splashShow", "splashDismiss")));
    }

    @Test
    public void promotionShowsAndHides() {
        start();
        JSBridge.ShowPromotionAd();
        idle();
        // Showing the promotion logs an event whose ad_format is Promotion; hiding it shows up
        // only in the log.
        assertEquals("Promotion", events().get(0).second.getString("ad_format"));
        JSBridge.HidePromotionAd();
        idle();
        assertTrue(logged("zalvaza_app_print", "交叉推广广告关闭"));
    }

    @Test
    public void impressionReachesFirebase() {
        grantPhoneState();
        OmAds.impressionRevenue = 0.05;
        start();
        JSBridge.ShowInsertAd();
        idle();
        Bundle params = events().get(0).second;
        assertEquals("ad_impression", events().get(0).first);
        assertEquals(0.05, params.getDouble("value"), 0);
        assertEquals("Interstitial", params.getString("ad_format"));
        // The daily revenue cache key ends with the current day in this pattern; one impression of
        // 0.05 gives a total of 0.05.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        float total = RuntimeEnvironment.getApplication().getSharedPreferences("com.zs.mgtp", Context.MODE_PRIVATE)
                .getFloat("TaichitCPAOnedayAdRevenueCache_" + day, 0);
        assertEquals(0.05f, total, 0);
    }
}
