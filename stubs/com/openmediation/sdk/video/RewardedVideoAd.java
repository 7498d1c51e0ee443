// Stand-in for the OpenMediation ad SDK: a rewarded video that is ready once preloaded and plays once to its reward.
package com.openmediation.sdk.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";
    private static final String PLACEMENT_ID = "11130";

    public static boolean ready = false;
    private static RewardedVideoListener listener;

    public static void setAdListener(RewardedVideoListener adListener) { listener = adListener; }

    public static boolean isReady() { return ready; }

    public static void showAd() {
        Log.d(TAG, "showAd ready=" + ready);
        boolean shown = ready;
        ready = false;
        Scene scene = new Scene(PLACEMENT_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                if (listener != null) listener.onRewardedVideoAdShowFailed(scene, new Error(3, "Rewarded video not ready"));
                return;
            }
            if (listener != null) {
                // All playback events fire at once with no video played and the reward always
                // granted, unlike the SDK, which plays the video first.
                listener.onRewardedVideoAdShowed(scene);
                listener.onRewardedVideoAdStarted(scene);
                listener.onRewardedVideoAdEnded(scene);
                listener.onRewardedVideoAdRewarded(scene);
            }
            OmAds.reportImpression(PLACEMENT_ID, "RewardedVideo");
            if (listener != null) listener.onRewardedVideoAdClosed(scene);
        });
    }
}
