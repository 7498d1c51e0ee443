// Stand-in for the OpenMediation ad SDK: cross-promotion ad events.
package com.openmediation.sdk.promotion;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public interface PromotionAdListener {
    void onPromotionAdAvailabilityChanged(boolean available);
    void onPromotionAdClicked(Scene scene);
    void onPromotionAdShowed(Scene scene);
    void onPromotionAdShowFailed(Scene scene, Error error);
    void onPromotionAdHidden(Scene scene);
}
