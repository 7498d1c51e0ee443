/*
 * Base for the app's Robolectric tests. A test builds MainActivity through its lifecycle and runs
 * the paused main looper by hand so posted work happens. It then reads results from the recorded
 * scripts, events and logs. resetStatics puts static state back after each test, so the next test
 * starts clean.
 */
package zalvaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.openmediation.sdk.OmAds;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as Android does and puts the app's statics back after each test. */
public abstract class AppTest {
    /** Created, started and resumed; what the app posted has not run yet. */
    protected static MainActivity create() {
        // setup() also calls postCreate and makes the window visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static MainActivity start() {
        MainActivity activity = create();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task already due on the main looper but no delayed ones; tests use idleFor
        // for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For what the app's own threads post to the main looper. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, give the other thread time to post before
        // each idle; the assert fails if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what an offline device reports.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static List<Pair<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(null).events;
    }

    protected static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> e : events()) {
            names.add(e.first);
        }
        return names;
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    protected static Object getStatic(Class<?> cls, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Object getField(Object o, String name) throws Exception {
        // Looks the field up on the object's runtime class, so a field declared in a superclass is
        // not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @After
    public void resetStatics() throws Exception {
        // Stops ShadowLog echoing logs to a stream.
        ShadowLog.stream = null;
        // These statics outlive a test within the same sandbox, so without this a test would start
        // with the previous test's SDK flags and recorded calls.
        OMProxy.isSDKInited = OMProxy.isSDKIniting = OMProxy.isLayaInited = OMProxy.isAdPreload = false;
        OMProxy.omSdkState = 0;
        AFApplication.noNetworkShowed = false;
        setStatic(FirebaseMgr.class, "instance", null);
        setStatic(FirebaseRemoteConfig.class, "instance", null);
        events().clear();
        ConchJNI.scripts.clear();
        ExportJavaFunction.callbacks.clear();
        OmAds.impressionDataListeners.clear();
        OmAds.impressionRevenue = 0;
    }
}
