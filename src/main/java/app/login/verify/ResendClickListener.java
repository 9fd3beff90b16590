package app.login.verify;

import android.view.View;

import com.cyveren.douguolite.ui.login.InputVerifyActivity;

/**
 * "重发验证码": asks for a new code once the countdown has run out.
 */
public class ResendClickListener implements View.OnClickListener {
    public final InputVerifyActivity activity;

    public ResendClickListener(InputVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.countdown == 0 && v.isEnabled()) {
            v.setEnabled(false);
            activity.sendVerifyCode(activity.phone, activity.countryCode);
        }
    }
}
