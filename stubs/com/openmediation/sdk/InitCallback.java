// Stand-in for the OpenMediation ad SDK: outcome of OmAds.init.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();
    void onError(Error error);
}
