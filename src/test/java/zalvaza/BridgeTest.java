/*
 * Checks both directions of the bridge. Java calls back into JS as script strings that ConchJNI
 * records. JS queries are answered through ExportJavaFunction callbacks as class, method and JSON
 * triples. MainActivity's proxy answers the engine's value lookups.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;

import demo.JSBridge;
import eldetia.game.IMarket;
import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The engine stand-in and the JS bridge, with the test playing the JS side. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends AppTest {
    @Test
    public void engineStartGetsProxyOptionsAndInit() throws Exception {
        MainActivity activity = start();
        // The cache dir's parent plus a trailing slash: a path ending in /cache gives its parent
        // followed by a slash.
        String cacheDir = activity.getCacheDir().getParent() + "/";
        assertTrue(logged("GameEngine", "game_plugin_init(3) options={localize=true, gameUrl=http://stand.alone.version/index.js} cacheDir=" + cacheDir));
        IMarket.IPlugin plugin = (IMarket.IPlugin) getStatic(MainActivity.class, "mPlugin");
        // The plugin's view is the content root's first child, ahead of the ad containers.
        assertSame(plugin.game_plugin_get_view(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void jsCallsJavaAndGetsAnswers() throws Exception {
        MainActivity activity = start();
        JSBridge.stopGame();
        JSBridge.resumeGame();
        JSBridge.paySuccess();
        JSBridge.videoEnd("a'b");
        // These four calls run without any idle, so they reach ConchJNI synchronously; the quote
        // in a'b is escaped with a backslash to keep the single-quoted JS argument intact.
        assertEquals(Arrays.asList("uleeSDK.stopGame()", "uleeSDK.resumeGame()", "uleeSDK.paySuccess();",
                "uleeSDK.videoComplete('a\\'b');"), ConchJNI.scripts);

        JSBridge.GetIdfa();
        JSBridge.LayaInit();
        // Each answer is an array of class name, method name and a JSON string, in call order.
        String[] idfa = ExportJavaFunction.callbacks.get(0);
        assertEquals("demo.JSBridge", idfa[0]);
        assertEquals("GetIdfa", idfa[1]);
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        assertFalse(uid.isEmpty());
        // The idfa field carries the AppsFlyer UID, which must not be empty.
        assertEquals(uid, new JSONObject(idfa[2]).getString("idfa"));
        String[] init = ExportJavaFunction.callbacks.get(1);
        assertEquals("LayaInit", init[1]);
        assertTrue(new JSONObject(init[2]).getBoolean("result"));
    }

    @Test
    public void proxyValues() {
        MainActivity activity = start();
        String cacheDir = activity.getCacheDir().getParent() + "/";
        assertEquals(cacheDir, MainActivity.mProxy.laya_get_value("CacheDir"));
        // Key lookup ignores case: both spellings return the same path.
        assertEquals(cacheDir, MainActivity.mProxy.laya_get_value("cachedir"));
        assertEquals("", MainActivity.mProxy.laya_get_value("ExpansionMainPath"));
        assertEquals("", MainActivity.mProxy.laya_get_value("EXPANSIONPATCHPATH"));
        // Expansion paths answer an empty string, while unknown keys give null.
        assertNull(MainActivity.mProxy.laya_get_value("Unknown"));
    }

    @Test
    public void vibrateAndSettings() {
        MainActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
        JSBridge.VibrateLong();
        // The shadow reports the length of the last vibration, so each call is checked right after
        // it.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        JSBridge.VibrateShort();
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        JSBridge.JumpToSetting();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
