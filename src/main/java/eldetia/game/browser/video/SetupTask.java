/*
 * Builds the TextureView behind a VideoSurface and stores it on the surface for DisposeTask. The
 * listener is attached before the view joins the layout, so it is in place for the availability
 * callback. The view sits at the layout's top-left corner with the surface's width and height.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread: creates the surface's TextureView and adds it to its layout.
 */
class SetupTask implements Runnable {
    private VideoSurface videoSurface;
    private TextureView.SurfaceTextureListener listener;

    SetupTask(VideoSurface videoSurface, TextureView.SurfaceTextureListener listener) {
        this.videoSurface = videoSurface;
        this.listener = listener;
    }

    @Override
    public void run() {
        TextureView textureView = new TextureView(videoSurface.context);
        textureView.setSurfaceTextureListener(listener);
        videoSurface.textureView = textureView;
        videoSurface.layout.addView(textureView, new AbsoluteLayout.LayoutParams(videoSurface.width, videoSurface.height, 0, 0));
    }
}
