package app.login.listener;

import android.view.View;

import com.cyveren.douguolite.ui.widget.PrivacyAuthorizationView;

import app.util.AppUtils;

/**
 * Opens the user agreement page (Mine tab entry).
 */
public class FastUserAgreementClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppUtils.openWebPage(v.getContext(), PrivacyAuthorizationView.agreementUrl(), null);
    }
}
