// Stand-in for the OpenMediation ad SDK: init, impression reports and the preload flags; no ad service behind it.
package com.openmediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.video.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

public class OmAds {
    private static final String TAG = "OmAds";

    public enum AD_TYPE { NONE, REWARDED_VIDEO, INTERSTITIAL }

    public static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    public static double impressionRevenue = 0;
    public static boolean initialized = false;
    public static Activity activity;

    /**
     * Needs only a connected network and accepts any app key, unlike the OpenMediation SDK, which
     * fetches its configuration from its server.
     */
    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        OmAds.activity = activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                Log.d(TAG, "init failed: no network");
                callback.onError(new Error(1, "No network connection"));
                return;
            }
            for (AD_TYPE type : configuration.preloadAdTypes) {
                if (type == AD_TYPE.INTERSTITIAL) {
                    InterstitialAd.ready = true;
                } else if (type == AD_TYPE.REWARDED_VIDEO) {
                    RewardedVideoAd.ready = true;
                }
            }
            initialized = true;
            Log.d(TAG, "init succeeded");
            callback.onSuccess();
        });
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public static void onResume(Activity activity) {
        OmAds.activity = activity;
        Log.d(TAG, "onResume");
    }

    public static void reportImpression(String placementName, String adType) {
        ImpressionData data = new ImpressionData("OpenMediationStandIn", adType, placementName,
                impressionRevenue, "USD", "estimated");
        for (ImpressionDataListener listener : impressionDataListeners) {
            listener.onImpression(null, data);
        }
    }
}
