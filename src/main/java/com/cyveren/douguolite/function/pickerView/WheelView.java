/*
 * Draws a scrollable list as items on a cylinder seen edge-on and keeps it resting on whole items.
 * Touch input moves totalScrollY; onDraw turns totalScrollY and initPosition into the visible
 * items and records selectedItem as the one drawn between the divider lines. On release,
 * smoothScroll or scrollBy schedules a task on a single background thread; those tasks change
 * totalScrollY and ask messageHandler, which runs on the main thread, to redraw or to report the
 * selection. The listener gets getCurrentItem 200 ms after the wheel settles.
 */
package com.cyveren.douguolite.function.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.wheelview.adapter.WheelAdapter;
import app.wheelview.listener.OnIndexChangedListener;
import app.wheelview.listener.WheelGestureListener;

/**
 * A 3D wheel (the app's copy of Android-PickerView's WheelView): the items are drawn on a
 * cylinder, the one between the two divider lines is the selected one. Dragging scrolls it, a
 * fling keeps it turning (WheelFlingTask), and it always comes to rest on an item.
 */
public class WheelView extends View {

    public enum ACTION {
        /**
         * CLICK scrolls by the offset onTouchEvent worked out for a tapped item, while FLING and
         * DAGGLE snap to the nearest item.
         */
        CLICK, FLING, DAGGLE
    }

    /**
     * How the divider lines around the selected item are drawn. NULL draws none.
     */
    public enum DividerType {
        FILL, WRAP, CIRCLE, NULL
    }

    /**
     * Message codes sent by the scroll tasks to messageHandler, so invalidate and the listener run
     * on the main thread.
     */
    public static final int WHAT_INVALIDATE = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * Vertical squash applied to items outside the divider lines, on top of the sine of their
     * angle.
     */
    private static final float SCALE_CONTENT = 0.8F;
    public static final int VELOCITY_FLING = 5;

    public DividerType dividerType = DividerType.FILL;
    public final Handler messageHandler;
    public GestureDetector gestureDetector;
    public OnIndexChangedListener onItemSelectedListener;

    /** Runs the fling and settle steps. */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /** The running fling or settle step, if any. */
    public ScheduledFuture<?> scheduledTask;

    public boolean isOptions = false;
    public boolean isCenterLabel = true;
    public boolean isLoop = true;
    public boolean isAlphaGradient = false;

    public Paint paintOuterText;
    public Paint paintCenterText;
    public Paint paintIndicator;

    public WheelAdapter adapter;
    public String label;
    public int textSize;
    /**
     * Widest item text, grown by measureTextWidthHeight; setAdapter resets it to 0 so a shorter
     * list can shrink it.
     */
    public int maxTextWidth;
    public int maxTextHeight;
    public int textXOffset;
    /**
     * Height of one item in pixels; it is also the scroll step, since totalScrollY divided by it
     * gives the number of items scrolled.
     */
    public float itemHeight;
    public Typeface typeface = Typeface.MONOSPACE;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int dividerWidth = 2;
    public float lineSpacingMultiplier = 1.6F;

