package app.home;

import android.text.TextUtils;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.page.SplashFragment;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.Observer;

import app.ad.AdLogManager;

import java.util.Objects;

public final class DspResultObserver implements Observer {
    public final SplashFragment fragment;
    public final DspBean dspBean;

    public DspResultObserver(SplashFragment fragment,DspBean dspBean){
        this.fragment=fragment;
        this.dspBean=dspBean;
    }

    @Override
    public final void onChanged(Object o) {
        DataResult result = (DataResult) o;
        Objects.requireNonNull(fragment);
        // Code "1006" only adds a type 6 log. The flow goes on, and the result still replaces
        // cyverenBean, even if null, before it is published.
        if (TextUtils.equals("1006", result.getResponseStatus().getCode())) {
            AdLogManager.submit(dspBean, 6, null);
        }
        dspBean.cyverenBean = (CyverenBean) result.getResult();
        fragment.splashViewModel.dspLiveData.setValue(dspBean);
    }
}
