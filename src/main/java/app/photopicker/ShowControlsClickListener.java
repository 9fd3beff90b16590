/*
 * On click, shows the video controls, restarts play-time updates, schedules the controls to hide
 * again, and refreshes the time and play icon. It does nothing if the widget has no player.
 */
package app.photopicker;

import android.view.View;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

public class ShowControlsClickListener implements View.OnClickListener {
    public final ShortNativeVideoPlayerWidget widget;

    public ShowControlsClickListener(ShortNativeVideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (widget.mediaPlayer == null) {
            return;
        }
        widget.containerView.setVisibility(View.VISIBLE);
        widget.completeView.setVisibility(View.VISIBLE);
        // Removing before sending leaves exactly one update message queued, whatever was pending
        // before.
        widget.uiHandler.removeMessages(ShortNativeVideoPlayerWidget.MSG_UPDATE_PLAYTIME);
        widget.uiHandler.sendEmptyMessage(ShortNativeVideoPlayerWidget.MSG_UPDATE_PLAYTIME);
        // Controls hide again 3000 ms after the latest click.
        widget.hideHandler.removeCallbacks(widget.hideRunnable);
        widget.hideHandler.postDelayed(widget.hideRunnable, 3000);

        ShortNativeVideoPlayerWidget.updatePlayTime(widget);
        widget.updatePlayButtonIcon();
    }
}
