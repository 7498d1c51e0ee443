// Stand-in for the OpenMediation ad SDK: a splash ad per placement id that always loads and shows.
package com.openmediation.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openmediation.sdk.OmAds;

import java.util.HashMap;
import java.util.Map;

public class SplashAd {
    private static final String TAG = "SplashAd";
    private static final Map<String, SplashAdListener> listeners = new HashMap<>();

    public static void setSplashAdListener(String placementId, SplashAdListener listener) { listeners.put(placementId, listener); }

    public static void loadAd(String placementId) {
        Log.d(TAG, "loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashAdListener listener = listeners.get(placementId);
            if (listener != null) listener.onSplashAdLoaded(placementId);
        });
    }

    public static void showAd(Activity activity, String placementId) {
        Log.d(TAG, "showAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashAdListener listener = listeners.get(placementId);
            // Shows nothing and dismisses at once, unlike the SDK, which displays the splash and
            // dismisses it after its countdown or a skip.
            if (listener != null) listener.onSplashAdShowed(placementId);
            OmAds.reportImpression(placementId, "Splash");
            if (listener != null) listener.onSplashAdDismissed(placementId);
        });
    }
}
