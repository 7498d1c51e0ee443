/*
 * Undoes SetupTask for one VideoSurface: the TextureView stored on the surface comes off the same
 * layout, and the Surface is freed when one was made, which leaves the layout empty in
 * VideoSurfaceTest.
 */
package eldetia.game.browser.video;

/**
 * Runs on the UI thread: removes the surface's TextureView and releases its Surface.
 */
class DisposeTask implements Runnable {
    private VideoSurface videoSurface;

    DisposeTask(VideoSurface videoSurface) {
        this.videoSurface = videoSurface;
    }

    @Override
    public void run() {
        videoSurface.layout.removeView(videoSurface.textureView);
        // The Surface exists only once the texture became available.
        if (videoSurface.surface != null) {
            videoSurface.surface.release();
        }
    }
}
