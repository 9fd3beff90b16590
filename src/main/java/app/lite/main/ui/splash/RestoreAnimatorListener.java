package app.lite.main.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.cyveren.douguolite.ui.view.SplashBreatheLayout;

/**
 * When the restore set ends, the shrink set starts again (the two alternate in a loop).
 */
public final class RestoreAnimatorListener extends AnimatorListenerAdapter {
    public final SplashBreatheLayout layout;

    public RestoreAnimatorListener(SplashBreatheLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet shrink = layout.shrinkAnimatorSet;
        if (shrink != null) {
            shrink.start();
        }
    }
}
