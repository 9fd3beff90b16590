/*
 * A centred progress spinner is shown only while the player reports preparing or buffering, and is
 * hidden for every other play state. It starts hidden, so nothing shows before the first
 * play-state event arrives.
 */
package app.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * A spinner shown while the video is being prepared or buffers.
 */
public class LoadingView extends ControlComponentView {
    public LoadingView(Context context) {
        super(context);
        setVisibility(GONE);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
