/*
 * Holds the homeFeeds result stream and cancels the home list call kept on the ApiClient singleton
 * when the owner stops. It then clears that field, so a later stop does nothing until a new call
 * is stored there.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.HomeListBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.network.api.ApiClient;

import retrofit2.Call;

public class HomeFeedsRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<HomeListBean>> homeFeeds = new SingleLiveData<>();

    @Override
    public void onStop(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.homeListCall;
        if (call != null && !call.isCanceled()) {
            repository.homeListCall.cancel();
            repository.homeListCall = null;
        }
    }

}
