package app.login.verify;

import android.view.View;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * Ticks or unticks the agreement box of the login screen (set on the tick image; the clause text
 * uses the same listener as AgreementCheckClickListener).
 */
public class ClauseCheckToggleListener implements View.OnClickListener {
    public final LoginByVerifyCodeActivity activity;

    public ClauseCheckToggleListener(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreed = !activity.agreed;
        if (activity.checkClauseImage != null) {
            activity.checkClauseImage.setImageResource(activity.agreed ? R.drawable.login_check_on : R.drawable.login_check_off);
        }
    }
}
