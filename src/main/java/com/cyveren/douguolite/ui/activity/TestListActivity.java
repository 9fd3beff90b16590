/*
 * Debug screen that binds a_test_list to a NoteViewModel and sets its text to "Debug". initParam
 * fetches the model, onCreate writes the text only when both the model and its text exist, and
 * getBindingConfig binds the model as vm.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;

import androidx.lifecycle.MutableLiveData;

import app.ui.image.SplashActivity;
import appkit.main.core.ui.viewmodel.NoteViewModel;
import e.g.a.databinding.BindingConfig;

public final class TestListActivity extends SplashActivity {


    public NoteViewModel noteViewModel;

    @Override
    public void initParam() {
        noteViewModel= getActivityViewModel(NoteViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no model or no text LiveData yet, nothing is set and the screen keeps the layout's
        // default.
        MutableLiveData<String> text = noteViewModel == null ? null : noteViewModel.text;
        if (text != null) {
            text.setValue("Debug");
        }
    }

    @Override
    public BindingConfig getBindingConfig() {
        return new BindingConfig(R.layout.a_test_list, BR.vm, noteViewModel);
    }


}
