/*
 * Runs a wrapped cancel listener when a dialog is cancelled, then finishes the given activity if
 * finishOnCancel was set. The delegate runs before the activity is finished.
 */
package app.ad;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 取消监听
 */
public class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final DialogInterface.OnCancelListener delegate;
    public final boolean finishOnCancel;

    public FinishOnCancelListener(DialogInterface.OnCancelListener delegate, boolean finishOnCancel, Activity activity) {
        this.delegate = delegate;
        this.finishOnCancel = finishOnCancel;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (delegate != null) {
            delegate.onCancel(dialog);
        }
        // activity must be non-null whenever finishOnCancel is true.
        if (finishOnCancel) activity.finish();
    }
}
