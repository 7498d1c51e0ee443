/*
 * Keeps one shared instance that logs analytics events and turns ad revenue into threshold events.
 * InitMgr stores the context, loads five default thresholds and starts an asynchronous Remote
 * Config fetch; on success each threshold is replaced by the config value under its key. Each ad
 * impression logs an ad_impression event, adds its revenue to a per-day total in shared
 * preferences, and logs one event for every threshold that this impression carried the total
 * across. InitMgr must run before any tracking call, because those use the context and arrays it
 * fills.
 */
package zalvaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.openmediation.sdk.ImpressionData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirebaseMgr {
    /**
     * AFApplication.onCreate calls getInstance and then InitMgr.
     */
    private static FirebaseMgr instance = null;
    private Context mainApplicaiton;
    /**
     * Parallel arrays: the key at index i names both the remote config parameter and the event
     * logged for the threshold at index i, so both must keep the same length and order.
     */
    private String[] thresholdKeyList;
    private double[] thresholdValueList;

    public static FirebaseMgr getInstance() {
        if (instance == null) {
            instance = new FirebaseMgr();
        }
        return instance;
    }

    public void InitMgr(Context mainApplication) {
        mainApplicaiton = mainApplication;

        thresholdKeyList = new String[]{"top50Threshold", "top40Threshold", "top30Threshold", "top20Threshold", "top10Threshold"};
        // These defaults stay in force until a fetch succeeds; a failed fetch leaves them
        // untouched.
        thresholdValueList = new double[]{0.1, 0.2, 0.5, 0.6, 0.8};

        SetFirebaseRemoteConfigSetting();
        GetFirebaseRemoteParam();
    }

    public void SetFirebaseRemoteConfigSetting() {
        // Within 3600 seconds of the last fetch, fetchAndActivate is served from the cache instead
        // of the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build(); //fetch 时间间隔设置
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
    }

    public void GetFirebaseRemoteParam() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // True when newly fetched values were activated, false when the active values
                    // were already current; the thresholds are reread either way.
                    boolean updated = task.getResult();
                    Log.d("zalvaza_app", "Config params updated:" + updated);
                    for (int index = 0; index < thresholdKeyList.length; index += 1) {
                        // A key with no value in the config reads as 0, and a threshold of 0 fires
                        // only if the earlier daily total was negative.
                        thresholdValueList[index] = FirebaseRemoteConfig.getInstance().getDouble(thresholdKeyList[index]);
                        Log.d("zalvaza_app", "firebase远程配置" + index + ":" + thresholdValueList[index]);
                    }
                } else {
                    Log.d("zalvaza_app", "Config param update error");
                }
            }
        });
    }

    public void FireBaseTackAdImpression(ImpressionData data) {
        Bundle adParams = new Bundle();
        adParams.putString("ad_platform", "OpenMediation");
        adParams.putString("ad_source", data.getAdNetworkName());
        adParams.putString("ad_format", data.getPlacementAdType());
        adParams.putString("ad_unit_name", data.getPlacementName());
        adParams.putDouble("value", data.getRevenue());
        adParams.putString("currency", data.getCurrency());
        adParams.putString("precision", data.getPrecision());
        Log.d("zalvaza_app", "firebase统计每一次广告展示的价值：ad_impression 参数：" + adParams.toString());
        FirebaseAnalytics.getInstance(mainApplicaiton).logEvent("ad_impression", adParams);

        SharedPreferences sharedPreferences = AFApplication.applicationInstance.getSharedPreferences("com.zs.mgtp", AFApplication.applicationInstance.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        double adRevenue = data.getRevenue();
        // The date string, in the device's local time, gives each day its own key, so each day's
        // total starts from 0 while earlier days' keys stay in the file.
        String dataStr = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
// 读取广告总收益值
        // Stored as float, so the running total keeps only about 7 significant digits.
        double oldAdRevenue = sharedPreferences.getFloat("TaichitCPAOnedayAdRevenueCache_" + dataStr, 0);
        // For example, an earlier total of 0.45 plus 0.08 gives 0.53.
        double dayAdRevenue = oldAdRevenue + adRevenue;
        editor.putFloat("TaichitCPAOnedayAdRevenueCache_" + dataStr, (float) (dayAdRevenue));
        editor.commit();

        LogTaichiTcpaFirebaseAdRevenueEvent(oldAdRevenue, dayAdRevenue);
    }

    private void LogTaichiTcpaFirebaseAdRevenueEvent(double oldAdRevenue, double adRevenue) {
        Log.d("zalvaza_app", "之前的广告收益:" + oldAdRevenue + " 当前广告收益：" + adRevenue);
        // With the defaults 0.1, 0.2, 0.5, 0.6 and 0.8, a move from 0.45 to 0.65 logs
        // top30Threshold and top20Threshold in this one call.
        for (int index = 0; index < thresholdValueList.length; index += 1) {
            if ((oldAdRevenue < thresholdValueList[index]) && (adRevenue >= thresholdValueList[index])) { //广告总价值从小于价值阀值变为大于等于此阀值时，打点此阀值名的事件，事件value为此阀值。
                Bundle revenueParams = new Bundle();
                // The event value is the threshold itself, not the total that crossed it.
                revenueParams.putDouble("value", thresholdValueList[index]);
                revenueParams.putString("currency", "USD");
                FireBaseTackEventWithParam(thresholdKeyList[index], revenueParams);
            }
        }
    }

    public void FireBaseTackEvent(String eventName) {
        Log.d("zalvaza_app", "firebase统计：" + eventName);
        FirebaseAnalytics.getInstance(mainApplicaiton).logEvent(eventName, null);
    }

    public void FireBaseTackEventWithParam(String eventName, Bundle eventParams) {
        Log.d("zalvaza_app", "firebase统计：" + eventName);
        FirebaseAnalytics.getInstance(mainApplicaiton).logEvent(eventName, eventParams);
    }
}
