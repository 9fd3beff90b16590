/*
 * Process-wide holder of display metrics and the window and telephony managers, created lazily on
 * the first getInstance call.
 */
package e.g.a.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayHelper {

    public static DisplayHelper instance;

    public DisplayMetrics metrics;

    public WindowManager windowManager;

    public TelephonyManager telephonyManager;

    public DisplayHelper(Context context) {
        // Metrics come from the application context, while the two managers come from the context
        // passed in.
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static DisplayHelper getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new DisplayHelper(context);
        }
        return instance;
    }
}
