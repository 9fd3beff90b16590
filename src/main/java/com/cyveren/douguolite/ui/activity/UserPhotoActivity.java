/*
 * Full-screen avatar viewer with a black status bar, black navigation bar and light status bar
 * icons. When the launching intent carries a "USER_BEAN" extra, the large avatar URL (avatar_l)
 * from it goes into the view model's text, and a_user_photo reads that model through the vm
 * binding set in getBindingConfig. The model comes from initParam.
 */
package com.cyveren.douguolite.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.UserBean;

import appkit.main.core.ui.viewmodel.NoteViewModel;
import e.g.a.databinding.BaseActivity;
import e.g.a.databinding.BindingConfig;
import e.g.a.util.StatusBarUtils;

public final class UserPhotoActivity extends BaseActivity {

    public NoteViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false turns off light mode, so status bar icons stay light against the black
        // status bar colour returned below.
        StatusBarUtils.setStatusBarLightMode(this,false);
        getWindow().setNavigationBarColor(Color.BLACK);
        Intent intent = getIntent();
        // Without this extra the text LiveData stays unchanged and nothing is shown from the
        // intent.
        if (intent.hasExtra("USER_BEAN")){
            UserBean userBean = (UserBean) intent.getSerializableExtra("USER_BEAN");
            viewModel.text.setValue(userBean.avatar_l);
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void initParam() {
        viewModel=  getActivityViewModel(NoteViewModel.class);
    }

    @Override
    public BindingConfig getBindingConfig() {
        return new BindingConfig(R.layout.a_user_photo, BR.vm, viewModel);
    }
}
