package com.cyveren.douguolite.function.pickphoto;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.photopicker.MatrixAnimatorListener;

/**
 * Image view of the clip screen: the picture is moved with one finger and zoomed with two, through
 * an image matrix. The clip area is the centred square whose side is the view's shorter side (the
 * circle that ClipCircleImageView leaves clear lies inside it); when a gesture ends the picture
 * springs back so that it still covers that square. getImage() returns the pixels of the square.
 */
public class TransformativeImageView extends ImageView {
    public Matrix matrix = new Matrix();
    public float maxScale = 4f;

    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;
    public int lastPointerCount;
    public MatrixAnimator animator;
    public boolean initialized;

    public TransformativeImageView(Context context) {
        this(context, null);
    }

    public TransformativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float current = currentScale();
                float min = minScale();
                if (current * factor > min * maxScale) {
                    factor = min * maxScale / current;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initialized = false;
        fitToClipArea();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initialized = false;
        fitToClipArea();
    }

    /** The centred square the picture must cover. */
    public RectF clipRect() {
        int w = getWidth();
        int h = getHeight();
        float side = Math.min(w, h);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /** Smallest scale at which the picture still covers the clip square. */
    public float minScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        float side = Math.min(getWidth(), getHeight());
        return Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
    }

    public float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales the picture to cover the clip square and centres it. */
    public void fitToClipArea() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || initialized) {
            return;
        }
        float scale = minScale();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        initialized = true;
        applyMatrix();
    }

    public void applyMatrix() {
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastPointerCount = count;
                break;
            case MotionEvent.ACTION_MOVE:
                if (count != lastPointerCount) {
                    lastPointerCount = count;
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastPointerCount = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                springBack();
                break;
        }
        return true;
    }

    /** Animates the matrix back so that the picture covers the clip square again. */
    public void springBack() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix target = new Matrix(matrix);
        float min = minScale();
        float scale = currentScale();
        RectF clip = clipRect();
        if (scale < min) {
            float factor = min / scale;
            target.postScale(factor, factor, clip.centerX(), clip.centerY());
        }
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        target.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > clip.left) {
            dx = clip.left - bounds.left;
        } else if (bounds.right < clip.right) {
            dx = clip.right - bounds.right;
        }
        if (bounds.top > clip.top) {
            dy = clip.top - bounds.top;
        } else if (bounds.bottom < clip.bottom) {
            dy = clip.bottom - bounds.bottom;
        }
        target.postTranslate(dx, dy);
        if (target.equals(matrix)) {
            return;
        }
        animator = new MatrixAnimator(this, matrix, target);
        animator.start();
    }

    /**
     * The pixels of the picture inside the clip square, at the picture's own resolution; null when
     * no picture is shown (none set, or the photo could not be decoded).
     */
    public Bitmap getImage() throws OutOfMemoryError {
        Drawable drawable = getDrawable();
        // ImageView.setImageBitmap(null) still sets a BitmapDrawable, one without a size: no picture.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        RectF clip = clipRect();
        float scale = currentScale();
        int side = Math.max(1, Math.round(clip.width() / scale));
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0xFFFFFFFF);
        Matrix m = new Matrix(matrix);
        m.postTranslate(-clip.left, -clip.top);
        m.postScale(side / clip.width(), side / clip.height());
        canvas.concat(m);
        drawable.draw(canvas);
        return result;
    }

    /**
     * Moves the image matrix from its current values to a target, value by value.
     */
    public static class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        public final TransformativeImageView imageView;
        public final float[] startValues = new float[9];
        public final float[] targetValues = new float[9];
        public final float[] currentValues = new float[9];

        public MatrixAnimator(TransformativeImageView imageView, Matrix start, Matrix target) {
            this.imageView = imageView;
            start.getValues(startValues);
            target.getValues(targetValues);
            setFloatValues(0f, 1f);
            setDuration(200);
            addUpdateListener(this);
            addListener(new MatrixAnimatorListener(this, targetValues));
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = (Float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                currentValues[i] = startValues[i] + (targetValues[i] - startValues[i]) * fraction;
            }
            imageView.matrix.setValues(currentValues);
            imageView.applyMatrix();
        }
    }
}
