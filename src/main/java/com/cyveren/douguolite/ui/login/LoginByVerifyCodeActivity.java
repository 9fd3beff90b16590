/*
 * First step of logging in with a verification code: the user enters a phone number, ticks the
 * agreement box and taps to get a code. onCreate wires the phone field, clear button, next text
 * and agreement widgets to listener classes that receive this activity. It also turns the
 * agreement sentence into tappable links and closes the screen once the shared SplashViewModel
 * publishes a user. Keyboard tracking exists only between onResume and onPause, which add and
 * remove the decor view listener and the singleton callback as a pair.
 */
package com.cyveren.douguolite.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyveren.douguolite.R;

import core.base.arch.BaseApplication;
import e.g.a.util.KeyboardCallbackHolder;
import e.g.a.util.KeyboardVisibilityListener;
import e.g.a.util.Logger;
import app.domain.viewmodel.SplashViewModel;
import app.ui.image.ImagePickerActivity;
import app.device.info.DeviceInfo;
import app.login.verify.AgreementCheckClickListener;
import app.login.verify.ClauseCheckToggleListener;
import app.login.verify.ClearPhoneClickListener;
import app.login.verify.FocusChangeListener;
import app.login.verify.NextClickListener;
import app.login.verify.PhoneTextWatcher;
import app.login.verify.PreDrawHeightListener;
import app.login.verify.PrivacyPolicySpan;
import app.login.verify.UserAgreementSpan;

public class LoginByVerifyCodeActivity extends ImagePickerActivity {

    public boolean agreed = false;
    public ImageView checkClauseImage;
    public TextView confirmationClauseText;

    public Handler handler = new Handler();
    public View clearPhoneButton;
    public EditText phoneEditText;
    public TextView resendTextView;

    public TextView countryCodeText;
    public int countdownSeconds;
    public ScrollView scrollView;
    public Space space;
    public boolean mobileLogin = true;
    /** Shown only while the soft keyboard is hidden (KeyboardVisibilityListener toggles it). */
    public View bottomView;
    /** The layout listener added on resume; removed on pause. */
    public KeyboardVisibilityListener keyboardVisibilityListener;

    public SplashViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login_by_verify_code);
        // Application-scoped, so this is the same SplashViewModel that InputVerifyActivity and
        // getViewModel obtain through the same provider.
        viewModel = new ViewModelProvider((BaseApplication) getApplicationContext()).get(SplashViewModel.class);
        // Any value closes this screen, including one the shared view model already holds when the
        // observer becomes active, since LiveData then delivers its current value.
        viewModel.userLiveData.observe(
                this, userBean -> finish()
        );

        space = findViewById(R.id.space);
        space.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));
        countryCodeText = findViewById(R.id.country_code_textview);
        resendTextView = findViewById(R.id.a_regist_by_phone_add_info_TextView_resend);
        clearPhoneButton = findViewById(R.id.a_regist_by_phone_Button_phoneClear);

        phoneEditText = findViewById(R.id.a_regist_by_phone_EditText_phone);
        phoneEditText.setTypeface(null);
        phoneEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        // The watcher is added before the prefill below, so setting the USER_MOBILE text already
        // runs it.
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
        clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
        resendTextView.setText("获取验证码");
        resendTextView.setOnClickListener(new NextClickListener(this));

        scrollView = findViewById(R.id.scroll_view);
        bottomView = findViewById(R.id.bottom_view);
        // A missing or empty extra leaves the phone field blank.
        String phone = getIntent().getStringExtra("USER_MOBILE");
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText.setText(phone);
        }
        // 用户协议等
        confirmationClauseText = findViewById(R.id.confirmation_clause);
        confirmationClauseText.setOnClickListener(new AgreementCheckClickListener(this));
        try {
            String clauseText = confirmationClauseText.getText().toString();
            SpannableString spannableString = new SpannableString(clauseText);
            String userHint = "《用户协议》";
            int startUser;
            int endUser;
            // indexOf must be greater than 0: a hint missing from the text (-1) or standing at its
            // very start gets no link.
            if ((startUser = clauseText.indexOf(userHint)) > 0) {
                // The end is exclusive: a hint starting at 7 spans 7 to 13, because the six
                // characters of the hint include both brackets.
                endUser = startUser + userHint.length();
                UserAgreementSpan userAgreementSpan =
                        new UserAgreementSpan(
                                LoginByVerifyCodeActivity.this,
                                DeviceInfo.mobileUrl + "platapp/agreement/fastuser?open=0"
                        );

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is later inserted
                // right before or after it.
                spannableString.setSpan(userAgreementSpan, startUser, endUser, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String privacyHint = "《隐私政策》";
            int startPrivacy;
            int endPrivacy;
            // Same rule as the user agreement: only a hint found after index 0 gets its link.
            if ((startPrivacy = clauseText.indexOf(privacyHint)) > 0) {
                endPrivacy = startPrivacy + privacyHint.length();
                PrivacyPolicySpan privacyPolicySpan
                        = new PrivacyPolicySpan(
                        LoginByVerifyCodeActivity.this,
                        DeviceInfo.mobileUrl + "platapp/agreement/fastuserprivate?open=0"
                );

                spannableString.setSpan(privacyPolicySpan, startPrivacy,
                        endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            confirmationClauseText.setText(spannableString);

            // Without LinkMovementMethod the clickable spans would not get taps; the text view's
            // own click listener set above stays in place.
            confirmationClauseText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logger.printError(e);
        }

        // 用户协议勾选
        checkClauseImage = findViewById(R.id.check_confirmation_clause);
        checkClauseImage.setOnClickListener(new ClauseCheckToggleListener(this));

        getIntent();
    }


    @Override
    public void onResume() {
        super.onResume();
        KeyboardCallbackHolder keyboardCallbackHolder = KeyboardCallbackHolder.instance;
        // Every resume sets the singleton callback and adds a layout listener to the decor view;
        // onPause takes both away again. When the keyboard hides, focus moves to the resend text
        // so the phone field loses it.
        keyboardCallbackHolder.callback = new KeyboardListener() {
            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHide() {
                // 清除焦点
                resendTextView.setFocusable(true);
                resendTextView.setFocusableInTouchMode(true);
                resendTextView.requestFocus();
            }
        };
        View rootView = getWindow().getDecorView();
        // The new listener is kept in keyboardVisibilityListener because onPause needs that exact
        // instance to remove it.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        keyboardVisibilityListener = new KeyboardVisibilityListener(
                                keyboardCallbackHolder,
                                rootView,
                                this
                        )
                );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance added by the last onResume; without this, every resume would stack
        // one more listener on the decor view.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardVisibilityListener);
        // Clearing the singleton's callback stops it from reaching this screen's views while the
        // screen is paused.
        KeyboardCallbackHolder.instance.callback = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the application's store instead of the activity's, so the returned model outlives this
     * screen and is shared with other screens.
     */
    @Override
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        return new ViewModelProvider((BaseApplication) getApplicationContext()).get(clazz);
    }

    /**
     * The keyboard callback of this screen: KeyboardVisibilityListener reaches the screen through
     * {@link #loginActivity} to show or hide {@link #bottomView}, and calls onKeyboardShow and
     * onKeyboardHide when the keyboard opens or closes.
     */
    public class KeyboardListener implements KeyboardCallbackHolder.KeyboardCallback {
        public final LoginByVerifyCodeActivity loginActivity = LoginByVerifyCodeActivity.this;

        /**
         * Empty here; the anonymous subclass set in onResume is what gives onKeyboardHide its
         * body.
         */
        public void onKeyboardShow() {
        }

        public void onKeyboardHide() {
        }
    }
}
