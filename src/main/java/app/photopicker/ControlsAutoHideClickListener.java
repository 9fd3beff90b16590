/*
 * Click handler that hides the video widget's completion and container views and cancels their
 * pending delayed hide, since they are already hidden.
 */
package app.photopicker;

import android.view.View;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

public class ControlsAutoHideClickListener implements View.OnClickListener {
    public final ShortNativeVideoPlayerWidget widget;

    public ControlsAutoHideClickListener(ShortNativeVideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.completeView.setVisibility(View.GONE);
        widget.containerView.setVisibility(View.GONE);
        widget.hideHandler.removeCallbacks(widget.hideRunnable);
    }
}
