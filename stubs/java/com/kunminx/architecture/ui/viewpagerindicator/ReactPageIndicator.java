// Stand-in for the KunMinX ReactPageIndicator, which is not served: a row of page dots under a ViewPager; the current page's dot is drawn as a short bar.
package com.kunminx.architecture.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The dots of {@link CirclePageIndicator}, with the selected one drawn as a rounded bar.
 */
public class ReactPageIndicator extends CirclePageIndicator {

    public ReactPageIndicator(Context context) {
        this(context, null);
    }

    public ReactPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSelected(Canvas canvas, float cx, float cy, float radius) {
        RectF bar = new RectF(cx - radius * 2, cy - radius, cx + radius * 2, cy + radius);
        canvas.drawRoundRect(bar, radius, radius, selectedPaint);
    }
}
