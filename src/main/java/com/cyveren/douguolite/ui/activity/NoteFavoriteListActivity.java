/*
 * Shows the user's favourited notes in a list fetched a page at a time. onCreate subscribes
 * NoteFavoriteObserver to the request's favorites LiveData and sets refreshLiveData to true. It
 * sends no request itself. Loads from onLoadStart, pull-to-refresh and scrolling to the end all go
 * through loadFavorites. That method builds its query from offset, pageSize and the two collect
 * IDs, and pull-to-refresh resets these three first. This class never advances offset or sets
 * either ID to a non-empty value. The fields are public and reachable from the observer and retry
 * listener, which receive this activity.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.NoteFavoriteListBean;
import com.cyveren.douguolite.domain.request.NoteFavoritesRequest;
import com.kunminx.architecture.data.response.ResponseResult;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;

import e.g.a.databinding.BindingConfig;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.lite.core.domain.callback.NoteFavoritesCallback;
import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.ui.image.SplashActivity;
import app.settings.listeners.NoteFavoriteObserver;
import app.settings.listeners.NoteFavoriteRetryListener;
import app.lite.core.ui.state.NoteFragmentViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import retrofit2.Call;

import java.util.HashMap;

/**
 * 笔记收藏列表
 */
public final class NoteFavoriteListActivity extends SplashActivity {

    /**
     * 默认偏移位
     */
    public static final int ZERO = 0;

    /**
     * 分页条数
     */
    public final int pageSize = 20;

    /**
     * 笔记收藏ID
     */
    public String noteCollectId;

    /**
     * 食谱收藏ID
     */
    public String recipeCollectId;

    /**
     * 偏移量
     */
    public int offset;

    /**
     * 列表适配器
     */
    public com.cyveren.douguolite.ui.page.adapter.NoteAdapter adapter;

    /**
     * 收藏列表ViewModel
     */
    public NoteFragmentViewModel favoritesViewModel;

    /**
     * 滑动监听
     */
    public ScrollLoadListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is registered as a lifecycle observer before its LiveData is observed.
        getLifecycle().addObserver(favoritesViewModel.request);
        favoritesViewModel.request.favorites.observe(this, new NoteFavoriteObserver(this));
        // The first load is not started by a call here. This flag is the only step taken.
        favoritesViewModel.refreshLiveData.setValue(true);
    }

    @Override
    public void initParam() {
        // getBindingConfig binds this view model as BR.vm, so it has to be set before that call.
        favoritesViewModel = getActivityViewModel(NoteFragmentViewModel.class);
    }

    @Override
    public BindingConfig getBindingConfig() {
        ListLoadCallback onListListener = new ListLoadCallback() {

            @Override
            public void onLoadStart() {
                // Keeps the current offset and IDs. Only onPullRefresh resets them.
                loadFavorites();
            }

            @Override
            public void onPullRefresh(RefreshLayout refreshLayout) {
                // After this reset the query is just {offset=0, limit=20}, because empty IDs are
                // left out.
                offset = ZERO;
                noteCollectId = "";
                recipeCollectId = "";
                loadFavorites();
            }
        };
        scrollListener = new ScrollLoadListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a positive dy counts as scrolling down.
                scrollingDown = dy > 0;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
                if (linearLayoutManager == null) return;
                linearLayoutManager.findFirstVisibleItemPosition();
                int lastPost = linearLayoutManager.findLastVisibleItemPosition();
                // The last visible position is passed to preloadDsp. It is -1 when no rows are
                // laid out.
                adapter.preloadDsp(lastPost);
            }

            @Override
            public void onLoadMore() {
                // Scrolling to the end reuses the same load as a retry.
                loadFavorites();
            }
        };

        adapter = new NoteAdapter(this);
        adapter.netWorkClickListener = new NoteFavoriteRetryListener(this);
        return new BindingConfig(R.layout.a_note_favorite_list, BR.vm, favoritesViewModel)
            .addExtraBinding(BR.adapter, adapter)
            .addExtraBinding(BR.listListener, onListListener)
            .addExtraBinding(BR.scrollListener, scrollListener);
    }

    public final void loadFavorites() {
        favoritesViewModel.errorLiveData.setValue(false);
        // Switching canLoadMore off stops the scroll listener from starting another page until
        // something turns it back on.
        scrollListener.canLoadMore = false;
        adapter.hasFooter = true;
        NoteFavoritesRequest request = favoritesViewModel.request;
        ApiClient apiClient = ApiClient.getInstance();
        NoteFavoritesCallback callback = new NoteFavoritesCallback(request);
        // 收藏ID为空时不传，对应参数不参与分页
        HashMap<String, Object> params = new HashMap<>();
        // For example, offset 20 with noteCollectId "abc" and recipeCollectId null gives
        // {offset=20, limit=20, note_collect_id=abc}. TextUtils.isEmpty treats null like "".
        params.put("offset", offset);
        params.put("limit", pageSize);
        if (!TextUtils.isEmpty(noteCollectId)) {
            params.put("note_collect_id", noteCollectId);
        }
        if (!TextUtils.isEmpty(recipeCollectId)) {
            params.put("recipe_collect_id", recipeCollectId);
        }
        // The Call is also stored in apiClient.noteFavoriteListCall, replacing any earlier one.
        // The answer reaches the request through NoteFavoritesCallback.
        Call<ResponseResult<NoteFavoriteListBean>> call = apiClient.noteFavoriteListCall = apiClient.retrofit.create(ApiService.class).getFavoriteNotes(params);
        new ResponseCallback<>(call, callback);
    }
}
