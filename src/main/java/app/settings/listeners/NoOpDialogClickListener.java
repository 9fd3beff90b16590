/*
 * Dialog button listener that does nothing, shared through one static instance so callers need not
 * create their own.
 */
package app.settings.listeners;

import android.content.DialogInterface;

/**
 * 空点击监听器
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