    /**
     * Y positions of the two divider lines, half an item above and below the view's middle.
     */
    public float firstLineY;
    public float secondLineY;
    public float centerY;
    /**
     * Pixels scrolled since the last setCurrentItem; positive moves toward later items.
     */
    public float totalScrollY;
    /**
     * Index that sits between the lines when totalScrollY is 0; -1 means not chosen yet, and
     * reMeasure then picks a default.
     */
    public int initPosition = -1;
    public int selectedItem;
    public int preCurrentIndex;
    /**
     * Number of item slots laid around the half cylinder, including its two edges;
     * setItemsVisibleCount always leaves it odd.
     */
    public int itemsVisible = 11;
    public int measuredHeight;
    public int measuredWidth;
    /**
     * Cylinder radius in pixels, worked out in reMeasure from itemHeight and itemsVisible.
     */
    public int radius;
    /**
     * Pending scroll distance in pixels for the next SmoothScrollTask.
     */
    public int offset = 0;
    public float previousY = 0;
    public long startTime = 0;
    public int widthMeasureSpec;
    public int gravity = Gravity.CENTER;
    public int drawCenterContentStart = 0;
    public int drawOutContentStart = 0;
    /**
     * Small downward shift of centered text that depends on the screen density.
     */
    public float centerContentOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2 the text size is 36 px and centerContentOffset is 6, since 2 falls
        // in the range from 2 up to 3.
        float density = getResources().getDisplayMetrics().density;
        textSize = (int) (18 * density);
        if (density < 1) {
            centerContentOffset = 2.4F;
        } else if (density < 2) {
            centerContentOffset = 4.0F;
        } else if (density < 3) {
            centerContentOffset = 6.0F;
        } else {
            centerContentOffset = density * 2.5F;
        }
        // Bound to the main looper because the scroll tasks run on the executor thread and must
        // not touch the view themselves.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_INVALIDATE:
                        invalidate();
                        break;
                    case WHAT_SMOOTH_SCROLL:
                        smoothScroll(ACTION.FLING);
                        break;
                    case WHAT_ITEM_SELECTED:
                        onItemSelected();
                        break;
                    default:
                        break;
                }
            }
        };
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press off, a slow press-and-hold still reaches onTouchEvent as a drag.
        gestureDetector.setIsLongpressEnabled(false);
        initPaints();
    }

    /**
     * Builds the paints from the current fields, so calling it again keeps the typeface, sizes and
     * colors already set.
     */
    private void initPaints() {
        paintOuterText = new Paint();
        paintOuterText.setColor(textColorOut);
        paintOuterText.setAntiAlias(true);
        paintOuterText.setTypeface(typeface);
        paintOuterText.setTextSize(textSize);

        paintCenterText = new Paint();
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setAntiAlias(true);
        paintCenterText.setTextScaleX(1.1F);
        paintCenterText.setTypeface(typeface);
        paintCenterText.setTextSize(textSize);

        paintIndicator = new Paint();
        paintIndicator.setColor(dividerColor);
        paintIndicator.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Does nothing until an adapter is set. Example: itemHeight 40 and itemsVisible 7 give a half
     * circumference of 240, a height of 152, a radius of 76 and divider lines at 56 and 96.
     */
    private void reMeasure() {
        if (adapter == null) {
            return;
        }
        measureTextWidthHeight();
        int halfCircumference = (int) (itemHeight * (itemsVisible - 1));
        measuredHeight = (int) ((halfCircumference * 2) / Math.PI);
        radius = (int) (halfCircumference / Math.PI);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        firstLineY = (measuredHeight - itemHeight) / 2.0F;
        secondLineY = (measuredHeight + itemHeight) / 2.0F;
        centerY = secondLineY - (itemHeight - maxTextHeight) / 2.0F - centerContentOffset;
        if (initPosition == -1) {
            // With a list of 5 items, a looping wheel starts on index 3 and a non-looping wheel on
            // index 0.
            initPosition = isLoop ? (adapter.getItemsCount() + 1) / 2 : 0;
        }
        // The value set here is recomputed from totalScrollY on each draw.
        preCurrentIndex = initPosition;
    }

    private void measureTextWidthHeight() {
        Rect rect = new Rect();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            String text = getContentText(adapter.getItem(i));
            paintCenterText.getTextBounds(text, 0, text.length(), rect);
            if (rect.width() > maxTextWidth) {
                maxTextWidth = rect.width();
            }
        }
        // A fixed two-character sample sets the line height, so that height does not change with
        // the list's contents.
        paintCenterText.getTextBounds("\u661F\u671F", 0, 2, rect);
        // At least 90 percent of the text size; the item height is then this value times the line
        // spacing, so 20 px at 1.6 gives 32 px.
        maxTextHeight = Math.max(rect.height() + 2, (int) (textSize * 0.9F));
        itemHeight = lineSpacingMultiplier * maxTextHeight;
    }

    /** Scrolls to the nearest item (DAGGLE, FLING) or by the pending offset (CLICK). */
    public void smoothScroll(ACTION action) {
        // Any running fling or settle task is stopped first, so two tasks never move totalScrollY
        // at the same time.
        cancelScheduledTask();
        if (itemHeight <= 0) {
            return;
        }
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            // Positive remainder of the scroll within one item, which also holds for a negative
            // totalScrollY. Example with itemHeight 40: 130 gives 10, so offset -10 snaps back;
            // -130 gives 30, more than half, so offset 10 moves forward.
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            if (offset > itemHeight / 2.0F) {
                offset = (int) (itemHeight - offset);
            } else {
                offset = -offset;
            }
        }
        // Runs at once and then every 10 ms until the task cancels itself.
        scheduledTask = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Starts a fling with the given speed. */
    public final void scrollBy(float velocityY) {
        cancelScheduledTask();
        // The fling task runs every VELOCITY_FLING milliseconds.
        scheduledTask = executor.scheduleWithFixedDelay(new app.wheelview.WheelFlingTask(this, velocityY), 0, VELOCITY_FLING, TimeUnit.MILLISECONDS);
    }

    public void cancelScheduledTask() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            // Cancelling with interrupt also stops a task that is running now, and clearing the
            // field lets the next start be tracked.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setTypeface(Typeface font) {
        typeface = font;
        paintOuterText.setTypeface(typeface);
        paintCenterText.setTypeface(typeface);
    }

    /** Text size in pixels. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            // Scaled by the screen density: 18 at density 2 becomes 36 px. Sizes of 0 or less are
            // ignored.
            textSize = (int) (getContext().getResources().getDisplayMetrics().density * size);
            paintOuterText.setTextSize(textSize);
            paintCenterText.setTextSize(textSize);
        }
    }

    public final void setCurrentItem(int currentItem) {
        this.selectedItem = currentItem;
        // The index becomes the new base and the scroll offset goes to zero, so the next draw
        // centers this item.
        this.initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnIndexChangedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        maxTextWidth = 0;
        reMeasure();
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            // An even count is raised by one so a middle slot exists, and two more are added for
            // the partly hidden slots at the cylinder edges: 4 becomes 5, then 7.
            visibleCount += 1;
        }
        this.itemsVisible = visibleCount + 2;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        isAlphaGradient = alphaGradient;
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    /** Index of the item between the divider lines. */
    public final int getCurrentItem() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return 0;
        }
        int count = adapter.getItemsCount();
        // A looping wheel can record an index outside the list. The result is |(|selectedItem| -
        // count)|, clamped: with 5 items, -1 gives 4 and 6 gives 1.
        if (isLoop && (selectedItem < 0 || selectedItem >= count)) {
            return Math.max(0, Math.min(Math.abs(Math.abs(selectedItem) - count), count - 1));
        }
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Delivered 200 ms later on the UI thread, with the index read then and not when the
            // message arrived.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onIndexChanged(getCurrentItem());
                }
            }, 200L);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Clamped so that a setCurrentItem index outside the list still draws.
        initPosition = Math.min(Math.max(0, initPosition), count - 1);
        int change = (int) (totalScrollY / itemHeight);
        // Example: initPosition 2, itemHeight 40, totalScrollY 130, 5 items: 3 items scrolled, so
        // index 5, which loops to 0 or clamps to 4.
        preCurrentIndex = initPosition + change % count;
        if (!isLoop) {
            if (preCurrentIndex < 0) {
                preCurrentIndex = 0;
            }
            if (preCurrentIndex > count - 1) {
                preCurrentIndex = count - 1;
            }
        } else {
            if (preCurrentIndex < 0) {
                preCurrentIndex = count + preCurrentIndex;
            }
            if (preCurrentIndex > count - 1) {
                preCurrentIndex = preCurrentIndex - count;
            }
        }
        // Remainder of a partly scrolled item; it shifts every item's angle so the wheel turns
        // smoothly between whole items.
        float itemHeightOffset = totalScrollY % itemHeight;

        if (dividerType == DividerType.WRAP) {
            float startX;
            float endX;
            if (TextUtils.isEmpty(label)) {
                // Lines span the widest text plus 12 px on each side, or a wider span when a label
                // is set, and start no less than 10 px from the edge.
                startX = (measuredWidth - maxTextWidth) / 2 - 12;
            } else {
                startX = (measuredWidth - maxTextWidth) / 4 - 12;
            }
            if (startX <= 0) {
                startX = 10;
            }
            endX = measuredWidth - startX;
            canvas.drawLine(startX, firstLineY, endX, firstLineY, paintIndicator);
            canvas.drawLine(startX, secondLineY, endX, secondLineY, paintIndicator);
        } else if (dividerType == DividerType.CIRCLE) {
            paintIndicator.setStyle(Paint.Style.STROKE);
            paintIndicator.setStrokeWidth(dividerWidth);
            float startX;
            if (TextUtils.isEmpty(label)) {
                startX = (measuredWidth - maxTextWidth) / 2f - 12;
            } else {
                startX = (measuredWidth - maxTextWidth) / 4f - 12;
            }
            if (startX <= 0) {
                startX = 10;
            }
            float endX = measuredWidth - startX;
            // The circle is at least as wide as one item, so a short text still gets a circle
            // around its row.
            float radiusCircle = Math.max((endX - startX), itemHeight) / 1.8f;
            canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f, radiusCircle, paintIndicator);
        } else if (dividerType == DividerType.FILL) {
            canvas.drawLine(0.0F, firstLineY, measuredWidth, firstLineY, paintIndicator);
            canvas.drawLine(0.0F, secondLineY, measuredWidth, secondLineY, paintIndicator);
        }

        if (!TextUtils.isEmpty(label) && isCenterLabel) {
            // A centered label is drawn once, at the right edge on the selected row, instead of
            // after each item.
            int drawRightContentStart = measuredWidth - getTextWidth(paintCenterText, label);
            canvas.drawText(label, drawRightContentStart - centerContentOffset, centerY, paintCenterText);
        }

        int counter = 0;
        while (counter < itemsVisible) {
            Object showText;
            // Slot itemsVisible/2 is the middle, so with 7 slots the slots show indexes
            // preCurrentIndex-3 up to preCurrentIndex+3.
            int index = preCurrentIndex - (itemsVisible / 2 - counter);
            if (isLoop) {
                index = getLoopMappingIndex(index);
                showText = adapter.getItem(index);
            } else if (index < 0 || index > count - 1) {
                // A non-looping wheel shows empty slots before its first item and after its last.
                showText = "";
            } else {
                showText = adapter.getItem(index);
            }
            canvas.save();
            // Arc length to this slot divided by the radius. With itemHeight 40 and radius 76,
            // slot 0 is at 90 degrees, slot 3 is near 0 (the middle), and slot 6 passes -90 and is
            // skipped.
            double radian = ((itemHeight * counter - itemHeightOffset)) / radius;
            float angle = (float) (90D - (radian / Math.PI) * 180D);
            if (angle > 90F || angle < -90F) {
                canvas.restore();
            } else {
                String contentText;
                if (!isCenterLabel && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(getContentText(showText))) {
                    contentText = getContentText(showText) + label;
                } else {
                    contentText = getContentText(showText);
                }
                // 0 for the middle slot and 1 at the edges; it drives the skew and the sideways
                // shift of outer text.
                float offsetCoefficient = (float) Math.pow(Math.abs(angle) / 90f, 2.2);
                reMeasureTextSize(contentText);
                measuredCenterContentStart(contentText);
                measuredOutContentStart(contentText);
                // Projects the slot onto the screen: its height on the cylinder minus half the
                // text height, tilted by the angle.
                float translateY = (float) (radius - Math.cos(radian) * radius - (Math.sin(radian) * maxTextHeight) / 2D);
                canvas.translate(0.0F, translateY);
                // An item crossing a divider line is drawn twice, each half clipped to its side:
                // outer paint outside the lines, center paint between them.
                if (translateY <= firstLineY && maxTextHeight + translateY >= firstLineY) {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, firstLineY - translateY);
                    // Outer text is squashed by the sine of its angle times 0.8, so items flatten
                    // toward the cylinder edges.
                    canvas.scale(1.0F, (float) Math.sin(radian) * SCALE_CONTENT);
                    setOutPaintStyle(offsetCoefficient, angle);
                    canvas.drawText(contentText, drawOutContentStart, maxTextHeight, paintOuterText);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, firstLineY - translateY, measuredWidth, (int) (itemHeight));
                    canvas.scale(1.0F, (float) Math.sin(radian) * 1.0F);
                    canvas.drawText(contentText, drawCenterContentStart, maxTextHeight - centerContentOffset, paintCenterText);
                    canvas.restore();
                } else if (translateY <= secondLineY && maxTextHeight + translateY >= secondLineY) {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, secondLineY - translateY);
                    canvas.scale(1.0F, (float) Math.sin(radian) * 1.0F);
                    canvas.drawText(contentText, drawCenterContentStart, maxTextHeight - centerContentOffset, paintCenterText);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, secondLineY - translateY, measuredWidth, (int) (itemHeight));
                    canvas.scale(1.0F, (float) Math.sin(radian) * SCALE_CONTENT);
                    setOutPaintStyle(offsetCoefficient, angle);
                    canvas.drawText(contentText, drawOutContentStart, maxTextHeight, paintOuterText);
                    canvas.restore();
                } else if (translateY >= firstLineY && maxTextHeight + translateY <= secondLineY) {
                    canvas.drawText(contentText, drawCenterContentStart, maxTextHeight - centerContentOffset, paintCenterText);
                    // The item fully between the lines is the selected one.
                    selectedItem = preCurrentIndex - (itemsVisible / 2 - counter);
                } else {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, (int) (itemHeight));
                    canvas.scale(1.0F, (float) Math.sin(radian) * SCALE_CONTENT);
                    setOutPaintStyle(offsetCoefficient, angle);
                    // Text on the edges is also shifted sideways by textXOffset, weighted by its
                    // angle.
                    canvas.drawText(contentText, drawOutContentStart + textXOffset * offsetCoefficient, maxTextHeight, paintOuterText);
                    canvas.restore();
                }
                canvas.restore();
                paintCenterText.setTextSize(textSize);
            }
            counter++;
        }
    }

    private void setOutPaintStyle(float offsetCoefficient, float angle) {
        float densityMultiplier = 0.5f;
        int multiplier = 0;
        // The skew follows the sign of textXOffset, so with textXOffset 0 outer text is never
        // skewed.
        if (textXOffset > 0) {
            multiplier = 1;
        } else if (textXOffset < 0) {
            multiplier = -1;
        }
        paintOuterText.setTextSkewX(multiplier * (angle > 0 ? -1 : 1) * densityMultiplier * offsetCoefficient);
        // With the gradient on, opacity falls with the angle: 45 degrees gives 127 of 255.
        int alpha = isAlphaGradient ? (int) ((90F - Math.abs(angle)) / 90f * 255) : 255;
        paintOuterText.setAlpha(alpha);
    }

    private void reMeasureTextSize(String contentText) {
        Rect rect = new Rect();
        paintCenterText.getTextBounds(contentText, 0, contentText.length(), rect);
        int width = rect.width();
        int size = textSize;
        // Steps the size down one pixel at a time until the text fits; the outer paint gets the
        // same size.
        while (width > measuredWidth && size > 0) {
            size--;
            paintCenterText.setTextSize(size);
            paintCenterText.getTextBounds(contentText, 0, contentText.length(), rect);
            width = rect.width();
        }
        paintOuterText.setTextSize(size);
    }

    /**
     * Wraps an index into the list by adding or subtracting the count as often as needed; with 5
     * items, -7 becomes 3.
     */
    private int getLoopMappingIndex(int index) {
        int count = adapter.getItemsCount();
        if (index < 0) {
            index = index + count;
            index = getLoopMappingIndex(index);
        } else if (index > count - 1) {
            index = index - count;
            index = getLoopMappingIndex(index);
        }
        return index;
    }

    /** The text shown for an item: its picker text, a two-digit number, or its toString(). */
    public String getContentText(Object item) {
        if (item == null) {
            return "";
        } else if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        } else if (item instanceof Integer) {
            // Integers are padded to two digits in the default locale: 5 is shown as "05".
            return String.format(Locale.getDefault(), "%02d", (int) item);
        }
        return item.toString();
    }

    private void measuredCenterContentStart(String content) {
        Rect rect = new Rect();
        paintCenterText.getTextBounds(content, 0, content.length(), rect);
        switch (gravity) {
            case Gravity.CENTER:
                // With a centered label shown at the right and no options mode, the text moves to
                // a quarter of the free width to leave room for that label.
                if (isOptions || label == null || label.equals("") || !isCenterLabel) {
                    drawCenterContentStart = (int) ((measuredWidth - rect.width()) * 0.5);
                } else {
                    drawCenterContentStart = (int) ((measuredWidth - rect.width()) * 0.25);
                }
                break;
            case Gravity.LEFT:
                drawCenterContentStart = 0;
                break;
            case Gravity.RIGHT:
                drawCenterContentStart = measuredWidth - rect.width() - (int) centerContentOffset;
                break;
            default:
                break;
        }
    }

    private void measuredOutContentStart(String content) {
        Rect rect = new Rect();
        paintOuterText.getTextBounds(content, 0, content.length(), rect);
        switch (gravity) {
            case Gravity.CENTER:
                if (isOptions || label == null || label.equals("") || !isCenterLabel) {
                    drawOutContentStart = (int) ((measuredWidth - rect.width()) * 0.5);
                } else {
                    drawOutContentStart = (int) ((measuredWidth - rect.width()) * 0.25);
                }
                break;
            case Gravity.LEFT:
                drawOutContentStart = 0;
                break;
            case Gravity.RIGHT:
                drawOutContentStart = measuredWidth - rect.width() - (int) centerContentOffset;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is kept because reMeasure takes the width from it; the height always
        // comes from the cylinder.
        this.widthMeasureSpec = widthMeasureSpec;
        reMeasure();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or item height there is nothing to scroll, but the event is still
        // consumed.
        if (adapter == null || itemHeight <= 0) {
            return true;
        }
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        boolean isIgnore = false;
        // Scroll limits for a non-looping wheel: with initPosition 2, itemHeight 40 and 5 items,
        // from -80 to 80.
        float top = -initPosition * itemHeight;
        float bottom = (adapter.getItemsCount() - 1 - initPosition) * itemHeight;
        float ratio = 0.25f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press time is kept to tell a tap from a drag on release, and a press stops
                // any running scroll.
                startTime = System.currentTimeMillis();
                cancelScheduledTask();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the drag steady while the view itself moves.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = totalScrollY + dy;
                if (!isLoop) {
                    // A quarter item of slack is allowed past each end before the drag is undone.
                    if ((totalScrollY - itemHeight * ratio < top && dy < 0)
                            || (totalScrollY + itemHeight * ratio > bottom && dy > 0)) {
                        // Past either end: the drag is undone.
                        totalScrollY -= dy;
                        isIgnore = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                if (!eventConsumed) {
                    float y = event.getY();
                    // Turns the tap's y back into an arc length on the cylinder. Example: radius
                    // 76 and itemHeight 40, a tap at y 76 gives an arc of about 119, rounded to
                    // slot 3, the middle of 7, so offset only cancels the partial scroll.
                    double arcLength = Math.acos((radius - y) / radius) * radius;
                    int circlePosition = (int) ((arcLength + itemHeight / 2) / itemHeight);
                    float extraOffset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                    offset = (int) ((circlePosition - itemsVisible / 2) * itemHeight - extraOffset);
                    // A touch held longer than 120 ms snaps to the nearest item; a shorter one
                    // scrolls the tapped item to the middle.
                    if ((System.currentTimeMillis() - startTime) > 120) {
                        smoothScroll(ACTION.DAGGLE);
                    } else {
                        smoothScroll(ACTION.CLICK);
                    }
                }
                break;
        }
        // The press itself and an undone drag do not need a redraw.
        if (!isIgnore && event.getAction() != MotionEvent.ACTION_DOWN) {
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running scroll task so it stops changing this view once it is detached.
        cancelScheduledTask();
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Sum of each character's width rounded up, used to place the label flush with the right edge.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuterText.setColor(this.textColorOut);
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(this.textColorCenter);
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        if (textXOffset != 0) {
            paintCenterText.setTextScaleX(1.0f);
        }
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        paintIndicator.setStrokeWidth(dividerWidth);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            // 0 is ignored and other values are limited to 1 to 4; the new spacing only takes
            // effect at the next reMeasure, from setAdapter or onMeasure.
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            initPaints();
        }
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Moves the wheel by the pending offset a tenth at a time until it rests on an item, then
     * reports the selection.
     */
    static final class SmoothScrollTask implements Runnable {
        /**
         * Integer.MAX_VALUE marks that the first run has not yet copied the offset.
         */
        private int realTotalOffset = Integer.MAX_VALUE;
        private int realOffset = 0;
        private final int offset;
        private final WheelView wheelView;

        SmoothScrollTask(WheelView wheelView, int offset) {
            this.wheelView = wheelView;
            this.offset = offset;
        }

        @Override
        public final void run() {
            if (realTotalOffset == Integer.MAX_VALUE) {
                realTotalOffset = offset;
            }
            // Each step moves a tenth of the distance left, and at least 1 px. Example: 25 px left
            // moves 2, leaving 23.
            realOffset = (int) (realTotalOffset * 0.1F);
            if (realOffset == 0) {
                realOffset = realTotalOffset < 0 ? -1 : 1;
            }
            // Within 1 px of an item the task cancels itself and has the selection reported on the
            // main thread.
            if (Math.abs(realTotalOffset) <= 1) {
                wheelView.cancelScheduledTask();
                wheelView.messageHandler.sendEmptyMessage(WHAT_ITEM_SELECTED);
            } else {
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() + realOffset);
                if (!wheelView.isLoop()) {
                    float itemHeight = wheelView.getItemHeight();
                    float top = -wheelView.getInitPosition() * itemHeight;
                    float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                    // A non-looping wheel that reaches either end steps back, stops there and
                    // reports its selection.
                    if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - realOffset);
                        wheelView.cancelScheduledTask();
                        wheelView.messageHandler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                        return;
                    }
                }
                wheelView.messageHandler.sendEmptyMessage(WHAT_INVALIDATE);
                realTotalOffset = realTotalOffset - realOffset;
            }
        }
    }
}
