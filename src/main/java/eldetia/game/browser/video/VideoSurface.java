/*
 * Renders video into a TextureView and exposes it as a VideoRenderer. The constructor sizes an
 * ARGB_8888 frame bitmap to the screen's pixel size and posts SetupTask to the UI thread. When the
 * texture becomes available, it is wrapped in a Surface, ready is set, and every listener added so
 * far is notified. Each texture update sets ready, and captureFrame clears it and copies the
 * current image into the frame, so isReady reports whether a new frame has arrived since the last
 * capture. dispose posts DisposeTask to the UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoSurface implements TextureView.SurfaceTextureListener, VideoRenderer {
    TextureView       textureView;
    Surface           surface;
    Context           context;
    int               width;
    int               height;
    AbsoluteLayout    layout       = null;
    private ArrayList listeners    = new ArrayList();
    private boolean   ready;
    Bitmap            frame;

    public VideoSurface(Context context, AbsoluteLayout layout) {
        this.context = context;
        this.layout  = layout;
        this.ready   = false;

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        this.width  = dm.widthPixels;
        this.height = dm.heightPixels;
        // Each pixel takes 4 bytes, so a 1080x1920 screen needs 8,294,400 bytes for this bitmap.
        this.frame  = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Activity act = (Activity)context;

	    act.runOnUiThread(new SetupTask(this, this));
    }

    @Override
    public void dispose() {
	    Log.i("LayaVideo", "[Debug][Video] dispose");
	    ((Activity)context).runOnUiThread(new DisposeTask(this));
    }

    @Override
    public void setSurfaceMode(int surfaceMode) {
    }

    @Override
    public void addListener(RenderTargetListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setAudioMode(int audioMode) {
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public Bitmap captureFrame() {
        // ready is cleared before the copy, so an update that arrives during or after it sets
        // ready again for the next capture.
        this.ready = false;
        this.textureView.getBitmap(this.frame);
	    return this.frame;
    }

    @Override
    public void setWidth(int w) {
	    // The bitmap is replaced only when the size really changes; setting the same width keeps
	    // the existing frame.
	    if ( this.width != w) {
		    this.width  = w;
		    this.frame  = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
	    }
    }

	@Override
	public Surface getSurface() {
		return this.surface;
	}

    @Override
    public void setHeight(int h) {
	    if ( this.height != h ) {
		    this.height = h;
		    this.frame  = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
	    }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	    this.ready = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        this.ready = true;
        // Only listeners added before the texture became available are notified; later ones get no
        // call.
        for (int i = 0; i < this.listeners.size(); ++i) {
            RenderTargetListener listener = (RenderTargetListener) this.listeners.get(i);
            listener.onRenderTargetCreated();
        }

    }
}
