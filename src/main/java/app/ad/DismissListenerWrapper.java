/*
 * Forwards a dialog dismissal to the wrapped listener when one is set, then clears
 * AppUtils.currentDialog so it no longer points at the dismissed dialog.
 */
package app.ad;

import android.content.DialogInterface;

import app.util.AppUtils;

public class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener delegate;

    public DismissListenerWrapper(DialogInterface.OnDismissListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (delegate != null) {
            delegate.onDismiss(dialog);
        }

        AppUtils.currentDialog = null;
    }
}
