/*
 * Shows the current user as a single header row in a list and keeps it up to date. The stored user
 * is shown at once when the view is created and on each resume, while userInfoRequest is asked for
 * fresh data. A successful result is saved to UserInfo and replaces the header. Pull refresh and
 * the inherited viewModel's reload event request again, and its logout event shows a header with
 * no user.
 */
package com.cyveren.douguolite.ui.page;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.ui.image.ViewModelFragment;
import app.home.UserInfoViewModel;
import app.feed.adapter.MineHeaderAdapter;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.kunminx.architecture.data.response.DataResult;

import e.g.a.databinding.BindingConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MineFragment extends ViewModelFragment {

    /**
     * Set in initParam; getBindingConfig and onCreate dereference it.
     */
    public UserInfoViewModel userInfoViewModel;
    public MineHeaderAdapter mineAdapter;
    public ScrollLoadListener loadMoreListener;

    @Override
    public BindingConfig getBindingConfig() {
        // Load-more is off for this list: onLoadMore does nothing, canLoadMore is false and no
        // footer is shown.
        mineAdapter=new MineHeaderAdapter(requireContext());
        ListLoadCallback refreshListener = new ListLoadCallback() {
            @Override
            public void onPullRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        };
        loadMoreListener = new ScrollLoadListener() {
            @Override
            public void onLoadMore() {

            }
        };
        loadMoreListener.canLoadMore = false;
        mineAdapter.hasFooter = false;
        BindingConfig config = new BindingConfig(R.layout.fragment_mine, BR.vm, userInfoViewModel);
        config.addExtraBinding(BR.adapter, mineAdapter);
        config.addExtraBinding(BR.listListener, refreshListener);
        config.addExtraBinding(BR.scrollListener, loadMoreListener);
        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers below use the fragment, not its view, as owner, so they stay active until
        // the fragment is destroyed.
        getLifecycle().addObserver(userInfoViewModel.userInfoRequest);

        // These three come from the inherited viewModel. The request result below comes from
        // userInfoViewModel.
        viewModel.reloadLiveData.observe(this, new Observer<Boolean>() {
            // The reload value is ignored; any emission requests the user again.
            @Override
            public void onChanged(Boolean bean) {
                loadUserInfo();
            }
        });
        viewModel.userLiveData.observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean bean) {
                showUser(bean);
            }
        });
        viewModel.logoutEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bean) {
                showUser(null);
            }
        });
        userInfoViewModel.userInfoRequest.userInfo.observe(this, new Observer<DataResult<UserBean>>() {
            @Override
            public void onChanged(DataResult<UserBean> result) {
                // The refresh animation ends whatever the outcome; a failure or an empty body
                // keeps the current header.
                userInfoViewModel.finishRefreshLiveData.setValue(true);
                if (result.getResponseStatus().isSuccess()) {
                    UserBean userBean = result.getResult();
                    if (userBean != null) {
                        UserInfo.getInstance().save(userBean);
                        showUser(userBean);
                    }
                }

            }
        });
    }

    public void showUser(UserBean userBean) {
        // The list is rebuilt with exactly one header item, which is null after logout, and row 0
        // is redrawn.
        mineAdapter.clearItems();
        mineAdapter.addItem(userBean, MineHeaderAdapter.TYPE_MINE_HEADER, -1);
        mineAdapter.notifyItemChanged(0);

    }

    @Override
    public void initParam() {
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The request starts before the stored user is shown, so the header first shows stored
        // data and is replaced when the result arrives.
        loadUserInfo();
        showUser(UserInfo.getInstance().getUserBean());

    }
    /**
     * Coming back from login, logout or the profile editor shows the stored user at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until getBindingConfig has created the adapter.
        if (mineAdapter != null) {
            showUser(UserInfo.getInstance().getUserBean());
        }
    }

    public void loadUserInfo() {
        // The stored user must not be null here, since its user_id is read.
        String userId = UserInfo.getInstance().getUserBean().user_id;
        userInfoViewModel.userInfoRequest.requestUserInfo();

    }
}
