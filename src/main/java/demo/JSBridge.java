/*
 * Static methods that link script code to native Android features, mostly through
 * MainActivity.mainActivity, MainActivity.mSplashDialog and MainActivity.mProxy, which must
 * already be set when any method runs. Methods that touch views post their work with
 * runOnUiThread, while most proxy calls run on the caller's thread. Methods that take a data
 * string parse it into a JSONObject and pass a ValueCallback that returns the proxy's reply
 * through ExportJavaFunction.CallBackToJS, tagged with the method's own name. Other methods push
 * script calls into the engine with ConchJNI.RunJS. When OMProxy.pureModel is set, the video,
 * interstitial and banner helpers skip the proxy.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.ValueCallback;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.AFApplication;
import zalvaza.FirebaseMgr;
import zalvaza.MainActivity;
import zalvaza.OMProxy;

public class JSBridge {

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Dialog views may only be changed on the UI thread, so the dismissal is posted there instead
     * of running on the caller's thread.
     */
    public static void hideSplash(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * Parsing happens inside the posted runnable, so a string Color.parseColor rejects throws
     * IllegalArgumentException on the main thread rather than back to the caller.
     */
    public static void setFontColor(String colorString){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(colorString));
            }
        });
    }

    /**
     * The JSON array is turned into a String[] on the UI thread, e.g. ["Loading","Tip"] becomes
     * {"Loading","Tip"}; if any getString fails, the whole list is dropped and setTips is not
     * called.
     */
    public static void setTips(JSONArray tips){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String[] strTips = new String[tips.length()];
                    for(int i = 0; i < tips.length(); i++){
                        strTips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strTips);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(String colorString){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(colorString));
            }
        });
    }

    /**
     * The cast truncates toward zero before the dialog sees the value, so 42.9 shows as 42 and
     * -0.5 as 0.
     */
    public static void loading(final double percent){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(final boolean b){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(b);
            }
        });
    }


    /**************************************** 代理接口s *****************************************/

    public static void Login(String data){
        // Malformed JSON only prints a stack trace, so no callback is sent and the script side
        // gets no Login reply; on success the proxy's reply object is sent back as its JSON text.
        Log.d("studio_app_print", "JsBridge Login");
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.Login(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Login",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void Logout(){
        // No request data is passed; the proxy receives null and replies through the callback
        // tagged "Logout".
        MainActivity.mProxy.Logout(null, new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject value) {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "Logout",value.toString());
            }
        });
    }

    /**
     * Follows the same parse, forward and call back pattern as Login, with replies tagged "Pay".
     */
    public static void Pay(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.Pay(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Pay",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback tag must match the name the script side waits on, so each method passes its own
     * name as a literal.
     */
    public static void PushIcon(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.PushIcon(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "PushIcon",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void Share(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.Share(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Share",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * If data is not valid JSON the proxy is never called and no reply is sent.
     */
    public static void OpenBBS(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.OpenBBS(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "OpenBBS",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The proxy decides when the callback fires; this method returns as soon as the request is
     * handed over.
     */
    public static void GetFriendsList(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.GetFriendsList(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "GetFriendsList",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern: parse, forward to mProxy, and return the reply tagged with this method's name.
     */
    public static void SendMessageToPlatform(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.SendMessageToPlatform(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "SendMessageToPlatform",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no input; only the reply callback is passed, tagged "LayaInit".
     */
    public static void LayaInit(){
        Log.d("studio_app_print", "LayaInit");
        MainActivity.mProxy.LayaInit(new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject value) {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "LayaInit",value.toString());
            }
        });

    }

    /**
     * Unlike PlayVideo and the other JSON requests, banner changes are posted to the UI thread.
     */
    public static void ShowBanner(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.ShowBanner();
            }
        });
    }

    public static void HideBanner(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.HideBanner();
            }
        });

    }

    /**
     * The reply uses the same "PlayVideo" tag as showVideo below, so the script side sees one
     * callback name whichever route started the video.
     */
    public static void PlayVideo(String data){
        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.PlayVideo(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "PlayVideo",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void ShowInsertAd(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.ShowInsertAd();
            }
        });

    }

    /**
     * Called directly on the invoking thread, with no hop to the UI thread and no reply callback.
     */
    public static void ShowInsertVideoAd(){
        MainActivity.mProxy.ShowInsertVideoAd();
    }

    /**
     * These forwarders pass no data and get no reply, so nothing is sent back through
     * CallBackToJS.
     */
    public static void ShowNative(){
        MainActivity.mProxy.ShowNative();
    }

    public static void CloseNative(){
        MainActivity.mProxy.CloseNative();
    }

    /**
     * Same parse and call-back pattern, with replies tagged "ShowNativeIcon".
     */
    public static void ShowNativeIcon(String data){

        try {
            JSONObject json = new JSONObject(data);
            MainActivity.mProxy.ShowNativeIcon(json, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject value) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "ShowNativeIcon",value.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void ClickNative(){
        MainActivity.mProxy.ClickNative();
    }

    public static void ClickNativeIcon(){
        MainActivity.mProxy.ClickNativeIcon();
    }

    public static void ShowPromotionAd(){
        MainActivity.mProxy.ShowPromotionAd();
    }

    public static void HidePromotionAd(){
        MainActivity.mProxy.HidePromotionAd();
    }

    public static void PreloadAd(){
        MainActivity.mProxy.PreloadAd();
    }


    /**
     * The lookup is started from the UI thread; the reply is logged at error level and then sent
     * back tagged "GetIdfa".
     */
    public static void GetIdfa(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AFApplication.GetIdfa(new ValueCallback<JSONObject>() {
                    @Override
                    public void onReceiveValue(JSONObject value) {
                        Log.e("getIdfa", "onReceiveValue GetIdfa:" + value.toString());
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "GetIdfa",value.toString());
                    }
                });
            }
        });

    }

    public static void VibrateLong(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "vibrator" literal is the value of Context.VIBRATOR_SERVICE; vibrating needs
                // the android.permission.VIBRATE permission, or the call throws SecurityException.
                Vibrator vibrator = (Vibrator)MainActivity.mainActivity.getSystemService("vibrator");
                // Vibrates for 400 ms, against 15 ms in VibrateShort.
                vibrator.vibrate(400);
            }
        });

    }

    public static void VibrateShort(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator)MainActivity.mainActivity.getSystemService("vibrator");
                vibrator.vibrate(15);
            }
        });
    }

    /**
     * The work is delegated to MainActivity, and the call is posted to the UI thread.
     */
    public static void JumpToSetting(){
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mainActivity.JumpToSetting();
            }
        });
    }


