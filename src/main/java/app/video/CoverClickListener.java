/*
 * A tap on the cover starts playback through the cover's controller, and does nothing until the
 * cover has been attached to one.
 */
package app.video;

import android.view.View;

/**
 * Starts the video when its cover is tapped.
 */
public class CoverClickListener implements View.OnClickListener {
    public final CoverView coverView;

    public CoverClickListener(CoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        if (coverView.controlWrapper != null) {
            coverView.controlWrapper.start();
        }
    }
}
