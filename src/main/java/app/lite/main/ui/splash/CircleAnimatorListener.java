package app.lite.main.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.cyveren.douguolite.ui.view.SplashBreathCircleView;

/**
 * Restarts the ring animation each time it ends, for as long as the view still holds it (the
 * splash clears the field when it is skipped).
 */
public final class CircleAnimatorListener extends AnimatorListenerAdapter {
    public final SplashBreathCircleView circleView;

    public CircleAnimatorListener(SplashBreathCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator animator = circleView.circleAnimator;
        if (animator != null) {
            animator.start();
        }
    }
}
