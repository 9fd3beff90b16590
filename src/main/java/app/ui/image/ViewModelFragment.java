package app.ui.image;

import android.os.Bundle;

import d.p.c0;

import app.domain.viewmodel.SplashViewModel;

import core.BaseApplication;
import e.g.a.databinding.BindingConfig;
import e.g.a.databinding.ViewModelHostFragment;

public class ViewModelFragment extends ViewModelHostFragment {
    public SplashViewModel viewModel;

    @Override
    public void initParam() {

    }

    @Override
    public BindingConfig getBindingConfig() {
        return null;
    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
        // The provider is built only while it is still null, so one set earlier is reused. The
        // application context must be a BaseApplication or the cast throws.
        if (appViewModelProvider == null) {
            appViewModelProvider = new c0((BaseApplication) hostActivity.getApplicationContext());
        }
        viewModel = appViewModelProvider.a(SplashViewModel.class);
    }

}
