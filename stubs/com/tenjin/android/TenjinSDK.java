// Replacement for the Tenjin SDK: one instance per API key, counting and logging each connect.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {
    private static final String TAG = "Tenjin";
    private static final Map<String, TenjinSDK> instances = new HashMap<>();

    private final String apiKey;
    public int connectCount;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK sdk = instances.get(apiKey);
        if (sdk == null) {
            sdk = new TenjinSDK(apiKey);
            instances.put(apiKey, sdk);
        }
        return sdk;
    }

    /**
     * Only counts and logs, unlike the Tenjin SDK, whose connect reports an install or session to
     * Tenjin's servers.
     */
    public void connect() {
        connectCount++;
        Log.d(TAG, "connect " + apiKey + " #" + connectCount);
    }
}
