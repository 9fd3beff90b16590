/*
 * Builds a privacy consent panel and turns the agreement and privacy titles in its texts into
 * clickable links. onFinishInflate looks up the child text views, fills default text and links the
 * short footer line. setData then swaps the title, button labels and body for one of two variants
 * and links the body again. agreementUrl and privacyUrl build each link target by joining a
 * relative page to DeviceInfo.mobileUrl through mobilePage, and a click opens it through
 * AppUtils.openWebPage.
 */
package com.cyveren.douguolite.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveren.douguolite.R;

import app.device.info.DeviceInfo;

import androidx.core.content.ContextCompat;

public class PrivacyAuthorizationView extends RelativeLayout {
    /**
     * These views stay null until onFinishInflate runs, so setData must not be called before the
     * layout has finished inflating.
     */
    public TextView welcomeText;
    public TextView authorizationText;
    public TextView authorizationContent;
    public TextView cancelButton;
    public TextView agreeButton;

    public PrivacyAuthorizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only after inflation finishes, which is why the lookups happen here
        // and not in the constructor.
        super.onFinishInflate();
        welcomeText = findViewById(R.id.tv_welcome);
        authorizationText = findViewById(R.id.tv_authorization);
        authorizationContent = findViewById(R.id.authorization_content);
        findViewById(R.id.agree_authorization);
        cancelButton = findViewById(R.id.tv_cancel);
        agreeButton = findViewById(R.id.tv_agree);
        // Default body, shown until setData replaces it; no links are attached to it here.
        authorizationText.setText("欢迎使用味道厨房轻享版！我们将通过《用户服务协议》和《隐私政策》帮助你了解我们为你提供的服务及收集、处理个人信息的方式。\n" +
                "点击“同意”按钮代表你已同意前述协议及以下约定 。\n" +
                "1、为了给您提供发布服务，我们可能会申请手机存储权限、相册权限、摄像头权限\n" +
                "2、为了基于您所在的位置向您推荐内容，我们可能会申请您的位置权限\n" +
                "3、为了信息推送和账号安全，我们会申请系统设备权限手机设备信息、日志信息\n" +
                "4、为了向您推送活动信息以及好用动态，我们可能会申请您的消息通知权限\n" +
                "5、为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息（口令、链接、系统参数等）\n" +
                "6、您还可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式。\n" +
                "7、我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。");
        authorizationContent.setText("您可以阅读完整版的用户协议和隐私政策");
        // The terms are searched in the plain string, and the spans go onto a SpannableString copy
        // that replaces the view's text at the end.
        String text = authorizationContent.getText().toString();
        SpannableString spannableString =
                new SpannableString(text);
        // In the footer line the four-character agreement term starts at 9, so its span covers 9
        // to 13; the privacy term starts at 14 and covers 14 to 18.
        int startIndex = text.indexOf("用户协议");
        // Each pass links one occurrence, and indexOf returns -1 once none remain, which ends the
        // loop.
        while (startIndex > 0) {
            int endIndex = startIndex + 4;
            // The URL is read when the span is built, so a later change to DeviceInfo.mobileUrl
            // shows only after the spans are rebuilt.
            spannableString.setSpan(new URLSpan(agreementUrl()) {
                // Draws the link in the blue_text color and without the underline URLSpan draws by
                // default.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Opens the page through AppUtils.openWebPage instead of URLSpan's default
                    // view intent; this cast requires the view's context to be an Activity.
                    app.util.AppUtils.openWebPage((Activity) getContext(), getURL(), null);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from endIndex skips the term just linked, so the same occurrence is
            // not matched twice.
            startIndex = text.indexOf("用户协议", endIndex);
        }
        startIndex = text.indexOf("隐私政策");
        while (startIndex > 0) {
            int endIndex = startIndex + 4;
            spannableString.setSpan(new URLSpan(privacyUrl()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    app.util.AppUtils.openWebPage((Activity) getContext(), getURL(), null);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex = text.indexOf("隐私政策", endIndex);
        }
        authorizationContent.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn, but taps on them never reach onClick.
        authorizationContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The user agreement page, on the mobile web host (DeviceInfo.mobileUrl, pref M_HOST). */
    public static String agreementUrl() {
        return mobilePage("platapp/agreement/fastuser?open=0");
    }

    /** The privacy policy page, on the mobile web host. */
    public static String privacyUrl() {
        return mobilePage("platapp/agreement/fastuserprivate?open=0");
    }

    /**
     * Trims the host and treats null as empty, then adds a slash only when the host lacks a
     * trailing one, so both "h" and "h/" give "h/" + path.
     */
    public static String mobilePage(String path) {
        String host = DeviceInfo.mobileUrl == null ? "" : DeviceInfo.mobileUrl.trim();
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    public interface ClickListener {

    }

    public void setOnClick(ClickListener listener) {

    }

    /**
     * true selects the welcome title, its button labels and a short two-point body; false selects
     * the guide title, plain button labels and the full seven-point body.
     */
    public void setData(boolean isWelcome) {
        if (isWelcome) {
            welcomeText.setText("欢迎来到味道厨房轻享版");
            cancelButton.setText("不同意并退出");
            agreeButton.setText("同意并继续");
            authorizationText.setText("1、尊敬的用户，您的信息仅用于为您提供服务，味道厨房会坚决保障您的隐私信息安全，具体细节您能可以查看协议详情。\n" +
                    "2、如果您仍不同意本隐私协议，那么可能会导致相应的功能无法正常使用，为保证您的使用体验，建议您同意用户隐私政策。");
        } else {
            welcomeText.setText("个人信息保护指引");
            cancelButton.setText("不同意");
            agreeButton.setText("同意");
            authorizationText.setText("欢迎使用味道厨房轻享版！我们将通过《用户服务协议》和《隐私政策》帮助你了解我们为你提供的服务及收集、处理个人信息的方式。\n" +
                    "点击“同意”按钮代表你已同意前述协议及以下约定 。\n" +
                    "1、为了给您提供发布服务，我们可能会申请手机存储权限、相册权限、摄像头权限\n" +
                    "2、为了基于您所在的位置向您推荐内容，我们可能会申请您的位置权限\n" +
                    "3、为了信息推送和账号安全，我们会申请系统设备权限手机设备信息、日志信息\n" +
                    "4、为了向您推送活动信息以及好用动态，我们可能会申请您的消息通知权限\n" +
                    "5、为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息（口令、链接、系统参数等）\n" +
                    "6、您还可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式。\n" +
                    "7、我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。");
        }
        // Links are rebuilt from the body just set; the welcome body contains neither bracketed
        // title, so it ends up with no links.
        String text = authorizationText.getText().toString();
        SpannableString spannableString =
                new SpannableString(text);
        // These terms include the title brackets, so the span lengths 8 and 6 match the full
        // bracketed agreement and privacy titles.
        int startIndex = text.indexOf("《用户服务协议》");
        while (startIndex > 0) {
            int endIndex = startIndex + 8;
            spannableString.setSpan(new URLSpan(agreementUrl()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    app.util.AppUtils.openWebPage((Activity) getContext(), getURL(), null);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex = text.indexOf("《用户服务协议》", endIndex);
        }
        startIndex = text.indexOf("《隐私政策》");
        while (startIndex > 0) {
            int endIndex = startIndex + 6;
            spannableString.setSpan(new URLSpan(privacyUrl()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    app.util.AppUtils.openWebPage((Activity) getContext(), getURL(), null);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex = text.indexOf("《隐私政策》", endIndex);
        }
        authorizationText.setText(spannableString);
        // Makes the body's spans respond to taps, as onFinishInflate does for the footer line.
        authorizationText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