/**************************** Java-JS 方法 *****************************/

    public static void showVideo() {
        // In pure mode no ad is played and success is reported at once as "1" through videoEnd, so
        // the game still gets its completion.
        if(OMProxy.pureModel){
            videoEnd("1");
            return;
        }
        Log.d("JsBridge", "安卓-执行-看视频");
        // Passes null as the request data, unlike PlayVideo, which always passes a parsed object.
        MainActivity.mProxy.PlayVideo(null, new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject value) {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "PlayVideo",value.toString());
            }
        });
    }

    /**
     * A null argument becomes the quoted text 'null', so the script gets a four-letter string, not
     * a null value; "1" produces uleeSDK.videoComplete('1');.
     */
    public static void videoEnd(final String isSuccess){
        // escape the argument so it cannot break out of the JS string literal
        String arg = isSuccess == null ? "null" : isSuccess.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        ConchJNI.RunJS("uleeSDK.videoComplete('"+ arg +"');");
    }

    public static void showInterstitialVideo() {
        // In pure mode this returns without sending any completion, unlike showVideo.
        if(OMProxy.pureModel){
            return;
        }
        Log.d("JsBridge", "安卓-执行-插屏视频");
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.ShowInsertAd();
            }
        });
    }

    public static void showStartInterstitialVideo(){
        Log.d("JsBridge", "安卓-执行-开屏视频");
    }

    /**
     * The flag is final so the posted runnable can capture it; the show or hide choice is made on
     * the UI thread.
     */
    public static void showBanner(final boolean isShow){
        if(OMProxy.pureModel){
            return;
        }
        Log.d("JsBridge", "安卓-执行-显示banner  isShow:" + isShow);
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
                    MainActivity.mProxy.ShowBanner();
                }else{
                    MainActivity.mProxy.HideBanner();
                }
            }
        });
    }

    public static void recordEvent(String message){
        System.out.print("安卓-执行-统计事件");
        // The message string is passed unchanged to the FirebaseMgr singleton.
        FirebaseMgr.getInstance().FireBaseTackEvent(message);
    }

    public static void AFTrackEvent(String message){
    }

    //游戏暂停
    public static void stopGame(){
        Log.d("Laya-studio_app_print", "调用JSBridge stopGame");
        // Only sends a script call into the engine; no native state changes here, and resumeGame
        // sends the matching call.
        ConchJNI.RunJS("uleeSDK.stopGame()");
    }

    //游戏恢复
    public static void resumeGame(){
        Log.d("Laya-studio_app_print", "调用JSBridge resumeGame");
        ConchJNI.RunJS("uleeSDK.resumeGame()");
    }

    //支付金额
    public static void pay(double money){
        Log.d("JsBridge", "安卓-执行-支付:" + money);
    }

    //支付成功
    public static void paySuccess(){
        // Tells the script side a payment finished; nothing in this class calls it.
        ConchJNI.RunJS("uleeSDK.paySuccess();");
    }
}
