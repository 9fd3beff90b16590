package app.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RingProgressDrawable extends BaseProgressDrawable {
    public final boolean keepRatio;
    public float halfWidth, halfHeight;

    public RingProgressDrawable(Context ctx, LoadingController.Style style, LoadingController.Listener l, TypedArray a) {
        super(ctx, style, l, a);

        keepRatio = a.getBoolean(15, true);
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        throw null;
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
        throw null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void resetAnimation() {
        throw null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            halfWidth = Math.round(drawable.getIntrinsicWidth() / 2f);
            halfHeight = Math.round(drawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        return 0;
    }

    @Override
    public void setAngle(float angle) {
        if (!keepRatio) {
            float currentGlobalAngleOffset = Math.max(0, Math.min(180, angle * 360f - 180));
        }
        throw null;
    }
}
