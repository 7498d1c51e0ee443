// Replacement for the GameAnalytics SDK: keeps its settings and logs initialization.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static boolean autoDetectAppVersion;
    private static String gameKey;
    private static String secretKey;
    private static boolean infoLog;
    private static boolean verboseLog;
    private static String userId;

    public static void configureAutoDetectAppVersion(boolean enabled) {
        autoDetectAppVersion = enabled;
    }

    /**
     * This stub only stores the keys and logs, unlike the GameAnalytics SDK, which starts a
     * session and sends events.
     */
    public static void initialize(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.gameKey = gameKey;
        GameAnalytics.secretKey = secretKey;
        String appVersion = null;
        if (autoDetectAppVersion) {
            try {
                appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "no package info: " + e);
            }
        }
        Log.d(TAG, "initialize gameKey=" + gameKey + " appVersion=" + appVersion);
    }

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    public static void configureUserId(String id) {
        userId = id;
    }
}
