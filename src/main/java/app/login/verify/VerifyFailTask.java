/*
 * Runs when sending the code failed: it hides the progress, shows the server's message or a
 * fallback text, and resets the resend text so the user can ask again. It reaches the activity
 * through the VerifyCallback it was given.
 */
package app.login.verify;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.login.InputVerifyActivity;
import com.kunminx.architecture.data.response.ResponseResult;

import app.util.AppUtils;

/**
 * The code could not be sent: hides the loading, shows the server's message and lets the user
 * ask again.
 */
public class VerifyFailTask implements Runnable {
    public final InputVerifyActivity.VerifyCallback callback;
    public final ResponseResult responseResult;

    public VerifyFailTask(InputVerifyActivity.VerifyCallback callback, ResponseResult responseResult) {
        this.callback = callback;
        this.responseResult = responseResult;
    }

    @Override
    public void run() {
        InputVerifyActivity activity = callback.activity;
        // Dismissed before the destroyed check, so the progress closes even when the screen is
        // gone.
        AppUtils.dismissProgress();
        if (activity.destroyed) {
            return;
        }
        String message = responseResult == null ? null : responseResult.getMessage();
        AppUtils.showToast(activity, TextUtils.isEmpty(message) ? "验证码发送失败，请稍后重试" : message, Toast.LENGTH_SHORT);
        // ResendClickListener only sends again when countdown is 0 and the view is enabled, so
        // both are restored here.
        activity.countdown = 0;
        activity.resendText.setText("重发验证码");
        activity.resendText.setEnabled(true);
        activity.resendText.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
    }
}
