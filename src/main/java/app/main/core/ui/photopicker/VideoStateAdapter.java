package app.main.core.ui.photopicker;

import android.view.View;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

/**
 * Video state callback of a preview page: holds the page's root view and the cover shown over the
 * video until its first frame is drawn.
 */
public class VideoStateAdapter implements ShortNativeVideoPlayerWidget.VideoStateCallback {
    public final Holder holder;

    public VideoStateAdapter(View rootView, View coverView) {
        holder = new Holder(rootView, coverView);
    }

    public static class Holder {
        public final View rootView;
        public final View coverView;

        public Holder(View rootView, View coverView) {
            this.rootView = rootView;
            this.coverView = coverView;
        }
    }
}
