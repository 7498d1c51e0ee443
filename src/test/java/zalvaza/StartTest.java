/*
 * Two checks of the app's start under Robolectric: a full start must leave the engine plugin's
 * view as the content frame's first child with both OMProxy ad flags set, and a start under a
 * theme that has a title bar must remove that bar.
 */
package zalvaza;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import eldetia.game.IMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app's start, as Android runs it: README's start command runs this test alone. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void startsTheEngineAndTheAdSdk() throws Exception {
        // Sends android.util.Log output, the stubs' log lines included, to the console so a run
        // shows the start sequence.
        ShadowLog.stream = System.out;
        assertTrue(RuntimeEnvironment.getApplication() instanceof AFApplication);
        MainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        IMarket.IPlugin plugin = (IMarket.IPlugin) getStatic(MainActivity.class, "mPlugin");
        assertSame(plugin.game_plugin_get_view(), content.getChildAt(0));
        assertTrue(OMProxy.isSDKInited);
        assertTrue(OMProxy.isAdPreload);
    }

    @Test
    public void hidesTheTitleBarUnderAThemeThatHasOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The theme is set before setup so it is in force when onCreate runs;
        // android.R.style.Theme has a title bar, so a null title view means MainActivity removed
        // it.
        controller.get().setTheme(android.R.style.Theme);
        assertNull(controller.setup().get().findViewById(android.R.id.title));
    }
}
