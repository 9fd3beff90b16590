/*
 * The top bar, with a back arrow and the title, shows only while the controls are visible and the
 * player is full screen. onPlayerStateChanged stores the full-screen flag and onVisibilityChanged
 * reads it, so showing or hiding the controls moves the bar only in full screen. Idle or completed
 * playback hides it.
 */
package app.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Top bar shown with the controls in full screen only: a back arrow that leaves full screen, and
 * the video's title.
 */
public class TitleView extends ControlComponentView {
    public final TextView titleText;
    public boolean fullScreen;

    public TitleView(Context context) {
        super(context);
        setVisibility(GONE);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setText("\u2190");
        // Converts 12 dp to pixels; for example, a density of 2.0 gives 24 px on each side.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleText.setPadding(pad, pad, pad, pad);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text leaves full screen only when the player is in it; otherwise the tap is
                // ignored.
                if (controlWrapper != null && controlWrapper.isFullScreen()) {
                    controlWrapper.stopFullScreen();
                }
            }
        });
    }

    public void setTitle(String title) {
        // A null title leaves just the arrow and two spaces, so the back arrow always stays in the
        // text.
        titleText.setText("\u2190  " + (title == null ? "" : title));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(fullScreen && isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        if (!fullScreen) {
            setVisibility(GONE);
        }
    }
}
