// Stand-in for the OpenMediation ad SDK: native ad (field type only).
package com.openmediation.sdk.nativead;

public class NativeAd {
}
