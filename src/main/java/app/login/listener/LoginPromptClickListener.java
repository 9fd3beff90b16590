/*
 * Each tap sends the view's context to LoginGuard.requireLogin, with no login check first.
 */
package app.login.listener;

import android.view.View;

import app.ad.LoginGuard;

public class LoginPromptClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LoginGuard.requireLogin(v.getContext());
    }
}
