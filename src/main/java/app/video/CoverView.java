package app.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyveren.douguolite.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The video's cover (image R.id.thumb with a play icon), shown until playback starts; a tap on it
 * (CoverClickListener) starts the video.
 */
public class CoverView extends ControlComponentView {
    public CoverView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v_video_cover, this, true);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
                setVisibility(VISIBLE);
                bringToFront();
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
