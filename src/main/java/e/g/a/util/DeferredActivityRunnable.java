/*
 * Captures an activity, text, gravity and offset and passes them to AppUtils.showMessage when run,
 * so the message call can be queued and executed later.
 */
package e.g.a.util;

import android.app.Activity;

import app.util.AppUtils;

public class DeferredActivityRunnable implements Runnable {
    public final Activity activity;
    public final String text;
    public final int gravity;
    public final int offset;

    public DeferredActivityRunnable(Activity activity, String text, int gravity, int offset) {

        this.activity = activity;
        this.text = text;
        this.gravity = gravity;
        this.offset = offset;
    }

    @Override
    public void run() {
        AppUtils.showMessage(activity, text, gravity, offset);
    }
}
