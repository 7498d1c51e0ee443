/*
 * Callback that a VideoSurface fires when its Surface becomes usable.
 */
package eldetia.game.browser.video;

/**
 * Told when the render target's Surface exists.
 */
public interface RenderTargetListener {
    void onRenderTargetCreated();
}
