/*
 * Fetches splash data through the ApiClient singleton, sending a single index parameter, and posts
 * the result to splash. The call is kept on the repository so onStop can cancel it and clear the
 * field.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.SplashBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;

import retrofit2.Call;

import java.util.HashMap;

public class SplashRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<SplashBean>> splash = new SingleLiveData<>();

    public void requestSplash(int reqIndex, int activeIndex) {
        ApiClient repository = ApiClient.getInstance();
        DataResult.Result<SplashBean> callback = new DataResult.Result<SplashBean>() {
            @Override
            public void onResult(DataResult<SplashBean> result) {
                splash.postValue(result);
            }
        };
        // The map always holds exactly one entry, either req_idx or active_req_idx, never both.
        HashMap<String, Integer> params = new HashMap<>();
        Integer value;
        String key;
        // A positive request index takes precedence over the active index
        if (reqIndex > 0) {
            value = reqIndex;
            key = "req_idx";
        } else {
            // For example, requestSplash(0, 3) sends active_req_idx=3 and requestSplash(2, 3)
            // sends req_idx=2. A negative reqIndex also lands here.
            value = activeIndex;
            key = "active_req_idx";
        }
        params.put(key, value);
        // A later request replaces the stored call, so onStop cancels the most recent one.
        Call call = repository.splashCall = repository.retrofit.create(ApiService.class).getSplash(params);
        new ResponseCallback<>(call, callback);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.splashCall;
        if (call != null && !call.isCanceled()) {
            repository.splashCall.cancel();
            repository.splashCall = null;
        }
    }

}
