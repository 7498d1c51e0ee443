// Stand-in for the OpenMediation ad SDK: native ad info (field type only).
package com.openmediation.sdk.nativead;

public class AdInfo {
}
