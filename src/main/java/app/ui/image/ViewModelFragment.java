/*
 * A fragment that, in onCreate, builds an application-scoped ViewModelProvider when none is set
 * yet and uses it to get the SplashViewModel. It therefore gets the same instance that
 * ImagePickerActivity.getViewModel returns from the same application store.
 */
package app.ui.image;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.domain.viewmodel.SplashViewModel;

import core.base.arch.BaseApplication;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built only once; a provider that is already set is reused.
        if (appViewModelProvider == null) {
            appViewModelProvider = new ViewModelProvider((BaseApplication) activity.getApplicationContext());
        }
        viewModel = appViewModelProvider.get(SplashViewModel.class);
    }

}
