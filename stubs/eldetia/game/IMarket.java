// Stand-in for the EldeTia engine's plug-in interfaces: only the members the project calls or overrides.
package eldetia.game;

import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public class IMarket {
    public interface IPlugin {
        void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

        void game_plugin_set_option(String key, String value);

        void game_plugin_init(int type);

        View game_plugin_get_view();

        void game_plugin_invoke_method(String method, String param);

        void game_plugin_onPause();

        void game_plugin_onResume();

        void game_plugin_onDestory();
    }

    public interface IPluginRuntimeProxy {
        Object laya_get_value(String key);

        boolean laya_set_value(String key, Object value);

        Object laya_invoke_Method(String method, Bundle bundle);

        void laya_stop_game_engine();

        void InitSDK();

        void LayaInit(ValueCallback<JSONObject> callback);

        void InitAD();

        void PreloadAd();

        void Login(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void Logout(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void Pay(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void Share(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void OpenBBS(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void GetFriendsList(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void SendMessageToPlatform(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void PushIcon(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void ShowNativeIcon(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void PlayVideo(JSONObject jsonObj, ValueCallback<JSONObject> callback);

        void ShowBanner();

        void HideBanner();

        void ShowInsertAd();

        void ShowInsertVideoAd();

        void ShowNative();

        void CloseNative();

        void ClickNative();

        void ClickNativeIcon();

        void ShowPromotionAd();

        void HidePromotionAd();

        void JumpToSetting();
    }
}
