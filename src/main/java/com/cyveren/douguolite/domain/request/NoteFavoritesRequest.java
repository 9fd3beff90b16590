/*
 * Holds the favorites result stream and cancels the favorite list call kept on the ApiClient
 * singleton when the owner stops.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.NoteFavoriteListBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.network.api.ApiClient;

import retrofit2.Call;

public class NoteFavoritesRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<NoteFavoriteListBean>> favorites = new SingleLiveData<>();

    @Override
    public void onStop(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.noteFavoriteListCall;
        // The null check covers a stop before any call was stored, or after an earlier stop
        // cleared the field. isCanceled skips a call that was already cancelled.
        if (call != null && !call.isCanceled()) {
            repository.noteFavoriteListCall.cancel();
            repository.noteFavoriteListCall = null;
        }
    }

}
