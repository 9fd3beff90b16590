package app.lite.main.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.cyveren.douguolite.ui.view.SplashBreatheLayout;

/**
 * Restarts triangle 3's animation each time it ends, for as long as the layout still holds it
 * (the splash clears the field when it is skipped).
 */
public final class TriangleAnimatorListener3 extends AnimatorListenerAdapter {
    public final SplashBreatheLayout layout;

    public TriangleAnimatorListener3(SplashBreatheLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet set = layout.triangleAnimatorSet3;
        if (set != null) {
            set.start();
        }
    }
}
