/*
 * Waits for the widget's TextureView surface and stores it on the widget. It then starts the
 * widget's video URL and tells any surface callback that the texture is ready.
 */
package app.photopicker;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final ShortNativeVideoPlayerWidget widget;

    public VideoSurfaceListener(ShortNativeVideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first surface is used; later availability callbacks are ignored while one is
        // stored.
        if (widget.surfaceTexture == null) {
            widget.surfaceTexture = surface;

            // Posting defers playVideo until this callback returns, so the surface callback below
            // runs before playback starts.
            widget.textureView.post(new Runnable() {
                @Override
                public void run() {
                    widget.playVideo(widget.videoUrl);
                }
            });
            if (widget.surfaceCallback != null) {
                widget.surfaceCallback.onSurfaceTextureReady(surface);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means the view does not release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
