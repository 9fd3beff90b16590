/*
 * Gives the code input focus and asks the input method to show the keyboard for it; being a
 * Runnable, it can be run later than its creation.
 */
package app.login.verify;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyveren.douguolite.ui.login.InputVerifyActivity;

/**
 * Focuses the code input and raises the soft keyboard for it.
 */
public class ShowKeyboardTask implements Runnable {
    public final InputVerifyActivity activity;

    public ShowKeyboardTask(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when the screen is closing or the input view is absent.
        if (activity.isFinishing() || activity.codeInput == null) {
            return;
        }
        EditText editText = activity.codeInput.getEditText();
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
