/*
 * Counts down the splash screen. Each tick publishes the whole seconds left as text. When time
 * runs out it submits a type 9 ad log and moves on to the next screen.
 */
package app.home;

import android.os.CountDownTimer;

import com.cyveren.douguolite.ui.page.SplashFragment;

import app.ad.AdLogManager;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashFragment fragment;

    public SplashCountDownTimer(SplashFragment fragment,long millisecond,long count){
        super(millisecond, count);
        this.fragment=fragment;
    }

    @Override
    public void onFinish() {
        AdLogManager.submit(fragment.dspBean,9,null);
        fragment.navigateNext();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows "2".
        fragment.splashViewModel.messageLiveData.setValue(""+(millisUntilFinished / 1000));
    }
}
