package app.login.verify;

import android.text.TextUtils;
import android.view.View;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * The clear button of the phone field shows only while the field has focus and text.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final LoginByVerifyCodeActivity activity;

    public FocusChangeListener(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && !TextUtils.isEmpty(activity.phoneEditText.getText());
        activity.clearPhoneButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
