// Stand-in for the OpenMediation ad SDK: an interstitial that is ready once preloaded and shows once.
package com.openmediation.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final String PLACEMENT_ID = "11131";

    public static boolean ready = false;
    private static InterstitialAdListener listener;

    public static void setAdListener(InterstitialAdListener adListener) { listener = adListener; }

    public static boolean isReady() { return ready; }

    public static void showAd() {
        Log.d(TAG, "showAd ready=" + ready);
        boolean shown = ready;
        ready = false;
        Scene scene = new Scene(PLACEMENT_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                if (listener != null) listener.onInterstitialAdShowFailed(scene, new Error(2, "Interstitial ad not ready"));
                return;
            }
            // Fires showed, then closed, at once with nothing on screen; the SDK shows a
            // full-screen ad and closes it on the user's action.
            if (listener != null) listener.onInterstitialAdShowed(scene);
            OmAds.reportImpression(PLACEMENT_ID, "Interstitial");
            if (listener != null) listener.onInterstitialAdClosed(scene);
        });
    }
}
