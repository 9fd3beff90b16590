package e.g.a.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display metric helpers.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The live DisplayMetrics object of these resources (changes to it apply to them).
     */
    public static DisplayMetrics getDisplayMetrics(Resources resources) {
        return resources.getDisplayMetrics();
    }
}
