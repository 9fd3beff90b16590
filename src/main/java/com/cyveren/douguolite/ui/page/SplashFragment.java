/*
 * Runs the splash screen: it requests splash data, hands an ad to handleAd, and ends by opening
 * HomeActivity (destination 0) or finishing the host (destination 1). A delayed message gives up
 * on an ad that is not ready, a tap opens the ad, and a failed ad falls back to its commercial
 * bean. The handler, listeners and lifecycle methods share navigatePending and resumed, so a
 * navigation asked for while paused runs on the next onResume.
 */
package com.cyveren.douguolite.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.ad.AdLogManager;
import app.ad.DspClickHandler;
import app.home.DspResultObserver;
import app.home.SplashCountDownTimer;
import app.home.SplashDataObserver;
import app.home.SplashViewModel;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;

import e.g.a.databinding.BindingConfig;
import e.g.a.databinding.ViewModelHostFragment;
import e.g.a.util.SpUtils;

import app.util.AppUtils;

public class SplashFragment extends ViewModelHostFragment {
    /**
     * Checked by the timeout message; while true the timeout does not navigate.
     */
    public boolean adReady = false;
    /**
     * Delay before the timeout message 2 that handleAd queues.
     */
    public int timeoutMillis = 5000;
    public DspBean dspBean;
    public CountDownTimer countDownTimer;
    public boolean navigatePending = false;
    /**
     * Starts true; onPause clears it and onResume sets it again.
     */
    public boolean resumed = true;
    /**
     * 0 opens HomeActivity and requests with SPLASH_REQUEST_COUNT; 1 finishes the host and uses
     * NATIVE_SPLASH_REQUEST_COUNT. It must be set before the view is created.
     */
    public int destination = 0;
    //暖启动、启动页的广告请求次数
    public int requestCount;

    public SplashViewModel splashViewModel;

