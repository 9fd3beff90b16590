package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.ConfigurationBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.network.api.ApiClient;

import retrofit2.Call;

public class AppConfigRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<ConfigurationBean>> configuration = new SingleLiveData<>();

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The config call is kept on the repository singleton. It is made once, when the screen is
        // created, so it is cancelled only when the screen goes, not when it stops.
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.configurationCall;
        if (call != null && !call.isCanceled()) {
            repository.configurationCall.cancel();
            // Clearing the field makes a repeated call skip the cancel until a new call is stored.
            repository.configurationCall = null;
        }
    }

}
