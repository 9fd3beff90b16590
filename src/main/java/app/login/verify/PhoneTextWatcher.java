package app.login.verify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

/**
 * Follows the phone field: the clear button shows while it has text (and focus), and the
 * "获取验证码" button is enabled only for a valid number.
 */
public class PhoneTextWatcher implements TextWatcher {
    public final LoginByVerifyCodeActivity activity;

    public PhoneTextWatcher(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * A +86 number has 11 digits and starts with 1; other country codes take 5 to 20 digits.
     */
    public static boolean isValidPhone(String countryCode, String phone) {
        if (phone == null || !phone.matches("\\d+")) {
            return false;
        }
        if (countryCode == null || countryCode.trim().isEmpty() || "+86".equals(countryCode.trim())) {
            return phone.length() == 11 && phone.charAt(0) == '1';
        }
        return phone.length() >= 5 && phone.length() <= 20;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s == null ? "" : s.toString().trim();
        boolean showClear = !TextUtils.isEmpty(phone) && activity.phoneEditText.hasFocus();
        activity.clearPhoneButton.setVisibility(showClear ? View.VISIBLE : View.GONE);
        String countryCode = activity.countryCodeText == null ? "+86" : activity.countryCodeText.getText().toString();
        boolean valid = isValidPhone(countryCode, phone);
        activity.resendTextView.setEnabled(valid);
        activity.resendTextView.setAlpha(valid ? 1f : 0.5f);
    }
}
