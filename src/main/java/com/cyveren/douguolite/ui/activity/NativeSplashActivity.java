/*
 * Shows the native splash by creating a SplashFragment with destination 1 and publishing it
 * through SplashViewModel.fragment for the bound layout to display. splashViewModel is set only in
 * initParam, which must run before onCreate and getBindingConfig use it.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.page.SplashFragment;

import app.ui.image.SplashActivity;
import app.viewmodel.SplashViewModel;

import e.g.a.databinding.BindingConfig;

public final class NativeSplashActivity extends SplashActivity {

    public SplashFragment splashFragment;
    public SplashViewModel splashViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashFragment = new SplashFragment();
        splashFragment.destination = 1;

        splashViewModel.fragment.setValue(splashFragment);
    }

    @Override
    public BindingConfig getBindingConfig() {
        return new BindingConfig(
                R.layout.activity_native_splash,
                BR.vm,
                splashViewModel
        );
    }

    @Override
    public void initParam() {
        this.splashViewModel = getActivityViewModel(SplashViewModel.class);
    }

}
