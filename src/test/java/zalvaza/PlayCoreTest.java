/*
 * Runs the update check and the review prompt against Play Core's fake managers. The shadowed
 * factories hand back the fakes. The static updateAvailable flag decides at creation whether the
 * fake reports an update. The looper is advanced by hand to reach delayed work.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import zalvaza.util.VersionCheckRunable;

/** The version check and the review prompt, with Play Core's own fakes for the store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayCoreTest.ShadowAppUpdateManagerFactory.class, PlayCoreTest.ShadowReviewManagerFactory.class},
        instrumentedPackages = {"com.google.android.play.core.appupdate", "com.google.android.play.core.review"})
public class PlayCoreTest extends AppTest {
    // Read by the shadowed factory at each create call, so it must be set before start(); the
    // @After method clears it.
    static boolean updateAvailable;

    // Shadows apply only to instrumented classes, which is why the Play Core packages are listed
    // in @Config.
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        @Implementation
        public static AppUpdateManager create(Context context) {
            FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
            if (updateAvailable) {
                // Marks an update as available in the fake, which the version check reads as
                // UPDATE_AVAILABLE.
                manager.setUpdateAvailable(2);
            }
            return manager;
        }
    }

    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        @Implementation
        public static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    @After
    public void noUpdate() {
        updateAvailable = false;
    }

    @Test
    public void updateTipOpensTheStore() throws Exception {
        updateAvailable = true;
        // Registers an activity for the store intent, so the package manager resolves it when the
        // OK button fires.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zs.mgtp"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        MainActivity activity = start();
        // The check runs on its own thread, so the test polls until the tip dialog is posted.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("tips", shadowOf(tip).getTitle().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK leads to a view intent on this package's store page.
        assertEquals("market://details?id=com.zs.mgtp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noUpdateNoTip() {
        start();
        // Run directly on the test thread; with no update in the fake, no tip appears.
        new VersionCheckRunable().run();
        idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reviewFiveMinutesAfterFirstLaunchOnly() {
        start();
        // Five minutes of looper time reach the delayed review request on a first launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(logged("zalvaza_app_print", "评分完成"));
    }

    @Test
    public void noReviewOnLaterLaunch() {
        // Marks the app as opened before, so the five minutes pass without the review being
        // logged.
        RuntimeEnvironment.getApplication().getSharedPreferences("fruitRun3D", Context.MODE_PRIVATE)
                .edit().putBoolean("HaveOpenedApp", true).commit();
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(logged("zalvaza_app_print", "MainActivity ReviewApp"));
    }
}
