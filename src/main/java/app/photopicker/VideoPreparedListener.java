/*
 * Starts playback once the media player is prepared: takes audio focus, starts the widget's player
 * and updates the play button icon.
 */
package app.photopicker;

import android.media.MediaPlayer;

import com.cyveren.douguolite.function.pickphoto.ShortNativeVideoPlayerWidget;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShortNativeVideoPlayerWidget widget;

    public VideoPreparedListener(ShortNativeVideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == null) {
            return;
        }

        widget.requestAudioFocus();
        // This starts widget.mediaPlayer, not mp, so the two must be the same player.
        widget.mediaPlayer.start();
        widget.updatePlayButtonIcon();
    }
}