    public static void startCountdown(SplashFragment fragment, long millis) {
        // Countdowns under two seconds are raised to 2000 ms: 1500 becomes 2000 and 3000 stays
        // 3000. Ticks are one second apart.
        if (millis <= 2 * 1000) {
            millis = 2 * 1000;
        }
        fragment.countDownTimer = new SplashCountDownTimer(fragment, millis, 1000).start();

        fragment.splashViewModel.loadingLiveData.setValue(true);
    }

    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !navigatePending) {
                return;
            }
            // Message 2 is the ad timeout: it moves on only when no ad is ready and no navigation
            // is pending.
            if (msg.what == 2 && !adReady && !navigatePending) {
                navigateNext();
                return;
            }
            if (msg.what == 3) {
                if (adReady) {

                } else {

                }
            }
        }
    };

    public void navigateNext() {
        // Marked pending first, so a call while paused returns here and is finished by onResume; a
        // missing activity also leaves it pending.
        navigatePending = true;
        // The splash is over: its prompt animations stop here.
        splashViewModel.skipLiveData.setValue(true);
        if (!resumed)
            return;

        Activity activity;
        int enterId = 0, exitId = 0;
        switch (destination) {
            case 0:
                activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                enterId = R.anim.a_0_100_clat_ai;
                exitId = R.anim.a_100_0_clat_ai;
                break;
            case 1:
                activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
                enterId = android.R.anim.fade_in;
                exitId = android.R.anim.fade_out;
                break;
            default:
                return;
        }

        // Reached only from the two destinations, each with its own transition; any other
        // destination has already returned.
        activity.overridePendingTransition(enterId, exitId);
    }

    public final void handleAd(DspBean bean, boolean useTimeoutCheck) {
        if (useTimeoutCheck) {
            // The timeout is queued before the null check, so it stays queued even when navigation
            // happens at once.
            handler.sendEmptyMessageDelayed(2, timeoutMillis);
        }
        if (bean == null) {
            navigateNext();
            return;
        }
        // Kept for the listeners, which log it, open it on tap or fall back to its commercial
        // bean.
        dspBean = bean;
        int channel = bean.channel;
        switch (channel) {
            case 1:
                // Channel 1 is looked up first: a result observer is attached, the bean is logged
                // with code 3 and a search starts for its id. Channel 0 is published as is, and
                // other channels only wait for the timeout.
                splashViewModel.cyverenRequest.cyverenResult.observe(getViewLifecycleOwner(), new DspResultObserver(this, bean));
                AdLogManager.submit(bean, 3, null);
                splashViewModel.cyverenRequest.search(bean.id, 1);
                break;
            case 0:
                splashViewModel.dspLiveData.setValue(bean);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(splashViewModel.splashRequest);
    }


    @Override
    public void onStart() {
        super.onStart();
        // skipLiveData starts false, so the prompt animates; onStop sets it (stopping the
        // animations for good: the splash only moves on after that).
    }

    /**
     * Leaving the splash (Home opened, or the host finished) stops the prompt animations.
     */
    @Override
    public void onStop() {
        super.onStop();
        splashViewModel.skipLiveData.setValue(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While false, navigateNext only marks the navigation pending.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A pending navigation runs once here. The flag is then cleared, although navigateNext
        // sets it again.
        if (navigatePending) {
            navigateNext();
        }
        navigatePending = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The first launch of the day resets both stored counts to 1. Otherwise only the count for
        // destination is read, -1 if it was never stored, and any other destination leaves it at
        // 0.
        if (AppUtils.isFirstLaunchToday()) {
            requestCount = 1;
            SpUtils.getInstance().preferences.edit().putInt("SPLASH_REQUEST_COUNT", requestCount).apply();
            SpUtils.getInstance().preferences.edit().putInt("NATIVE_SPLASH_REQUEST_COUNT", requestCount).apply();
        } else {
            if (destination == 0) {
                requestCount = SpUtils.getInstance().preferences.getInt("SPLASH_REQUEST_COUNT", -1);
            } else if (destination == 1) {
                requestCount = SpUtils.getInstance().preferences.getInt("NATIVE_SPLASH_REQUEST_COUNT", -1);
            }
        }

        // Destination 0 passes the count as the first argument and 0 as the second; destination 1
        // does the reverse.
        splashViewModel.splashRequest.splash.observe(getViewLifecycleOwner(), new SplashDataObserver(this));
        //status 0 闪屏页广告 1 暖启动广告
        if (destination == 0) {
            splashViewModel.splashRequest.requestSplash(requestCount, 0);
        } else if (destination == 1) {
            splashViewModel.splashRequest.requestSplash(0, requestCount);
        }
    }


    public class AdClickListener {
        public final SplashFragment splashFragment = SplashFragment.this;

        /**
         * Logs code 5 even when dspBean is null. Without a bean it moves on; otherwise it tries
         * dspBean.commercial without queuing another timeout.
         */
        public void onLoadFailed() {
            AdLogManager.submit(dspBean, 5, null);
            if (dspBean == null) {
                navigateNext();
                return;
            } else {
                handleAd(dspBean.commercial, false);
            }
        }
    }

    public class SkipClickListener implements View.OnClickListener {
        public final SplashFragment splashFragment = SplashFragment.this;

        /**
         * A tap on the ad area: the countdown stops, the click is logged and the ad opens; Home
         * (or the previous screen) follows when the user comes back to the splash.
         */
        @Override
        public void onClick(View v) {
            // Nothing happens without an ad or an attached activity.
            if (dspBean == null || getActivity() == null) {
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The queued timeout is removed so it cannot navigate while the ad is open; the
            // pending flag makes onResume navigate instead.
            handler.removeMessages(2);
            AdLogManager.submit(dspBean, 1, null);
            navigatePending = true;
            DspClickHandler.handleClick(getActivity(), dspBean);
        }

    }


    @Override
    public BindingConfig getBindingConfig() {
        //把viewModel注册到xml变量中
        BindingConfig bindingConfig = new BindingConfig(R.layout.v_splash, BR.vm, splashViewModel);
        // In v_splash, AdClickListener is bound as proxy and SkipClickListener as click.
        bindingConfig.addExtraBinding(BR.proxy, new AdClickListener());
        bindingConfig.addExtraBinding(BR.click, new SkipClickListener());

        return bindingConfig;
    }

    @Override
    public void initParam() {
        // onCreate and getBindingConfig use splashViewModel, so it must be set first.
        splashViewModel = getViewModel(SplashViewModel.class);
    }
}
