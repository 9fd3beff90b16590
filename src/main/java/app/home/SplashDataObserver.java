/*
 * Handles the splash request result. It counts the request and saves the count under a key chosen
 * by the fragment's destination. It then either hands the commercial data to the fragment's ad
 * handling or moves straight to the next screen.
 */
package app.home;

import com.cyveren.douguolite.data.bean.SplashBean;
import com.cyveren.douguolite.ui.page.SplashFragment;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.Observer;

import e.g.a.util.SpUtils;

public final class SplashDataObserver implements Observer {
    public final SplashFragment fragment;

    public SplashDataObserver(SplashFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.requestCount++;
        // Only destinations 0 and 1 persist the count; any other value still increments it in
        // memory.
        if(fragment.destination==0){
            SpUtils.getInstance().preferences.edit().putInt("SPLASH_REQUEST_COUNT", fragment.requestCount).apply();
        }else if(fragment.destination==1){
            SpUtils.getInstance().preferences.edit().putInt("NATIVE_SPLASH_REQUEST_COUNT",fragment.requestCount).apply();
        }
        DataResult<SplashBean> result = (DataResult)o;
        // A failed status and a null result both lead to navigateNext.
        if (result.getResponseStatus().isSuccess() && result.getResult()!=null){
            fragment.handleAd(((SplashBean)result.getResult()).getCommercial(), true);
        }else{
            fragment.navigateNext();
        }
    }
}
