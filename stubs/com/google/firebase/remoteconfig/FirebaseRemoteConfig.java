// Replacement for Firebase Remote Config: fetches a JSON object of values from the URL in the system property firebase.remoteconfig.url.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private JSONObject active = new JSONObject();
    private long nextFetchAt = 0;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(true, null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        long now = SystemClock.elapsedRealtime();
        if (now < nextFetchAt) {
            Log.d(TAG, "fetch throttled, keeping active values");
            return new Task<>(true, false);
        }
        String url = System.getProperty("firebase.remoteconfig.url");
        // Reads the URL synchronously on the calling thread, unlike Firebase Remote Config, which
        // fetches from its backend in the background and returns a pending task.
        try (InputStream in = new URL(url).openStream()) {
            active = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            nextFetchAt = now + settings.minimumFetchIntervalInSeconds * 1000;
            Log.d(TAG, "fetched and activated " + active);
            return new Task<>(true, true);
        } catch (Exception e) {
            Log.w(TAG, "fetch from " + url + " failed: " + e);
            return new Task<>(false, null);
        }
    }

    public synchronized double getDouble(String key) {
        return active.optDouble(key, 0);
    }
}
