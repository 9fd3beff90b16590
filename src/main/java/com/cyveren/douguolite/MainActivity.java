/*
 * Start activity that shows either the privacy prompt or the local splash screen. onCreate applies
 * the start theme, then observes SplashViewModel.homeCreated with a FinishOnChangeObserver. If
 * SHOW_PERMISSION_DIALOG is not set, it shows the privacy view and hides the cancel hint;
 * otherwise it hides the privacy view and posts a new SplashFragment through splashLiveData.
 * getBindingConfig binds a_main with mainViewModel as vm and a ClickProxy as click.
 */
package com.cyveren.douguolite;

import android.os.Bundle;

import com.cyveren.douguolite.ui.page.SplashFragment;

import e.g.a.databinding.BindingConfig;
import e.g.a.util.SpUtils;
import app.ui.FinishOnChangeObserver;
import app.domain.viewmodel.SplashViewModel;
import app.ui.image.SplashActivity;
import app.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends SplashActivity {
    public MainViewModel mainViewModel;
    public SplashViewModel appViewModel;

    public static final int initialStep = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so that it is in place before any view is
        // inflated.
        setTheme(R.style.start);
        super.onCreate(bundle);
        appViewModel = getAppViewModel(SplashViewModel.class);
        Intrinsics.checkNotNull(appViewModel);
        appViewModel.homeCreated.observe(this, new FinishOnChangeObserver(this));

        // The default of false means a first run with nothing stored shows the privacy prompt.
        if (!SpUtils.getInstance().preferences.getBoolean("SHOW_PERMISSION_DIALOG", false)) {
            // mainViewModel is assigned only in initParam. If that has not run by this point,
            // checkNotNull throws.
            Intrinsics.checkNotNull(mainViewModel);
            mainViewModel.privacyVisible.setValue(Boolean.TRUE);
            Intrinsics.checkNotNull(mainViewModel);
            mainViewModel.cancelHintVisible.setValue(Boolean.FALSE);
        } else {
            Intrinsics.checkNotNull(mainViewModel);
            mainViewModel.privacyVisible.setValue(Boolean.FALSE);
            //加载本地的闪屏页作为默认显示
            splashFragment = new SplashFragment();
            Intrinsics.checkNotNull(mainViewModel);
            mainViewModel.splashLiveData.setValue(splashFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference so the destroyed activity no longer holds it.
        splashFragment = null;
    }

    @Override
    public BindingConfig getBindingConfig() {
        // mainViewModel becomes the vm variable of a_main, so initParam must already have assigned
        // it when this runs.
        BindingConfig dataBindingConfig = new BindingConfig(Integer.valueOf(R.layout.a_main), Integer.valueOf(BR.vm), mainViewModel);
        dataBindingConfig.addExtraBinding(Integer.valueOf(BR.click), new MainActivity.ClickProxy());
        Intrinsics.checkNotNullExpressionValue(dataBindingConfig, "DataBindingConfig(\n            R.layout.a_main,\n            BR.vm,\n            mState!!\n        ).addBindingParam(BR.click, ClickProxy())");
        return dataBindingConfig;
    }

    @Override
    public void initParam() {
        mainViewModel = getActivityViewModel(MainViewModel.class);
    }

    public SplashFragment splashFragment;

    /**
     * Exposed to the layout as the click variable; it holds only the outer activity reference.
     */
    public final class ClickProxy {
        public final MainActivity mainActivity = MainActivity.this;

        public ClickProxy() {
            Intrinsics.checkNotNullParameter(MainActivity.this, "this$0");
        }
    }

}
