// Stand-in for the EldeTia engine: keeps its options and shows a plain view; it runs no game.
package eldetia.game;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import eldetia.game.browser.ConchJNI;

import java.util.LinkedHashMap;
import java.util.Map;

public class Market {
    public static class GameEngine implements IMarket.IPlugin {
        private static final String TAG = "GameEngine";
        private Context mContext;
        private IMarket.IPluginRuntimeProxy mProxy;
        private Map<String, String> mOptions = new LinkedHashMap<>();
        private View mView;

        public GameEngine(Context context) {
            mContext = context;
        }

        @Override
        public void game_plugin_set_runtime_proxy(IMarket.IPluginRuntimeProxy proxy) {
            mProxy = proxy;
        }

        @Override
        public void game_plugin_set_option(String key, String value) {
            mOptions.put(key, value);
        }

        @Override
        public void game_plugin_init(int type) {
            // As the engine does, it asks the proxy where to keep its cache.
            Object cacheDir = mProxy.laya_get_value("CacheDir");
            Log.d(TAG, "game_plugin_init(" + type + ") options=" + mOptions + " cacheDir=" + cacheDir);
            mView = new View(mContext);
            mView.setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        }

        @Override
        public View game_plugin_get_view() {
            return mView;
        }

        @Override
        public void game_plugin_invoke_method(String method, String param) {
            ConchJNI.RunJS(method + "(" + param + ")");
        }

        @Override
        public void game_plugin_onPause() {
            Log.d(TAG, "game_plugin_onPause");
        }

        @Override
        public void game_plugin_onResume() {
            Log.d(TAG, "game_plugin_onResume");
        }

        @Override
        public void game_plugin_onDestory() {
            Log.d(TAG, "game_plugin_onDestory");
        }
    }
}
