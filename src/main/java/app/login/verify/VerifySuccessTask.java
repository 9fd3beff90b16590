/*
 * Runs when the code was sent: it hides the progress, sets the countdown to 60 and greys out the
 * resend text, then schedules a timer that sends countdownHandler an empty message every second,
 * the first after one second.
 */
package app.login.verify;

import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.login.InputVerifyActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.util.AppUtils;

/**
 * The code was sent: hides the loading and starts the 60 s countdown before a resend (one
 * countdownHandler message a second).
 */
public class VerifySuccessTask implements Runnable {
    public final InputVerifyActivity.VerifyCallback callback;

    public VerifySuccessTask(InputVerifyActivity.VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final InputVerifyActivity activity = callback.activity;
        AppUtils.dismissProgress();
        if (activity.destroyed) {
            return;
        }
        // While countdown is above 0, ResendClickListener ignores taps, so no new code can be
        // asked for.
        activity.countdown = 60;
        activity.resendText.setEnabled(false);
        activity.resendText.setText("重发验证码(" + activity.countdown + "s)");
        activity.resendText.setTextColor(ContextCompat.getColor(activity, R.color.text_gray));
        // Any earlier task and timer are cancelled first, so a repeated success does not leave two
        // timers ticking.
        if (activity.countdownTask != null) {
            activity.countdownTask.cancel();
        }
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        activity.countdownTask = new TimerTask() {
            @Override
            public void run() {
                activity.countdownHandler.sendEmptyMessage(0);
            }
        };
        activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
    }
}
