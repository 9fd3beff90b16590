/*
 * Once playback completes, the player is covered with a dimmed layer and a centred replay icon. A
 * tap on the layer asks the attached controller to replay, and any other play state hides the
 * layer again.
 */
package app.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.cyveren.douguolite.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Shown when the video has played to its end: a dimmed layer with a replay button.
 */
public class CompletionView extends ControlComponentView {
    public CompletionView(Context context) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#80000000"));
        ImageView replay = new ImageView(context);
        replay.setImageResource(R.drawable.icon_recipe_video_play);
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener is on the whole layer, not on the icon, so a tap anywhere replays; before a
        // controller is attached the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.replay(true);
                }
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // This raises the layer above its sibling views so that it is seen and receives the
            // tap.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }
}
