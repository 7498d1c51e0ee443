/*
 * Drives SplashDialog, the offline prompts and the phone-state permission through JSBridge and the
 * activity's start, and checks what the user would see. The splash steps run synchronously. The
 * offline test has to wait for a dialog posted from another thread.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.mgtp.R;

import demo.JSBridge;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** SplashDialog, the network check and PermissionUtil, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest extends AppTest {
    @Test
    public void splashFollowsJs() {
        start();
        SplashDialog splash = MainActivity.mSplashDialog;
        assertTrue(splash.isShowing());
        TextView percent = splash.findViewById(R.id.splash_percent);
        TextView tips = splash.findViewById(R.id.splash_tips);
        JSBridge.loading(42.7);
        // The fraction is dropped, so 42.7 shows as 42%.
        assertEquals("42%", percent.getText().toString());
        JSBridge.setTips(new JSONArray(Arrays.asList("first", "second")));
        // The first tip shows at once, without an idle.
        assertEquals("first", tips.getText().toString());
        // Three seconds of looper time run the reposted tip rotation once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("second", tips.getText().toString());
        JSBridge.bgColor("#FF112233");
        // The colour string is parsed into the ARGB value that becomes the layout's background.
        assertEquals(0xFF112233, ((ColorDrawable) splash.findViewById(R.id.splash_layout).getBackground()).getColor());
        JSBridge.setFontColor("#FFFFCC00");
        assertEquals(0xFFFFCC00, tips.getCurrentTextColor());
        JSBridge.showTextInfo(false);
        assertEquals(View.GONE, percent.getVisibility());
        JSBridge.hideSplash();
        assertFalse(splash.isShowing());
    }

    /**
     * Keeps only the AlertDialogs among every dialog shown in this test.
     */
    private static List<AlertDialog> alertDialogs() {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                found.add((AlertDialog) d);
            }
        }
        return found;
    }

    @Test
    public void noNetworkAsksToTurnItOn() throws Exception {
        noNetwork();
        MainActivity activity = start();
        // One dialog from the ad SDK's failed init, one from the version check's thread.
        waitFor(() -> alertDialogs().size() == 2);
        List<Integer> requestCodes = new ArrayList<>();
        for (AlertDialog dialog : alertDialogs()) {
            assertEquals("tips", shadowOf(dialog).getTitle().toString());
            // The positive button opens the wireless settings for a result; the request code tells
            // which prompt asked.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
            requestCodes.add(started.requestCode);
        }
        // Sorted because the two dialogs appear in whatever order the version-check thread's post
        // lands.
        Collections.sort(requestCodes);
        assertEquals(Arrays.asList(0, MainActivity.AR_CHECK_UPDATE), requestCodes);
        // There are two prompts, but the no_network event is logged once.
        assertEquals(1, Collections.frequency(eventNames(), "no_network"));
        // A fresh prompt on request code 0, whose negative button finishes the activity.
        activity.settingNetwork(0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerWithoutPhoneStateAsksForIt() {
        MainActivity activity = start();
        // No grant was given, so the banner request asks for READ_PHONE_STATE and adds no banner.
        JSBridge.ShowBanner();
        idle();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        ViewGroup bannerParent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(0, bannerParent.getChildCount());
    }
}
