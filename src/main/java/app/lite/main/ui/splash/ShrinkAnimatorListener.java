package app.lite.main.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.cyveren.douguolite.ui.view.SplashBreatheLayout;

/**
 * When the shrink set ends, the restore set starts (the two alternate in a loop).
 */
public final class ShrinkAnimatorListener extends AnimatorListenerAdapter {
    public final SplashBreatheLayout layout;

    public ShrinkAnimatorListener(SplashBreatheLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet restore = layout.restoreAnimatorSet;
        if (restore != null) {
            restore.start();
        }
    }
}
