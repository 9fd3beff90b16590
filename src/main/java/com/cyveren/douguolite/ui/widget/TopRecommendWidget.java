/*
 * Shows a horizontal banner of page views in a ViewPager with a page indicator, and advances the
 * pages on a timer. setData reuses or inflates one view per data item, stores the item as that
 * view's tag and refreshes the adapter. The adapter then adds each page to the pager and hands it
 * to the RecommendListener for binding. While the widget is attached, a Handler keeps reposting
 * autoScrollTask; drags in the pager restart that timer, and onPageSelected keeps currentPosition
 * in step for the next advance. The pager and indicator are looked up in onFinishInflate, so the
 * layout must hold both ids and setData works only after inflation.
 */
package com.cyveren.douguolite.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.RatioImageView;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kunminx.architecture.ui.viewpagerindicator.ReactPageIndicator;

import app.util.AppUtils;

import java.util.ArrayList;

public class TopRecommendWidget extends FrameLayout {
    public ViewPager viewPager;
    public ReactPageIndicator indicator;
    public ArrayList<View> views = new ArrayList<>();
    public int radius = 22;
    /**
     * Width-to-height ratio of the content area; 0 keeps the height from the measure spec, as
     * onMeasure shows.
     */
    public float scale = 0f;
    /**
     * While this is -1, onPageScrolled returns at once; setData resets it to -1.
     */
    public int lastOffsetPixels = -1;
    public RecommendListener listener;
    /**
     * Last selected page, written by onPageSelected and read by autoScrollTask to pick the next
     * page.
     */
    public int currentPosition = 0;
    public Handler handler = new Handler();
    /**
     * Milliseconds to wait before an automatic advance; autoScrollTask may rewrite it, which also
     * changes the wait used on attach and after drags.
     */
    public int delay = 2000;
    public int autoMode = 1;
    /**
     * Starts at 0, so autoScrollTask keeps the fixed delay unless this is set to autoMode.
     */
    public int scrollMode;
    /**
     * Advances one page per run and reposts itself, so it runs until stopAutoScroll removes it;
     * with fewer than two pages it returns without reposting, and the chain stops until an attach
     * or a drag posts it again.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() < 2)
                return;

            // currentPosition starts at 0, the page the pager opens on, so the first run targets 1;
            // past the last adapter item it wraps to 0.
            int pos = currentPosition + 1;
            if (pos >= viewPager.getAdapter().getCount())
                pos = 0;
            viewPager.setCurrentItem(pos, true);

            // In autoMode the wait depends on the page just shown: with 6 pages, targets 3 and 4
            // wait 3000 ms, while targets 0, 1, 2 and 5 wait 5000 ms.
            if (scrollMode == autoMode) {
                if (pos > 2 && pos < viewPager.getAdapter().getCount() - 1) {
                    delay = 3000;
                } else {
                    delay = 5000;
                }
                handler.postDelayed(this, delay);
            } else {
                handler.postDelayed(this, delay);
            }
        }
    };

    public TopRecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending run, such as one posted by a drag, so that only one chain of runs
        // exists.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, delay);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so that no run moves the pager after the widget leaves the window.
        stopAutoScroll();
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    public int getVisiblePercents() {
        return 0;
    }

    public int lastTouchY;
    public int lastTouchX;
    public int touchSlop;

    /**
     * Never takes the gesture itself, since it returns the FrameLayout result, but it tells the
     * parent whether the parent may take it. With a touch slop of 8 px: a move with dy=5 keeps the
     * parent out; dy=20 with dx=10 lets the parent take over for a vertical scroll; dy=20 with
     * dx=16 keeps the parent out, because the horizontal swipe reaches twice the slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int curY = (int) ev.getY();
                int curX = (int) ev.getX();
                if (Math.abs(curY - lastTouchY) <= touchSlop || Math.abs(curX - lastTouchX) >= touchSlop * 2)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel hand control back to the parent for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Acts only when layout is a positive resource id. Existing page views are kept and retagged
     * by index, missing ones are inflated from layout, and surplus ones are dropped. For 5 views
     * and 3 items, views 0 to 2 get new tags and index 3 is removed twice.
     */
    public void setData(ArrayList<Object> datas, int layout) {
        if (layout > 0) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (i < views.size()) {
                    views.get(i).setTag(datas.get(i));
                } else {
                    View view = View.inflate(getContext(), layout, null);
                    view.setTag(datas.get(i));
                    views.add(view);
                }
            }
            for (int i = datas.size(); i < views.size(); i++) {
                // The i-- keeps i at datas.size(), because each removal shifts the next surplus
                // view into that index.
                views.remove(i--);
            }
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            lastOffsetPixels = -1;
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the
            // listener binds the new tags.
            pagerAdapter.notifyDataSetChanged();
            // The indicator is shown only for two or more items.
            if (datas.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            if (indicator.getVisibility() == View.VISIBLE) {
                indicator.invalidate();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        RatioImageView splash_transition = (RatioImageView) findViewById(R.id.splash_transition);
        setWillNotDraw(false);
        indicator = (ReactPageIndicator) findViewById(R.id.react_page_indicator);
        // On every move in the pager, the pending advance is pushed back by delay ms, so the
        // banner does not jump during or right after a drag; returning false leaves the event to
        // the pager.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (MotionEvent.ACTION_MOVE == (ev.getAction() & MotionEvent.ACTION_MASK)) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, delay);
                }
                return false;
            }
        });

        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter() {
            public int getViewTypeCount() {
                return AppUtils.dp(radius);
            }

            public int getItemViewType() {
                int count = getCount();
                if (views.size() > 2) {
                    return count - 2;
                } else {
                    return count;
                }

            }

            @Override
            public int getCount() {
                return views.size();
            }
        };

        viewPager.setAdapter(pagerAdapter);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Returns early while lastOffsetPixels is -1, which is its value after
                // construction and after each setData.
                if (lastOffsetPixels == -1)
                    return;
                if (views.size() > 2 && position < 1 && offsetPixels == 0) {
                    viewPager.setCurrentItem(views.size() - 2, false);
                } else if (views.size() > 2 && position > views.size() - 2 && offsetPixels == 0) {
                    viewPager.setCurrentItem(1, false);
                }
                lastOffsetPixels = offsetPixels;
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
                // The edge jumps apply only when there are more than two pages.
                if (views.size() <= 2)
                    return;
                switch (scrollState) {

                    case ViewPager.SCROLL_STATE_IDLE: {
                        // jump from the edge pages to their counterparts so the loop looks endless
                        int last = viewPager.getCurrentItem();
                        // With 5 pages, settling on 0 jumps without animation to 3, and settling
                        // on 4 jumps to 1.
                        if (last < 1)
                            viewPager.setCurrentItem(views.size() - 2, false);
                        else if (last > views.size() - 2)
                            viewPager.setCurrentItem(1, false);

                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:

                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Also fires for the edge jumps, so currentPosition follows the page actually
                // shown.
                currentPosition = position;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    public ArrayList<View> getList() {
        return views;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so the height spec must be bounded unless scale
        // sets the height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (scale != 0) {
            // Height follows the content width: 1080 px wide with no padding and scale 2 gives
            // (1080 / 2 + 0.5) truncated to 540.
            height = (int) ((width - getPaddingLeft() - getPaddingRight()) / scale + 0.5f);
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewPager) {
                // The pager is forced to exactly the computed size; other children, such as the
                // indicator, are measured with the original specs.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // requestLayout makes onMeasure apply the new ratio.
        requestLayout();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        // Only swaps the reference; the adapter and listeners set in onFinishInflate stay on the
        // earlier pager.
        this.viewPager = viewPager;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * The pager adapter of the banner: its pages are the views in {@code views}, each carrying its
     * data as tag; the listener binds a page when it is added to the pager.
     */
    public class RecommendPagerAdapter extends PagerAdapter {
        public final TopRecommendWidget widget = TopRecommendWidget.this;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so a page still held by another container is
            // detached before it is added here.
            View page = views.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            if (listener != null) {
                // The data item comes from the tag that setData stored on the page.
                listener.onBindPage(page, page.getTag(), position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page stays in views, so it can be added again when the pager next needs it.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The page views are reused by index with new data, so every page is rebuilt on change.
            return POSITION_NONE;
        }
    }

    public interface RecommendListener {
        /** Binds one banner page (its view and the data item set as its tag). */
        void onBindPage(View page, Object data, int position);
    }
}
