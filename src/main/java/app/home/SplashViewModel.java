package app.home;

import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.domain.request.CyverenRequest;
import com.cyveren.douguolite.domain.request.SplashRequest;

import d.p.b0;
import d.p.t;

public class SplashViewModel extends b0 {
    public final SplashRequest splashRequest = new SplashRequest();
    public final CyverenRequest cyverenRequest = new CyverenRequest();
    public t<String> messageLiveData = new t<>();
    /**
     * loadingLiveData and skipLiveData start from false. The others are built without an argument.
     */
    public t<Boolean> loadingLiveData =  new t<>(false);
    public t<DspBean> dspLiveData = new t<>();
    public t<Boolean> skipLiveData = new t<>(false);
}
