// Stand-in for the OpenMediation ad SDK: native ad view (field type only).
package com.openmediation.sdk.nativead;

public class NativeAdView {
}
