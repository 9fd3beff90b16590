package app.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.cyveren.douguolite.R;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Controller of the note video: holds the control components (cover, completion, loading, title,
 * control bar), takes gestures, and lets the back key leave full screen first.
 */
public class FullScreenVideoController extends GestureVideoController {

    public FullScreenVideoController(Context context) {
        super(context);
    }

    public FullScreenVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_video_controller;
    }

    @Override
    public boolean onBackPressed() {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                return stopFullScreen();
            }
        }
        return super.onBackPressed();
    }
}
