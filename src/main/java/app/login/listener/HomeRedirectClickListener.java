package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.HomeActivity;

import app.ui.image.SplashActivity;

public class HomeRedirectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Does nothing unless the view's context is a SplashActivity itself. tabState receives 0
        // before HomeActivity starts.
        if (!(v.getContext() instanceof SplashActivity)) return;
        SplashActivity activity = (SplashActivity) v.getContext();
        activity.viewModel.homeEvent.setValue(0);
        Context context = activity;
        context.startActivity(new Intent(context, HomeActivity.class));
    }
}
