/*
 * Hosts the home screen with its tab pages and tracks which bottom-bar item is selected. onCreate
 * ties the app config request to the activity lifecycle, observes its configuration, starts the
 * config call through the shared ApiClient, builds a TabFragmentAdapter with HomeFragment then
 * MineFragment, publishes it to HomeViewModel and signals homeCreated. homeViewModel is assigned
 * only in initParam while onCreate and getBindingConfig dereference it, so initParam has to run
 * before either.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.HomeBarItemBean;
import com.cyveren.douguolite.domain.request.AppConfigRequest;
import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.page.MineFragment;

import e.g.a.databinding.BindingConfig;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.lite.main.domain.callback.AppConfigCallback;
import app.ui.image.SplashActivity;
import app.settings.listeners.HomeStateObserver;
import app.settings.listeners.SplashConfigObserver;
import app.viewmodel.HomeViewModel;
import app.feed.adapter.TabFragmentAdapter;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public final class HomeActivity extends SplashActivity {

    public static final int DEFAULT_TAB_INDEX = 0;

    public HomeViewModel homeViewModel;

    /**
     * Sets isSelect true only on the item at position and false on all others; with two items and
     * position 1 the flags become false, true, and an out-of-range position clears every flag.
     */
    public final void selectItem(int position) {
        final ArrayList<HomeBarItemBean> list = homeViewModel.barItems.get();
        if (list != null) {
            // size is the last valid index, so the loop visits 0 through size inclusive and skips
            // entirely on an empty list.
            int size = list.size() - 1;
            if (size >= 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    list.get(i).isSelect = i == position;
                    if (i2 > size) {
                        break;
                    }
                    i = i2;
                }
            }
        }

        // Passes a copy rather than the same list instance (null while there is no list).
        homeViewModel.barItems.set(list == null ? null : new ArrayList<>(list));
        // currentIndex is updated even when there is no bar list, so the selected index and the
        // flags can disagree in that case.
        homeViewModel.currentIndex.setValue(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering the request as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        getLifecycle().addObserver(homeViewModel.appConfigRequest);

        homeViewModel.appConfigRequest.configuration.observe(this, SplashConfigObserver.INSTANCE);

        // Fetch the app config
        AppConfigRequest appConfigRequest = homeViewModel.appConfigRequest;
        ApiClient apiClient = ApiClient.getInstance();
        AppConfigCallback callback = new AppConfigCallback(appConfigRequest);
        // The call is also stored in apiClient.configurationCall, so the singleton keeps a
        // reference to the latest config request.
        Call call = apiClient.configurationCall = apiClient.retrofit.create(ApiService.class).getAppConfig();
        new ResponseCallback<>(call, callback);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(HomeActivity.this);
        HomeFragment homeFragment = new HomeFragment();
        List<Class> fragmentClasses = tabFragmentAdapter.fragmentClasses;
        // Registration order fixes tab order, HomeFragment at index 0 and MineFragment at index 1;
        // if fragmentClasses is null no tab is added.
        if (fragmentClasses != null) {
            fragmentClasses.add(HomeFragment.class);
        }
        MineFragment mineFragment = new MineFragment();
        fragmentClasses = tabFragmentAdapter.fragmentClasses;
        if (fragmentClasses != null) {
            fragmentClasses.add(MineFragment.class);
        }

        homeViewModel.dataAdapter.setValue(tabFragmentAdapter);
        // postValue delivers on the main thread later, so observers of homeCreated are not
        // notified synchronously inside onCreate.
        viewModel.homeCreated.postValue(true);

        viewModel.homeEvent.observe(this, new HomeStateObserver(HomeActivity.this));
    }

    @Override
    public BindingConfig getBindingConfig() {
        // The layout gets homeViewModel as vm and a ClickProxy as click.
        return new BindingConfig(
                R.layout.a_home,
                BR.vm,
                homeViewModel
        ).addExtraBinding(BR.click, new HomeActivity.ClickProxy());
    }

    @Override
    public void initParam() {
        this.homeViewModel = getActivityViewModel(HomeViewModel.class);
    }

    /**
     * Gives the layout's click bindings a reference back to the enclosing activity.
     */
    public final class ClickProxy {
        public final HomeActivity homeActivity = HomeActivity.this;

        public ClickProxy() {
        }
    }
}
