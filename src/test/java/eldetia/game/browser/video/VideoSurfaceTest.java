/*
 * Drives a VideoSurface through its life on a layout inside a started activity: setup, a texture
 * callback fired by hand, frame capture at the default and at chosen sizes, then disposal.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalvaza.AppTest;
import zalvaza.MainActivity;

/** Does the engine's part: the engine stand-in plays no video. */
@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceTest extends AppTest {
    @Test
    public void rendersIntoATextureViewAndCapturesFrames() {
        MainActivity activity = start();
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VideoSurface surface = new VideoSurface(activity, layout);
        // Read straight after construction with no idle, so the TextureView must already be the
        // layout's first child.
        TextureView view = (TextureView) layout.getChildAt(0);
        int[] created = {0};
        surface.addListener(() -> {
            assertNotNull(surface.getSurface());
            created[0]++;
        });

        // Fires the availability callback by hand with a 100 by 100 texture, because nothing else
        // in the test produces one.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertTrue(surface.isReady());
        assertEquals(1, created[0]);
        assertNotNull(surface.captureFrame());
        // Taking a frame clears readiness.
        assertFalse(surface.isReady());

        surface.setWidth(64);
        surface.setHeight(32);
        // The captured bitmap follows the size that was set, 64 by 32 here, not the 100 by 100
        // texture.
        Bitmap frame = surface.captureFrame();
        assertEquals(64, frame.getWidth());
        assertEquals(32, frame.getHeight());

        surface.dispose();
        assertEquals(0, layout.getChildCount());
    }
}
