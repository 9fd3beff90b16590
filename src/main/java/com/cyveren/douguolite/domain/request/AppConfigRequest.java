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
    public void onStop(LifecycleOwner owner) {
        // The call is kept on the repository singleton. A stop here cancels whatever homeFeedsCall
        // is pending there, no matter which request stored it.
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.homeListCall;
        if (call != null && !call.isCanceled()) {
            repository.homeListCall.cancel();
            // Clearing the field makes a repeated stop skip the cancel until a new call is stored.
            repository.homeListCall = null;
        }
    }

}
