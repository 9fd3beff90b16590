/*
 * Draws a single filled circle in the main color with 80 percent alpha, centred in a view that
 * defaults to 50dp square. progress starts at 10dp. onDraw draws nothing while progress is at or
 * above 8dp, so a circle appears only after progress is set lower.
 */
package com.cyveren.douguolite.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyveren.douguolite.R;

import app.util.AppUtils;

public class SplashBreathCircleView extends View {

    public int viewWidth;
    public int viewHeight;
    public ValueAnimator circleAnimator;
    public float progress = (float) AppUtils.dpToPx(10.0f);
    public Paint paint;

    public SplashBreathCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setColor(getContext().getResources().getColor(R.color.main));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setAlpha(204);
        // The origin moves to the middle of the view using the size stored by onMeasure, so the
        // arc coordinates below are relative to the centre.
        canvas.translate((float) (this.viewWidth / 2), (float) (this.viewHeight / 2));
        canvas.save();
        int i = (int) this.progress;
        if (i >= AppUtils.dpToPx(8.0f)) {
            return;
        }
        // Alpha and stroke both follow progress. For example, progress 4 px gives alpha 164 and
        // stroke width 4 px plus 5dp.
        this.paint.setAlpha(200 - (i * 9));
        this.paint.setStrokeWidth((float) (i + AppUtils.dpToPx(5.0f)));
        // The oval runs from (-i, -i) to (i + 12dp, i + 12dp). The full 360-degree sweep with
        // useCenter true fills it in.
        canvas.drawArc((float) (-i), (float) (-i), (float) (i + AppUtils.dpToPx(12.0f)), (float) (i + AppUtils.dpToPx(12.0f)), 0.0f, 360.0f, true, this.paint);
        canvas.restore();
        canvas.save();
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int p = AppUtils.dpToPx(50.0f);
        // resolveSize asks for 50dp. An EXACTLY spec uses the spec size instead, and an AT_MOST
        // spec smaller than 50dp caps it.
        this.viewWidth = View.resolveSize(AppUtils.dpToPx(50.0f), widthMeasureSpec);
        this.viewHeight = View.resolveSize(p, heightMeasureSpec);
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }
}
