/*
 * Checks the login screen's agreement flag and phone number, then opens the code-entry screen with
 * the number, country code, verify type and mobile-login flag packed into one bundle.
 */
package app.login.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyveren.douguolite.ui.login.InputVerifyActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import app.util.AppUtils;

/**
 * "获取验证码" on the login screen: once the terms are accepted and the number is valid, opens the
 * code screen, which requests the code (VERIFY_TYPE 0).
 */
public class NextClickListener implements View.OnClickListener {
    public final LoginByVerifyCodeActivity activity;

    public NextClickListener(LoginByVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The agreement check runs first, so an unticked box shows its toast even when the number
        // is also wrong.
        if (!activity.agreed) {
            AppUtils.showToast(activity, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT);
            return;
        }
        String phone = activity.phoneEditText.getText().toString().trim();
        String countryCode = activity.countryCodeText.getText().toString().trim();
        // This is the same rule that enables the button; with +86, "13800000000" passes and
        // "23800000000" fails on its first digit.
        if (!PhoneTextWatcher.isValidPhone(countryCode, phone)) {
            AppUtils.showToast(activity, "请输入正确的手机号", Toast.LENGTH_SHORT);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_PHONE", phone);
        bundle.putString("INPUT_COUNTRYCODE", countryCode);
        bundle.putInt("VERIFY_TYPE", 0);
        bundle.putBoolean("USER_MOBILE", activity.mobileLogin);
        Intent intent = new Intent(activity, InputVerifyActivity.class);
        // The values are nested in one bundle under ALARM_MESSAGE_BUNDLE rather than set as
        // separate extras.
        intent.putExtra("ALARM_MESSAGE_BUNDLE", bundle);
        activity.startActivity(intent);
    }
}
