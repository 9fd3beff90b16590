// Stand-in for the KunMinX (ViewPagerIndicator-style) CirclePageIndicator, which is not served: a row of round page dots under a ViewPager.
package com.kunminx.architecture.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per page of the attached ViewPager and follows its selected page. In a looping
 * pager (more than two pages, the first and last being copies) the copies get no dot.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public int currentPage;
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        normalPaint.setColor(Color.parseColor("#80FFFFFF"));
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    /** Number of real pages (without the two loop copies). */
    public int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        return count > 2 ? count - 2 : count;
    }

    /** Index of the dot for the pager's page. */
    public int getDotIndex() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 2) {
            int real = count - 2;
            return ((currentPage - 1) % real + real) % real;
        }
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(getPageCount(), 1);
        int width = (int) (count * 12 * density + 12 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count < 2) {
            return;
        }
        int selected = getDotIndex();
        float radius = 3 * density;
        float gap = 12 * density;
        float total = (count - 1) * gap;
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * gap;
            if (i == selected) {
                drawSelected(canvas, cx, cy, radius);
            } else {
                canvas.drawCircle(cx, cy, radius, normalPaint);
            }
        }
    }

    protected void drawSelected(Canvas canvas, float cx, float cy, float radius) {
        canvas.drawCircle(cx, cy, radius, selectedPaint);
    }

    /**
     * Scrolling is ignored, so the highlighted dot only jumps once onPageSelected reports the new
     * page; ViewPagerIndicator's CirclePageIndicator instead moves its selected circle along with
     * the drag offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
