/*
 * Runs a paged search call through the ApiClient singleton and posts each result to cyverenResult.
 * The call is stored on the repository so onDestroy can find it and cancel it when the owner goes
 * away.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;

import retrofit2.Call;

public class CyverenRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<CyverenBean>> cyverenResult = new SingleLiveData<>();

    public void search(String q, int p) {
        ApiClient repository = ApiClient.getInstance();
        DataResult.Result<CyverenBean> callback = new DataResult.Result<CyverenBean>() {
            @Override
            public void onResult(DataResult<CyverenBean> result) {
                // postValue hands the result to the main thread, so this works whichever thread
                // ResponseCallback reports on.
                cyverenResult.postValue(result);
            }
        };
        // The call is stored on the singleton before it is enqueued so that onDestroy can reach
        // it. A later search replaces the stored call.
        Call call = repository.cyverenCall = repository.retrofit.create(ApiService.class).getDspMessage(q, p);
        new ResponseCallback<>(call, callback);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.cyverenCall;
        if (call != null && !call.isCanceled()) {
            repository.cyverenCall.cancel();
            repository.cyverenCall = null;
        }
    }

}
