/*
 * Animation-end hook for TransformativeImageView.MatrixAnimator: copies the stored target array
 * into the owning image view's matrix and calls applyMatrix to render it.
 */
package app.photopicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyveren.douguolite.function.pickphoto.TransformativeImageView;

public class MatrixAnimatorListener extends AnimatorListenerAdapter {
    public final TransformativeImageView.MatrixAnimator owner;
    // Switch to final matrix values in case we missed some update.
    public final float[] targetValues;

    public MatrixAnimatorListener(TransformativeImageView.MatrixAnimator owner, float[] targetValues) {
        this.owner = owner;
        // The array is kept by reference, so later edits by the caller change what gets applied.
        this.targetValues = targetValues;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.imageView.matrix.setValues(targetValues);
        owner.imageView.applyMatrix();
    }
}
