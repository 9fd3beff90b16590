/*
 * Holds the splash screen's two requests and the LiveData that its observers and countdown timer
 * write to: countdown text, loading and skip flags, and the ad bean to show.
 */
package app.home;

import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.domain.request.CyverenRequest;
import com.cyveren.douguolite.domain.request.SplashRequest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SplashViewModel extends ViewModel {
    public final SplashRequest splashRequest = new SplashRequest();
    public final CyverenRequest cyverenRequest = new CyverenRequest();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * The loading and skip flags start as false, while the message and ad LiveData start with no
     * value.
     */
    public MutableLiveData<Boolean> loadingLiveData =  new MutableLiveData<>(false);
    public MutableLiveData<DspBean> dspLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> skipLiveData = new MutableLiveData<>(false);
}
