/*
 * On a tap, if the view sits in a SplashActivity, sets that activity's homeEvent to 0 and starts
 * HomeActivity. A view in any other context does nothing.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.HomeActivity;

import app.ui.image.SplashActivity;

public class HomeRedirectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!(v.getContext() instanceof SplashActivity)) return;
        SplashActivity activity = (SplashActivity) v.getContext();
        activity.viewModel.homeEvent.setValue(0);
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
