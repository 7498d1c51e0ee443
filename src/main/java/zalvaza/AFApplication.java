/*
 * Runs once per process before any activity: keeps itself in a static field, adds one to a launch
 * counter saved in private preferences, then hands itself to FirebaseMgr. The two static helpers
 * use MainActivity.mainActivity as their context, so they work only after MainActivity.onCreate
 * has assigned it.
 */
package zalvaza;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.ValueCallback;

import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GameAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AFApplication extends Application {
    public static AFApplication applicationInstance;//游戏实例对象
    public static int openAppTimes = 0;                 //游戏打开次数
    public static boolean noNetworkShowed = false;      //游戏第一次打开弹出无网络提示框标志符

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;

        //记录游戏开启次数
        SharedPreferences sharedPre = applicationInstance.getSharedPreferences("fruitRun3D", MODE_PRIVATE);
        // A missing key reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        openAppTimes = sharedPre.getInt("openAppTimes", 0) + 1;
        SharedPreferences.Editor e = sharedPre.edit();//获取编辑器
        e.putInt("openAppTimes", openAppTimes);
        e.commit();//提交修改

        // Comes after applicationInstance is set, which FirebaseMgr reads when it saves ad
        // revenue.
        FirebaseMgr.getInstance().InitMgr(this);
    }

    //初始化GameAnalytics
    public static void initGameAnalytics() {
        Log.d("zalvaza_app", "GameAnalytics初始化");

        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(MainActivity.mainActivity, "YOUR_GAMEANALYTICS_GAME_KEY", "YOUR_GAMEANALYTICS_SECRET_KEY");
        GameAnalytics.setEnabledInfoLog(true);
        GameAnalytics.setEnabledVerboseLog(true);
        GameAnalytics.configureUserId("123");
    }

    //获取AppsFlyer_id
    public static void GetIdfa(final ValueCallback<JSONObject> callback) {
        String appsFlyer_id = AppsFlyerLib.getInstance().getAppsFlyerUID(MainActivity.mainActivity);
        Log.d("zalvaza_app_print", "AFApplication GetIdfa:" + appsFlyer_id);
        JSONObject obj = new JSONObject();
        try {
            obj.put("idfa", appsFlyer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs synchronously on the caller's thread; if put failed it still gets the
        // object, just without the key.
        callback.onReceiveValue(obj);
    }
}
