// Stand-in for the OpenMediation ad SDK: a cross-promotion ad, ready once an init has succeeded.
package com.openmediation.sdk.promotion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.model.Scene;

public class PromotionAd {
    private static final String TAG = "PromotionAd";
    private static final String PLACEMENT_ID = "promotion";

    private static PromotionAdListener listener;

    public static void setAdListener(PromotionAdListener adListener) { listener = adListener; }

    public static boolean isReady() { return OmAds.initialized; }

    public static void showAd(Activity activity, PromotionAdRect rect) {
        Log.d(TAG, "showAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            // Reports showed without drawing anything, whereas the SDK displays the promotion ad
            // in the given rect.
            if (listener != null) listener.onPromotionAdShowed(new Scene(PLACEMENT_ID));
            OmAds.reportImpression(PLACEMENT_ID, "Promotion");
        });
    }

    public static void hideAd() {
        Log.d(TAG, "hideAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPromotionAdHidden(new Scene(PLACEMENT_ID));
        });
    }
}
