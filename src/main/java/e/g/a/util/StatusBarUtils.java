package e.g.a.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * Status bar and screen size state shared by the app. App.onConfigurationChanged keeps
 * {@link #density}, {@link #displayMetrics} and {@link #displaySize} up to date.
 */
public final class StatusBarUtils {

    public static float density = 1f;

    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    /** Screen size in pixels. */
    public static Point displaySize = new Point();

    /** Same object as {@link #displaySize}. */
    public static Point screenSize = displaySize;

    /** Cached reflective View.mAttachInfo, looked up by KeyboardVisibilityListener. */
    public static Field attachInfoField;

    /** Cached reflective AttachInfo.mStableInsets, looked up by KeyboardVisibilityListener. */
    public static Field stableInsetsField;

    private static int statusBarHeight = -1;

    static {
        // Start from the system display; App.onConfigurationChanged refines these in place.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        density = system.density;
        displayMetrics.setTo(system);
        displaySize.set(system.widthPixels, system.heightPixels);
    }

    private StatusBarUtils() {
    }

    /**
     * Height of the system status bar in pixels, from the framework dimen status_bar_height
     * (24 dp when it cannot be read).
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight <= 0) {
            Resources res = AppContext.get() != null ? AppContext.get().getResources() : Resources.getSystem();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                statusBarHeight = res.getDimensionPixelSize(id);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = (int) Math.ceil(24 * res.getDisplayMetrics().density);
            }
        }
        return statusBarHeight;
    }

    /**
     * Dark status-bar icons when {@code light} is true (light status bar), light icons otherwise.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
