// Stand-in for the OpenMediation ad SDK: a banner that loads a plain solid "Ad" view of its size.
package com.openmediation.sdk.banner;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.openmediation.sdk.OmAds;

public class BannerAd {
    private static final String TAG = "BannerAd";

    private final String placementId;
    private final BannerAdListener listener;
    private AdSize adSize = AdSize.BANNER;
    private boolean destroyed;

    public BannerAd(String placementId, BannerAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void loadAd() {
        Log.d(TAG, "loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // Builds a local "Ad" text view, whereas the OpenMediation SDK requests a banner from
            // an ad network.
            float density = OmAds.activity.getResources().getDisplayMetrics().density;
            TextView view = new TextView(OmAds.activity);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.DKGRAY);
            view.setTextColor(Color.WHITE);
            view.setMinimumWidth(Math.round(adSize.widthDp * density));
            view.setMinimumHeight(Math.round(adSize.heightDp * density));
            listener.onBannerAdLoaded(placementId, view);
            OmAds.reportImpression(placementId, "Banner");
        });
    }

    public void destroy() {
        Log.d(TAG, "destroy " + placementId);
        destroyed = true;
    }
}
