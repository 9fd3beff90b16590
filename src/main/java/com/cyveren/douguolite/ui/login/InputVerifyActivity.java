/*
 * Screen where the user types a verification code sent to a phone or an email. onCreate reads the
 * target and verify type from the ALARM_MESSAGE_BUNDLE extra, and shows where the code went. It
 * wires the resend text, the code input's completion listener and a delayed keyboard task, and for
 * types 0 and 2 requests a code at once. sendVerifyCode stores the request's call in the ApiClient
 * singleton, where onDestroy cancels it. countdownHandler turns the stored countdown into the
 * resend label and stops the timer at zero.
 */
package com.cyveren.douguolite.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.widget.VerCodeInputWidget;

import core.base.arch.BaseApplication;
import e.g.a.util.Logger;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.domain.viewmodel.SplashViewModel;
import app.ui.image.ImagePickerActivity;
import app.login.verify.ResendClickListener;
import app.login.verify.ShowKeyboardTask;
import app.login.verify.VerCodeListener;
import app.login.verify.VerifyRequest;
import app.login.verify.VerifyResultListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 此activity用来输入验证码
 */
public class InputVerifyActivity extends ImagePickerActivity {

    public SplashViewModel viewModel;

    public VerCodeInputWidget codeInput;
    public TextView resendText;
    public TextView topHintText;

    /**
     * Seconds left before a resend is allowed; countdownHandler lowers it by one on each message
     * it handles.
     */
    public int countdown = 0;
    public TimerTask countdownTask;
    public Timer timer;

    /**
     * A phone number, or an email address when isPhone is false; the resend text is re-enabled at
     * the end of a countdown only when this is non-empty.
     */
    public String phone = "";

    public String countryCode = "";

    /**
     * Stays false when the bundle extra is missing, so the email hint is shown; inside the bundle,
     * a missing USER_MOBILE key counts as true.
     */
    public boolean isPhone = false;

    /**
     * Only 0 and 2 send a code when the screen opens; other values send nothing until a resend is
     * triggered.
     */
    public int verifyType = 0;

    /**
     * 倒计时
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Pre-decrement means the label shows the new value: with countdown 3 the label
                // reads 2s and countdown becomes 2.
                if (countdown > 0) {
                    resendText.setText("重发验证码(" + (--countdown) + "s)");
                    if (resendText != null) {
                        resendText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_gray));
                    }
                } else {
                    resendText.setText("重发验证码");
                    if (phone.length() > 0) {
                        resendText.setEnabled(true);
                        if (resendText != null) {
                            resendText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_black));
                        }
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
    };

    /**
     * The verify request's callback: VerifyResultListener reaches this screen through
     * {@code activity} to post VerifySuccessTask or VerifyFailTask.
     */
    public static class VerifyCallback implements VerifyRequest.Callback {
        public final InputVerifyActivity activity;

        public VerifyCallback(InputVerifyActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_input_verify);
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("ALARM_MESSAGE_BUNDLE")) {
                Bundle bundle = intent.getBundleExtra("ALARM_MESSAGE_BUNDLE");
                phone = bundle.getString("INPUT_PHONE");
                countryCode = bundle.getString("INPUT_COUNTRYCODE");
                verifyType = bundle.getInt("VERIFY_TYPE", 0);
                isPhone = bundle.getBoolean("USER_MOBILE", true);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        // Taken from the application's view model store, so every screen using this provider
        // shares one SplashViewModel instance.
        viewModel = new ViewModelProvider((BaseApplication) getApplicationContext()).get(SplashViewModel.class);

        topHintText = findViewById(R.id.top_hint_text);
        if (isPhone) {
            topHintText.setText("验证码已发送至您的手机 " + countryCode + " " + phone);
        } else {
            topHintText.setText("验证码已发送至您的邮箱 " + phone);
        }
        // “重发验证码”
        resendText = findViewById(R.id.re_send);
        resendText.setOnClickListener(new ResendClickListener(this));
        // 验证码输入框
        codeInput = findViewById(R.id.ver_code_input);
        codeInput.focusEnabled = true;
        codeInput.requestLayout();

        // 输入完成的回调
        codeInput
                .setOnCompleteListener(
                        new VerCodeListener(this)
                );
        // 聚焦输入框，弹出键盘
        codeInput.postDelayed(new ShowKeyboardTask(this), 100);
        if (verifyType == 0 || verifyType == 2) {
            sendVerifyCode(phone, countryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient apiClient = ApiClient.getInstance();
        // These calls live on the shared ApiClient singleton, so closing this screen cancels
        // whatever login or string call is stored there, even one started by another screen, and
        // clears the field; calls already cancelled are left in place.
        if (apiClient.loginCall != null && !apiClient.loginCall.isCanceled()) {
            apiClient.loginCall.cancel();
            apiClient.loginCall = null;
        }
        if (apiClient.stringCall != null && !apiClient.stringCall.isCanceled()) {
            apiClient.stringCall.cancel();
            apiClient.stringCall = null;
        }
        // A resend countdown still running stops with the screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        return new ViewModelProvider((BaseApplication) getApplicationContext()).get(clazz);
    }

    /**
     * 重新调用验证码
     *
     * @param phone
     * @param countryCode
     */
    public void sendVerifyCode(String phone, String countryCode) {
        app.util.AppUtils.showProgress(this, false);
        VerifyRequest request =
                new VerifyRequest(
                        App.instance, phone, countryCode,
                        new VerifyCallback(this)
                );
        // 请求
        ApiClient apiClient = ApiClient.getInstance();
        String source = request.source;
        String name = request.name;
        VerifyResultListener resultListener = new VerifyResultListener(request);
        // The call is stored in stringCall before being handed on, so that onDestroy can cancel
        // it; the request supplies source and name as the two arguments getVerifyCode takes.
        apiClient.stringCall = apiClient.retrofit.create(ApiService.class).getVerifyCode(source, name);
        // The ResponseCallback receives both the call and the listener, and is not kept in any
        // field.
        new ResponseCallback<>(apiClient.stringCall, resultListener);
    }
}
