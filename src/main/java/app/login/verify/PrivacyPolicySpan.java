package app.login.verify;

import android.app.Activity;

/**
 * The privacy-policy link in the login clause: the same as {@link UserAgreementSpan}.
 */
public class PrivacyPolicySpan extends UserAgreementSpan {

    public PrivacyPolicySpan(Activity activity, String url) {
        super(activity, url);
    }
}
