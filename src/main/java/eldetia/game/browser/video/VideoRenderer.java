/*
 * Engine-side contract for a video render target: a caller registers a RenderTargetListener to
 * learn when getSurface can be used, and can check isReady before pulling a frame with
 * captureFrame.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * What the engine asks of a video render target.
 */
public interface VideoRenderer {
    void dispose();

    void setSurfaceMode(int surfaceMode);

    void addListener(RenderTargetListener listener);

    void setAudioMode(int audioMode);

    boolean isReady();

    Bitmap captureFrame();

    void setWidth(int w);

    Surface getSurface();

    void setHeight(int h);
}
