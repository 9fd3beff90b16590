/*
 * Exposes two note detail result streams. On destroy it cancels both the note detail call and the
 * relative notes call kept on the ApiClient singleton, then clears each field.
 */
package com.cyveren.douguolite.domain.request;

import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.kunminx.architecture.data.response.DataResult;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.request.BaseRequest;
import e.g.a.livedata.SingleLiveData;
import app.network.api.ApiClient;

import retrofit2.Call;

public class NoteRequest extends BaseRequest implements DefaultLifecycleObserver {

    public final SingleLiveData<DataResult<NoteDetailBean>> noteDetail = new SingleLiveData<>();
    public final SingleLiveData<DataResult<NoteDetailBean>> noteDetailAlt = new SingleLiveData<>();

    @Override
    public void onDestroy(LifecycleOwner owner) {
        ApiClient repository = ApiClient.getInstance();
        Call detailCall = repository.noteDetailCall;
        if (detailCall != null && !detailCall.isCanceled()) {
            repository.noteDetailCall.cancel();
            repository.noteDetailCall = null;
        }
        ApiClient altRepository = ApiClient.getInstance();
        Call altCall = altRepository.relativeNotesCall;
        // This call is checked apart from the detail call, so a missing or already-cancelled
        // detail call does not stop it from being cancelled.
        if (altCall != null && !altCall.isCanceled()) {
            altRepository.relativeNotesCall.cancel();
            altRepository.relativeNotesCall = null;
        }
    }

}
