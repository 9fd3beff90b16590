/*
 * An image view whose height is derived from its measured width and a ratio. The ratio is read
 * from index 2 of AttrIds.attrIdsRatio and can be changed later through setmRatio.
 */
package com.cyveren.douguolite.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.AttrIds;

public class RatioImageView extends AppCompatImageView {

    public float ratio;

    public RatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // A ratio of 0 means no ratio: onMeasure then keeps the normal measurement.
        this.ratio = 0.0f;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AttrIds.attrIdsRatio);
        this.ratio = obtainStyledAttributes.getFloat(2, this.ratio);
        obtainStyledAttributes.recycle();
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    // Height follows the measured width divided by the ratio.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float currentRatio = this.ratio;
        if (currentRatio != 0.0f) {
            int measuredWidth = getMeasuredWidth();
            // The result is width divided by ratio, truncated. For example, width 301 with ratio
            // 1.5 gives 200.67, which becomes 200.
            int height = (int) (((float) measuredWidth) / currentRatio);
            // The second measure with EXACTLY specs pins both dimensions to the computed pair.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }

    public void setmRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }
}
