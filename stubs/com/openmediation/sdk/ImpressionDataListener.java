// Stand-in for the OpenMediation ad SDK: receives one report per ad impression.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface ImpressionDataListener {
    void onImpression(Error error, ImpressionData impressionData);
}
