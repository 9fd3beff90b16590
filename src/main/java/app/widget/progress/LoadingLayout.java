package app.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The loading view shown above a LoadingController's content while it is pulled or refreshing:
 * one image that subclasses animate. The controller calls onPull while pulling, start when the
 * refresh begins, and resetAnimation when it returns to rest.
 */
public abstract class LoadingLayout extends FrameLayout {

    public final ImageView headerImage;
    public final LoadingController.Style style;
    public final LoadingController.Listener listener;

    public LoadingLayout(Context context, LoadingController.Style style, LoadingController.Listener listener, TypedArray attrs) {
        super(context);
        this.style = style;
        this.listener = listener;
        headerImage = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(headerImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Called once the view is built: shows the default image of the subclass, if it has one. */
    public void loadDefaultDrawable() {
        int resId = getDefaultDrawableResId();
        if (resId != 0) {
            Drawable drawable = getContext().getResources().getDrawable(resId, null);
            headerImage.setImageDrawable(drawable);
            onLoadingDrawableSet(drawable);
        }
    }

    /** Height of this view, the distance a pull must reach to refresh. */
    public int getContentSize() {
        int height = getHeight();
        if (height == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = getMeasuredHeight();
        }
        return height;
    }

    /** The pull went back below the refresh distance. */
    public abstract void pullToRefresh();

    /** The refresh started. */
    public abstract void start();

    /** The pull passed the refresh distance. */
    public abstract void releaseToRefresh();

    /** Back at rest: stops any animation. */
    public abstract void resetAnimation();

    /** A new image was set on the header. */
    public abstract void onLoadingDrawableSet(Drawable drawable);

    /** Image shown by default, or 0 for none. */
    public abstract int getDefaultDrawableResId();

    /** The pull moved: pulledFraction is the pulled distance over the view's height (1 = refresh distance). */
    public abstract void onPull(float pulledFraction);
}
