/*
 * Draws a pill-shaped bar in three layers: a pulsing halo stroke, a translucent fill and a 2dp
 * border, all in the main color except the fill. Sizes and colors come from
 * AttrIds.attrIdsPrimary, falling back to the field defaults. startBreathe animates
 * breatheProgress from 0 to 12dp and back over 1.4 seconds, invalidating on each frame, and
 * restarts at each end while breatheAnimator is non-null. onMeasure fixes the size from the bar
 * dimensions instead of from the parent's specs.
 */
package com.cyveren.douguolite.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyveren.douguolite.R;

import app.util.AppUtils;
import app.ui.AttrIds;

public class SplashBreatheView extends View {
    public int viewWidth;
    public int viewHeight;
    public ValueAnimator breatheAnimator;
    /**
     * barWidth is only the straight section. Each drawn pill is barWidth + barHeight wide, because
     * its round ends add barHeight in total.
     */
    public int barWidth = AppUtils.dpToPx(250.0f);
    public int barHeight = AppUtils.dpToPx(66.0f);
    public int horizontalPadding = AppUtils.dpToPx(20.0f);
    public int textColor = Color.parseColor("#ffffff");
    public int textSize = AppUtils.dpToPx(22.0f);
    public int fillColor = Color.parseColor("#000000");
    public boolean attrFlag = false;
    public Paint fillPaint;
    public Paint borderPaint;
    public Paint breathePaint;
    public float breatheProgress;

    public SplashBreatheView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Color.parseColor("#2e2e3D");
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AttrIds.attrIdsPrimary);
        // Every read falls back to the field's current value when the attribute is absent. The
        // numbers are positions in AttrIds.attrIdsPrimary.
        this.barWidth = obtainStyledAttributes.getDimensionPixelSize(6, this.barWidth);
        this.barHeight = obtainStyledAttributes.getDimensionPixelSize(5, this.barHeight);
        // getDimension returns a float, which is truncated here. The getDimensionPixelSize reads
        // round instead.
        this.horizontalPadding = (int) obtainStyledAttributes.getDimension(7, (float) this.horizontalPadding);
        this.textSize = obtainStyledAttributes.getDimensionPixelSize(4, this.textSize);
        this.textColor = obtainStyledAttributes.getColor(3, this.textColor);
        obtainStyledAttributes.getString(2);
        this.fillColor = obtainStyledAttributes.getColor(0, this.fillColor);
        this.attrFlag = obtainStyledAttributes.getBoolean(1, this.attrFlag);
        obtainStyledAttributes.recycle();
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(getContext().getResources().getColor(R.color.main));
        this.borderPaint.setStrokeWidth((float) AppUtils.dpToPx(2.0f));
        this.breathePaint = new Paint();
        this.breathePaint.setStyle(Paint.Style.STROKE);
        this.breathePaint.setAntiAlias(true);
        this.breathePaint.setColor(getContext().getResources().getColor(R.color.main));
        this.breathePaint.setStrokeWidth((float) AppUtils.dpToPx(10.0f));
        this.breatheProgress = 0.0f;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAlpha(204);
        // This first translate happens before any save, so every later restore returns to it. The
        // origin is the centre of the left round end: x = barHeight/2 + horizontalPadding, which
        // is 53dp with the defaults, and y = half the view height.
        canvas.translate((float) ((this.barHeight / 2.0) + this.horizontalPadding), (float) (this.viewHeight >> 1));
        canvas.save();
        int stroke = (int) this.breatheProgress;
        double halfStroke = stroke / 2.0;
        // Alpha falls as the stroke grows. At 3 pixels per dp, the 12dp peak is 36 px, giving 200
        // - 162 = 38.
        this.breathePaint.setAlpha((int) (200.0 - (4.5 * stroke)));
        this.breathePaint.setStrokeWidth((float) stroke);
        int height = this.barHeight;
        // Moving back by half the bar height plus half the stroke, and growing the rect by one
        // stroke, centres the stroke path halfStroke outside the bar. Its inner edge then meets
        // the bar edge, so the halo grows outward only.
        canvas.translate((float) ((-height / 2.0) - halfStroke), (float) ((-height / 2.0) - halfStroke));
        int width = this.barWidth;
        int height2 = this.barHeight;
        canvas.drawRoundRect(0.0f, 0.0f, (float) (width + height2 + stroke), (float) (height2 + stroke), (float) (height2 + halfStroke), (float) ((stroke / 2) + height2), this.breathePaint);
        canvas.restore();
        canvas.save();
        int height3 = this.barHeight;
        canvas.translate((float) (-height3 / 2.0), (float) (-height3 / 2.0));
        int width2 = this.barWidth;
        int height4 = this.barHeight;
        // The fill covers exactly the bar, using the 204 alpha set above, which is about 80
        // percent. Corner radii of barHeight, larger than half the height, give fully round ends.
        canvas.drawRoundRect(0.0f, 0.0f, (float) (width2 + height4), (float) height4, (float) height4, (float) height4, this.fillPaint);
        canvas.restore();
        canvas.save();
        int borderWidth = AppUtils.dpToPx(2.0f);
        int height5 = this.barHeight;
        int halfHeight = -height5 / 2;
        int halfBorder = borderWidth / 2;
        // The border uses the same outward offset as the halo but with integer halves. Its inner
        // edge therefore sits on the fill's edge, within a pixel.
        canvas.translate((float) (halfHeight - halfBorder), (float) (-height5 / 2 - halfBorder));
        int width3 = this.barWidth;
        int height6 = this.barHeight;
        canvas.drawRoundRect(0.0f, 0.0f, (float) (width3 + height6 + borderWidth), (float) (borderWidth + height6), (float) (height6 + halfBorder), (float) (height6 + halfBorder), this.borderPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(0.0f, (float) (-(this.barHeight >> 1)));
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions ignore the measure specs. For example, with no padding and the defaults,
        // width is 250 + 66 + 2 × 20 = 356dp and height is always 90dp.
        int height = AppUtils.dpToPx(90.0f);
        int paddingLeft = getPaddingLeft();
        int contentWidth = getPaddingRight() + paddingLeft + this.barWidth + this.barHeight;
        int width = this.horizontalPadding * 2 + contentWidth;
        this.viewWidth = width;
        this.viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // Repeats the breathing stroke animation for as long as the animator is kept.
    public void startBreathe() {
        // One breath goes 0 to 12dp and back to 0 within 1400 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) AppUtils.dpToPx(12.0f), 0.0f);
        this.breatheAnimator = ofFloat;
        ofFloat.setDuration(1400L);
        this.breatheAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Storing the value and invalidating on every frame makes onDraw repaint the halo
                // at the new width.
                SplashBreatheView.this.breatheProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SplashBreatheView.this.invalidate();
            }
        });
        this.breatheAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The field is read when the animation ends. cancel() also reaches onAnimationEnd
                // and so restarts the animator; setting breatheAnimator to null is what ends the
                // loop.
                ValueAnimator valueAnimator = SplashBreatheView.this.breatheAnimator;
                if (valueAnimator != null) {
                    valueAnimator.start();
                }
            }
        });
        this.breatheAnimator.start();
    }
}
