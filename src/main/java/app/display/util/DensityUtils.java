package app.display.util;

import android.content.Context;
import android.content.res.Resources;

import e.g.a.util.AppContext;

/**
 * dp/px conversion with the application's display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels (not rounded, for animations and drawing). */
    public static float dpToPx(float dp) {
        Context ctx = AppContext.get();
        Resources res = ctx != null ? ctx.getResources() : Resources.getSystem();
        return dp * res.getDisplayMetrics().density;
    }
}
