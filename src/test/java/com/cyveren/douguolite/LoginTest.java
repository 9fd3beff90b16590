package com.cyveren.douguolite;

// How a test logs in: call logIn("13812345678") from AppTestBase (after the app has started, e.g. at the top of
// the test). It drives the app's own screens against the stub server: LoginByVerifyCodeActivity (phone, agreement
// tick, "获取验证码") → InputVerifyActivity (the code the server "sent", StubServer.codeFor(phone)) → UserInfo holds
// the user and token, and every later signed request carries them. A stored-prefs login does not work: the server
// only knows tokens it issued at user/code_login.

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.WebViewActivity;
import com.cyveren.douguolite.ui.login.InputVerifyActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    private static final String PHONE = "13812345678";

    @Rule
    public TestName test = new TestName();

    @Override
    protected String[] storedPrefs() {
        // the "offline…" test finds the passport host (codes and login) unreachable
        return test.getMethodName().startsWith("offline")
                ? new String[]{consentGiven(), "<string name=\"PASSPORT_HOST\">http://127.0.0.1:9/</string>"}
                : new String[]{consentGiven()};
    }

    /** Phone, agreement tick, "获取验证码": the code screen opens and requests a code. */
    private static InputVerifyActivity openCodeScreen(LoginByVerifyCodeActivity login) {
        login.phoneEditText.setText(PHONE);
        click(login, R.id.check_confirmation_clause);
        click(login, R.id.a_regist_by_phone_add_info_TextView_resend);
        return Robolectric.buildActivity(InputVerifyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logInByPhoneAndCodeWithCountdownAndResend() throws Exception {
        int sent = server.count("user/get_code");
        LoginByVerifyCodeActivity login = start(LoginByVerifyCodeActivity.class);
        InputVerifyActivity verify = openCodeScreen(login);
        assertEquals("验证码已发送至您的手机 +86 " + PHONE, verify.topHintText.getText().toString());
        assertTrue(waitUntil(() -> server.count("user/get_code") == sent + 1));
        assertEquals(PHONE, server.records("user/get_code").get(sent).get("phone_number"));

        // countdown: it ticks down from 60 s (59 s on the first tick), and resend stays off while it runs
        assertTrue(waitUntil(() -> verify.resendText.getText().toString().matches("重发验证码\\(5\\ds\\)")));
        assertFalse(verify.resendText.isEnabled());
        // the rest of the minute (the screen's own handler, as its timer drives it), then resend sends a new code
        for (int i = 0; i < 60; i++) {
            verify.countdownHandler.sendEmptyMessage(0);
            idle();
        }
        assertEquals("重发验证码", verify.resendText.getText().toString());
        assertTrue(verify.resendText.isEnabled());
        verify.resendText.performClick();
        assertTrue(waitUntil(() -> server.count("user/get_code") == sent + 2));

        assertTrue(waitUntil(() -> verify.resendText.getText().toString().startsWith("重发验证码(")));
        verify.codeInput.getEditText().setText(server.codeFor(PHONE));
        assertTrue(waitUntil(() -> UserInfo.getInstance().hasLogin()));
        assertEquals(PHONE, UserInfo.getInstance().getUserBean().mobile);
        assertTrue(UserInfo.getInstance().getToken().token.length() >= 21);
        assertTrue(verify.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementLinksOpenWebPages() throws Exception {
        LoginByVerifyCodeActivity login = start(LoginByVerifyCodeActivity.class);
        TextView clause = login.confirmationClauseText;
        ClickableSpan[] links = ((Spanned) clause.getText()).getSpans(0, clause.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(clause);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "platapp/agreement/fastuser?open=0", web.getStringExtra(WebViewActivity.URL));
        links[1].onClick(clause);
        assertEquals(server.baseUrl() + "platapp/agreement/fastuserprivate?open=0",
                shadowOf(login).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStaysLoggedOut() throws Exception {
        int sent = server.count("user/get_code");
        InputVerifyActivity verify = openCodeScreen(start(LoginByVerifyCodeActivity.class));
        assertTrue(waitUntil(() -> server.count("user/get_code") == sent + 1));
        String wrong = server.codeFor(PHONE).equals("000000") ? "111111" : "000000";
        int tries = server.count("user/code_login");
        verify.codeInput.getEditText().setText(wrong);
        assertTrue(waitUntil(() -> server.count("user/code_login") == tries + 1 && "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserInfo.getInstance().hasLogin());
        assertFalse(verify.isFinishing());
        assertEquals("", verify.codeInput.getEditText().getText().toString());
    }

    @Test
    public void offlineCodeRequestShowsErrorAndAllowsResend() throws Exception {
        int sent = server.count("user/get_code");
        InputVerifyActivity verify = openCodeScreen(start(LoginByVerifyCodeActivity.class));
        assertTrue(waitUntil(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("重发验证码", verify.resendText.getText().toString());
        assertTrue(verify.resendText.isEnabled());
        assertEquals(sent, server.count("user/get_code"));
    }

    @Test
    public void getCodeNeedsAgreementAndAValidPhone() throws Exception {
        LoginByVerifyCodeActivity login = start(LoginByVerifyCodeActivity.class);
        login.phoneEditText.requestFocus();
        login.phoneEditText.setText("1381234567");   // 10 digits
        assertFalse(login.resendTextView.isEnabled());
        assertEquals(View.VISIBLE, login.clearPhoneButton.getVisibility());
        click(login, R.id.a_regist_by_phone_Button_phoneClear);
        assertEquals("", login.phoneEditText.getText().toString());
        assertEquals(View.GONE, login.clearPhoneButton.getVisibility());
        login.phoneEditText.setText("23812345678");  // +86 numbers start with 1
        assertFalse(login.resendTextView.isEnabled());
        login.phoneEditText.setText(PHONE);
        assertTrue(login.resendTextView.isEnabled());
        click(login, R.id.a_regist_by_phone_add_info_TextView_resend);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.confirmation_clause);   // the clause text ticks the box too
        click(login, R.id.a_regist_by_phone_add_info_TextView_resend);
        assertTrue(login.agreed);
        assertEquals(InputVerifyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
