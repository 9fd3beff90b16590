/*
 * Toggles the widget's player. Pausing drops the hide-controls message, gives up audio focus and
 * shows the controls. Resuming restarts play-time updates, hides the controls and takes audio
 * focus.
 */
package app.photopicker;

import android.view.View;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

public class PlayPauseClickListener implements View.OnClickListener {
    public final ShortNativeVideoPlayerWidget owner;

    public PlayPauseClickListener(ShortNativeVideoPlayerWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any pending auto-hide is cancelled in both branches, so only this handler decides the
        // controls' visibility.
        owner.hideHandler.removeCallbacks(owner.hideRunnable);
        if (owner.mediaPlayer.isPlaying()) {
            owner.uiHandler.removeMessages(ShortNativeVideoPlayerWidget.MSG_HIDE_CONTROLBAR);
            owner.mediaPlayer.pause();
            owner.abandonAudioFocus();
            owner.containerView.setVisibility(View.VISIBLE);
            owner.completeView.setVisibility(View.VISIBLE);
        } else {
            owner.uiHandler.removeMessages(ShortNativeVideoPlayerWidget.MSG_UPDATE_PLAYTIME);
            owner.uiHandler.sendEmptyMessage(ShortNativeVideoPlayerWidget.MSG_UPDATE_PLAYTIME);
            owner.mediaPlayer.start();
            owner.completeView.setVisibility(View.GONE);
            owner.containerView.setVisibility(View.GONE);
            owner.requestAudioFocus();
        }

        // Both branches end by refreshing the time display and the play/pause icon from the new
        // player state.
        ShortNativeVideoPlayerWidget.updatePlayTime(owner);
        owner.updatePlayButtonIcon();
    }
}
