/*
 * A use case that owns one DownloadFile and observes a lifecycle. Its onStop does nothing, so
 * stopping the owner leaves downloadFile untouched.
 */
package com.cyveren.douguolite.domain.usecase;

import com.cyveren.douguolite.data.bean.DownloadFile;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mvvm.architecture.domain.usecase.BaseUseCase;

public class CanBeStoppedUseCase extends BaseUseCase implements DefaultLifecycleObserver {

    public final DownloadFile downloadFile = new DownloadFile();

    @Override
    public void onStop(LifecycleOwner owner) {
    }

}
