package app.base.support.outline;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animation helpers for the splash views.
 */
public final class AnimatorOutline {

    private AnimatorOutline() {
    }

    /** Gives the animator the accelerate-decelerate timing the splash animations use. */
    public static void applyInterpolator(Animator animator) {
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
