/*
 * Empties the login screen's phone field when its clear button is tapped; the listener only keeps
 * the activity whose field it edits.
 */
package app.login.verify;

import android.view.View;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * Empties the phone field.
 */
public class ClearPhoneClickListener implements View.OnClickListener {
    public final LoginByVerifyCodeActivity activity;

    public ClearPhoneClickListener(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEditText.setText("");
    }
}
