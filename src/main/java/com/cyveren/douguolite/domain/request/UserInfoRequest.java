/*
 * Requests the profile through the ApiClient singleton and posts the result to userInfo. The call
 * is kept on the repository so that onStop can cancel a request still in flight when the owner
 * stops.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.UserBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;

import retrofit2.Call;

public class UserInfoRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<UserBean>> userInfo = new SingleLiveData<>();

    public void requestUserInfo() {
        ApiClient repository = ApiClient.getInstance();
        DataResult.Result<UserBean> callback = new DataResult.Result<UserBean>() {
            @Override
            public void onResult(DataResult<UserBean> result) {
                userInfo.postValue(result);
            }
        };
        // The field is set before ResponseCallback is built, because onStop reads only this field.
        // Calling again overwrites it.
        Call call = repository.userInfoCall = repository.retrofit.create(ApiService.class).getProfile();
        new ResponseCallback<>(call, callback);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call call = repository.userInfoCall;
        // Because cancelling happens on stop, a request still pending when the owner stops is
        // cancelled, and requestUserInfo has to be called again.
        if (call != null && !call.isCanceled()) {
            repository.userInfoCall.cancel();
            repository.userInfoCall = null;
        }
    }

}
