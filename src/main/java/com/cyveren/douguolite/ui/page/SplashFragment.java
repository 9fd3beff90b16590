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
import app.home.DspResultObserver;
import app.home.SplashCountDownTimer;
import app.home.SplashDataObserver;
import app.home.SplashViewModel;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;

import e.g.a.databinding.b_2;
import e.g.a.databinding.d_2;
import e.g.a.util.k_2;

/**
 * destination 0 opens HomeActivity; destination 1 finishes the host activity. Any other value
 * never navigates.
 */
public class SplashFragment extends b_2 {
    public boolean adShown = false;
    public int timeoutMillis = 5000;
    public DspBean splashAd;
    public CountDownTimer countDownTimer;
    public boolean navigatePending = false;
    public boolean resumed = true;
    public int destination = 0;
    //暖启动、启动页的广告请求次数
    public int requestCount;

    public SplashViewModel splashViewModel;

    /**
     * Never shorter than 2000 ms: 1500 becomes 2000, while 3000 stays. It ticks every 1000 ms.
     */
    public static void startCountDown(SplashFragment fragment, long millis) {
        if (millis <= 2 * 1000) {
            millis = 2 * 1000;
        }
        fragment.countDownTimer = new SplashCountDownTimer(fragment, millis, 1000).start();

        fragment.splashViewModel.loadingLiveData.k(true);
    }

    /**
     * Message 2 is the timeout and navigates only if no ad was shown and no navigation is pending.
     * Messages 1 and 3 change nothing.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !navigatePending) {
                return;
            }
            if (msg.what == 2 && !adShown && !navigatePending) {
                navigateNext();
                return;
            }
            if (msg.what == 3) {
                if (adShown) {

                } else {

                }
            }
        }
    };

    public void navigateNext() {
        // Set before the resumed check, so a call made while paused is replayed from onResume.
        navigatePending = true;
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

        // Applied right after startActivity or finish, so it affects that transition.
        activity.overridePendingTransition(enterId, exitId);
    }

    public final void handleAd(DspBean bean, boolean useTimeoutCheck) {
        // The timeout is armed even for a null bean. That bean navigates at once, and the later
        // message 2 is then ignored because navigatePending is set.
        if (useTimeoutCheck) {
            handler.sendEmptyMessageDelayed(2, timeoutMillis);
        }
        if (bean == null) {
            navigateNext();
            return;
        }
        splashAd = bean;
        int channel = bean.channel;
        switch (channel) {
            case 1:
                // Each channel 1 ad adds another observer. Channels other than 0 and 1 do nothing,
                // leaving only an armed timeout to move on.
                splashViewModel.dspRequest.dspResult.e(D(), new DspResultObserver(this, bean));
                AdLogManager.submit(bean, 3, null);
                splashViewModel.dspRequest.setSplashId(bean.id, 1);
                break;
            case 0:
                splashViewModel.dspLiveData.k(bean);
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
        splashViewModel.skipLiveData.k(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (navigatePending) {
            // navigateNext sets the flag again, so it is cleared after the call.
            navigateNext();
        }
        navigatePending = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (d.s.a.E0()) {
            requestCount = 1;
            k_2.b().b.edit().putInt("SPLASH_REQUEST_COUNT", requestCount).apply();
            k_2.b().b.edit().putInt("NATIVE_SPLASH_REQUEST_COUNT", requestCount).apply();
        } else {
            if (destination == 0) {
                requestCount = k_2.b().b.getInt("SPLASH_REQUEST_COUNT", -1);
            } else if (destination == 1) {
                requestCount = k_2.b().b.getInt("NATIVE_SPLASH_REQUEST_COUNT", -1);
            }
        }

        splashViewModel.splashRequest.splashResult.e(D(), new SplashDataObserver(this));
        //status 0 闪屏页广告 1 暖启动广告
        if (destination == 0) {
            splashViewModel.splashRequest.getSplash(requestCount, 0);
        } else if (destination == 1) {
            splashViewModel.splashRequest.getSplash(0, requestCount);
        }
    }


    public class AdClickListener {
        public void onAdClicked() {
            // The click is logged even when splashAd is null.
            AdLogManager.submit(splashAd, 5, null);
            if (splashAd == null) {
                navigateNext();
                return;
            } else {
                // Follows the commercial bean without arming a timeout. A null commercial
                // navigates at once.
                handleAd(splashAd.commercial, false);
            }
        }
    }

    public class SkipClickListener {

    }


    @Override
    public d_2 C0() {
        //把viewModel注册到xml变量中
        d_2 bindingConfig = new d_2(R.layout.v_splash, 14, splashViewModel);
        bindingConfig.a(9, new AdClickListener());
        bindingConfig.a(4, new SkipClickListener());

        return bindingConfig;
    }

    @Override
    public void D0() {
        // onCreate and C0 use splashViewModel, so it must be set first.
        splashViewModel = E0(SplashViewModel.class);
    }
}
