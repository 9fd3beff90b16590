package app.lite.main.ui.splash;

import android.animation.ValueAnimator;

import com.cyveren.douguolite.ui.view.SplashBreathCircleView;

/**
 * Feeds the circle animator's value into the ring view as its progress (in pixels) and redraws.
 */
public final class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashBreathCircleView circleView;

    public CircleUpdateListener(SplashBreathCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        circleView.progress = (Float) animation.getAnimatedValue();
        circleView.invalidate();
    }
}
