/*
 * Gets a SplashViewModel through BaseActivity's getAppViewModel. Each time splashEvent delivers a
 * value to its observer, it starts NativeSplashActivity with a fade transition and ignores the
 * value itself. It supplies no binding config.
 */
package app.ui.image;

import android.content.Intent;
import android.os.Bundle;

import com.cyveren.douguolite.ui.activity.NativeSplashActivity;

import app.domain.viewmodel.SplashViewModel;

import androidx.lifecycle.Observer;

import e.g.a.databinding.BaseActivity;
import e.g.a.databinding.BindingConfig;

public class SplashActivity extends BaseActivity {
    public SplashViewModel viewModel;

    @Override
    public void initParam() {

    }

    @Override
    public BindingConfig getBindingConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getAppViewModel(SplashViewModel.class);
        viewModel.splashEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object finished) {
                // lastActivity comes from BaseActivity, and the intent is built on it rather than
                // on this activity.
                Intent intent = new Intent(lastActivity, NativeSplashActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }



}
