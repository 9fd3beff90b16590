/*
 * Turns the header image of a pull-to-refresh view by its image matrix. onPull rotates it in step
 * with the pull, start spins it with an endless animation during the refresh, and resetAnimation
 * stops the spin and clears the rotation. The pivot is half the size of the last drawable passed
 * to onLoadingDrawableSet.
 */
package app.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateLoadingLayout extends LoadingLayout {
    public final boolean keepRatio;
    public float halfWidth, halfHeight;
    public final Matrix headerMatrix = new Matrix();
    public final RotateAnimation rotateAnimation;

    public RotateLoadingLayout(Context ctx, LoadingController.Style style, LoadingController.Listener l, TypedArray a) {
        super(ctx, style, l, a);

        // A null TypedArray, which is what LoadingController passes, leaves keepRatio true.
        keepRatio = a == null || a.getBoolean(15, true);
        // The MATRIX scale type makes the image draw through headerMatrix, which onPull rotates.
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        headerImage.setScaleType(scaleType);
        headerImage.setImageMatrix(headerMatrix);
        // Spins twice per 1.2 s while refreshing, around the image centre.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void start() {
        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void resetAnimation() {
        // Stops the refresh spin, then resets the matrix so the next pull starts with no rotation
        // left over.
        headerImage.clearAnimation();
        headerMatrix.reset();
        headerImage.setImageMatrix(headerMatrix);
    }

    @Override
    public void onLoadingDrawableSet(Drawable drawable) {
        if (drawable != null) {
            // Half the intrinsic size is the pivot for onPull, e.g. a 48 by 48 drawable turns
            // about 24, 24.
            halfWidth = Math.round(drawable.getIntrinsicWidth() / 2f);
            halfHeight = Math.round(drawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        // With 0, loadDefaultDrawable sets no image and does not call onLoadingDrawableSet.
        return 0;
    }

    @Override
    public void onPull(float pulledFraction) {
        // While pulling the image turns a quarter turn per refresh distance; without keepRatio it
        // only starts turning past half the distance and stops at half a turn.
        float currentGlobalAngleOffset = pulledFraction * 90f;
        if (!keepRatio) {
            // E.g. a fraction of 0.75 gives 270 - 180 = 90 degrees and 1.0 gives 180, while with
            // keepRatio 1.0 gives 90.
            currentGlobalAngleOffset = Math.max(0, Math.min(180, pulledFraction * 360f - 180));
        }
        headerMatrix.setRotate(currentGlobalAngleOffset, halfWidth, halfHeight);
        headerImage.setImageMatrix(headerMatrix);
    }
}
