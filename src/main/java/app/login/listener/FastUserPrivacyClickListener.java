package app.login.listener;

import android.view.View;

import com.cyveren.douguolite.ui.widget.PrivacyAuthorizationView;

import app.util.AppUtils;

/**
 * Opens the privacy policy page (Mine tab entry).
 */
public class FastUserPrivacyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppUtils.openWebPage(v.getContext(), PrivacyAuthorizationView.privacyUrl(), null);
    }
}
