package app.login.verify;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.R;

import app.util.AppUtils;

/**
 * A link in the login clause: opens its page in the app's web page. Drawn in the link colour,
 * without underline. PrivacyPolicySpan is the same span.
 */
public class UserAgreementSpan extends ClickableSpan {
    public final Activity activity;
    public final String url;

    public UserAgreementSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.openWebPage(activity, url, null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(activity, R.color.blue_text));
        ds.setUnderlineText(false);
    }
}
