/*
 * Checks how FirebaseMgr turns ad impressions into Firebase events, how JS events are recorded,
 * and which analytics SDKs start at launch and on resume.
 */
package zalvaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.openmediation.sdk.ImpressionData;
import com.tenjin.android.TenjinSDK;

import demo.JSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Analytics through the Firebase, GameAnalytics and Tenjin replacements. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMgrTest extends AppTest {
    @Test
    public void defaultThresholdsStayWithoutRemoteConfig() throws Exception {
        start();
        // With no remote config values, the default thresholds are used as they stand.
        assertArrayEquals(new double[]{0.1, 0.2, 0.5, 0.6, 0.8},
                (double[]) getField(FirebaseMgr.getInstance(), "thresholdValueList"), 0);
    }

    @Test
    public void revenueCrossingThresholdsLogsEachOnce() {
        start();
        // 0.15 crosses only the 0.1 threshold; its events are cleared, so only the second
        // impression's events remain below.
        FirebaseMgr.getInstance().FireBaseTackAdImpression(new ImpressionData("net", "Banner", "11132", 0.15, "USD", "estimated"));
        events().clear();
        FirebaseMgr.getInstance().FireBaseTackAdImpression(new ImpressionData("net", "Banner", "11132", 0.40, "USD", "estimated"));
        // Revenue adds up: 0.15 plus 0.40 is 0.55, which passes 0.2 and 0.5 but not 0.6. So two
        // threshold events follow the impression, lowest first, and 0.1 is not logged again.
        assertEquals(Arrays.asList("ad_impression", "top40Threshold", "top30Threshold"), eventNames());
        Bundle impression = events().get(0).second;
        // The source and unit name come from the ImpressionData's first and third arguments.
        assertEquals(7, impression.size());
        assertEquals("OpenMediation", impression.getString("ad_platform"));
        assertEquals("net", impression.getString("ad_source"));
        assertEquals("11132", impression.getString("ad_unit_name"));
        Bundle top40 = events().get(1).second;
        // The top40 event reports the threshold passed, 0.2, not the revenue.
        assertEquals(0.2, top40.getDouble("value"), 0);
        assertEquals("USD", top40.getString("currency"));
    }

    @Test
    public void recordEventLogsTheName() {
        start();
        JSBridge.recordEvent("level_up");
        assertEquals("level_up", events().get(events().size() - 1).first);
    }

    @Test
    public void gameAnalyticsAtStartTenjinOnEveryResume() {
        // The Tenjin instance is shared and keeps its count across tests, so the check works from
        // the count before launch.
        int connects = TenjinSDK.getInstance(null, "YOUR_TENJIN_API_KEY").connectCount;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("GameAnalytics", "initialize gameKey=YOUR_GAMEANALYTICS_GAME_KEY appVersion=1.0"));
        controller.pause().resume();
        // setup() resumes once and the pause and resume add one more, giving two connects.
        assertEquals(connects + 2, TenjinSDK.getInstance(null, "YOUR_TENJIN_API_KEY").connectCount);
    }
}
