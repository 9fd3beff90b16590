/*
 * Shows one note and, below it, related notes fetched a page at a time. onCreate reads the NOTE_ID
 * and NOTE_DETAIL extras. An empty id finishes the activity with a toast. Otherwise a passed-in
 * bean fills the header and body rows at once, observers are subscribed to the request's two
 * LiveData, and the detail request is sent. The retry callback asks for the detail again until
 * adapter.detailLoaded is set, then for further related pages. loadNotes shares offset,
 * scrollListener.canLoadMore and adapter.hasFooter with onCreate. The video player registered as
 * "detail" is paused, resumed and released along with the activity.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.kunminx.architecture.data.response.ResponseResult;
import com.cyveren.douguolite.domain.request.NoteRequest;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;

import e.g.a.databinding.BindingConfig;
import e.g.a.util.DeferredActivityRunnable;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.lite.core.domain.callback.NoteDetailCallback;
import app.lite.core.domain.callback.RelativeNotesCallback;
import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.ui.image.SplashActivity;
import app.settings.listeners.NoteDetailObserver;
import app.settings.listeners.NoteFeedObserver;
import app.settings.listeners.NoteRetryClickListener;
import app.lite.core.ui.state.NoteDetailViewModel;

import retrofit2.Call;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 笔记详情
 */
public final class NoteActivity extends SplashActivity {

    /**
     * 默认偏移位
     */
    public static final int ZERO = 0;

    /**
     * 分页条数
     */
    public final int pageSize = 10;

    /**
     * 笔记ID
     */
    public String noteId = "";

    /**
     * 笔记详情
     */
    public NoteBean noteBean;

    /**
     * 偏移量
     */
    public int offset;

    /**
     * 列表适配器
     */
    public com.cyveren.douguolite.ui.page.adapter.NoteAdapter adapter;

    /**
     * 笔记详情ViewModel
     */
    public NoteDetailViewModel noteViewModel;

    /**
     * 滑动监听
     */
    public ScrollLoadListener scrollListener;

    /**
     * Reads the note id and the optional detail bean from the intent extras. adapter and
     * noteViewModel are used here but assigned in createDataBindingConfig and initViewModel, so both
     * must already have run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // scrollListener is used at the end of this method too, and like adapter it is assigned
        // only in getBindingConfig, while noteViewModel is assigned only in initParam.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Any value type is accepted: a Long 123 becomes "123". A missing bundle or key gives "",
        // which leads to the early finish below.
        noteId = bundle == null || bundle.get("NOTE_ID") == null ? "" : String.valueOf(bundle.get("NOTE_ID"));
        // If there is no NOTE_DETAIL the bean is null and the rows are not filled ahead of time. A
        // value of another type would throw ClassCastException at this cast.
        noteBean = bundle == null ? null : (NoteBean) bundle.get("NOTE_DETAIL");
        boolean isJump = false;
        if (TextUtils.isEmpty(noteId)) {
            isJump = true;
        }
        if (isJump) {
            // finish() comes before the toast is posted, and the return skips all observer setup
            // and the request.
            finish();
            DeferredActivityRunnable deferredActivityRunnable = new DeferredActivityRunnable(this, "数据错误", Toast.LENGTH_LONG, 107);
            this.runOnUiThread(deferredActivityRunnable);
            return;
        }

        // Both rows are built from the same bean so they show before the network answer arrives.
        // Each is added with -1 as its position.
        if (noteBean != null) {
            adapter.addItem(noteBean, NoteAdapter.TYPE_NOTE_HEADER, -1);
            adapter.addItem(noteBean, NoteAdapter.TYPE_NOTE_BODY, -1);
        }
        getLifecycle().addObserver(noteViewModel.request);
        getLifecycle().addObserver(adapter);

        // Both observers receive this activity, so they can reach its public fields such as
        // adapter, offset and scrollListener.
        noteViewModel.request.noteDetail.observe(this, new NoteDetailObserver(this));
        noteViewModel.request.noteDetailAlt.observe(this, new NoteFeedObserver(this));
        noteViewModel.errorLiveData.setValue(false);
        // canLoadMore is switched off so scrolling cannot start another load while this one runs.
        // This class never sets it back to true.
        scrollListener.canLoadMore = false;
        adapter.hasFooter = true;
        // 请求笔记详情
        NoteRequest request = noteViewModel.request;
        ApiClient apiClient = ApiClient.getInstance();
        NoteDetailCallback callback = new NoteDetailCallback(request);
        // The Call is also stored in apiClient.noteDetailCall, replacing any earlier one.
        Call<ResponseResult<NoteDetailBean>> call = apiClient.noteDetailCall = apiClient.retrofit.create(ApiService.class).getNoteDetail(noteId);
        // The ResponseCallback is not kept. The answer reaches the NoteRequest through
        // NoteDetailCallback.
        new ResponseCallback<>(call, callback);
    }

    @Override
    public void initParam() {
        // getBindingConfig binds this view model as BR.vm, so a null here would bind null.
        noteViewModel = getActivityViewModel(NoteDetailViewModel.class);
    }

    @Override
    public BindingConfig getBindingConfig() {
        // The callback is bound as BR.listListener. onLoadStart is its only override here.
        ListLoadCallback onListListener = new ListLoadCallback() {

            @Override
            public void onLoadStart() {
                // A retry from the error view asks for the detail again while it has not loaded;
                // afterwards it asks for the next page of related notes.
                if (!adapter.detailLoaded) {
                    loadDetail();
                    return;
                }
                loadNotes();
            }
        };
        scrollListener = new ScrollLoadListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a positive dy counts as scrolling down. dy of 0 sets the flag to false.
                scrollingDown = dy > 0;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // The layout manager can be null before one is attached.
                if (linearLayoutManager == null) return;
                linearLayoutManager.findFirstVisibleItemPosition();
                int lastPost = linearLayoutManager.findLastVisibleItemPosition();
                // If rows 3 to 7 are visible, 7 is passed. LinearLayoutManager returns -1
                // (RecyclerView.NO_POSITION) when there are no children.
                adapter.preloadDsp(lastPost);
            }

            @Override
            public void onLoadMore() {
              // Scrolling to the end always asks for related notes, never the detail.
              loadNotes();
            }
        };

        adapter = new NoteAdapter(this);
        adapter.netWorkClickListener = new NoteRetryClickListener(this);
        // onListListener and scrollListener are passed as values here, so both are created above
        // this line.
        return new BindingConfig(R.layout.a_note, BR.vm, noteViewModel)
            .addExtraBinding(BR.adapter, adapter)
            .addExtraBinding(BR.listListener, onListListener)
            .addExtraBinding(BR.scrollListener, scrollListener);
    }

    /**
     * Sends the detail request again (the same request onCreate sends), e.g. after it failed.
     */
    public final void loadDetail() {
        // Unlike onCreate, this leaves canLoadMore and hasFooter as they are.
        noteViewModel.errorLiveData.setValue(false);
        ApiClient apiClient = ApiClient.getInstance();
        NoteDetailCallback callback = new NoteDetailCallback(noteViewModel.request);
        Call<ResponseResult<NoteDetailBean>> call = apiClient.noteDetailCall = apiClient.retrofit.create(ApiService.class).getNoteDetail(noteId);
        new ResponseCallback<>(call, callback);
    }

    public final void loadNotes() {
        noteViewModel.errorLiveData.setValue(false);
        // Turning canLoadMore off blocks overlapping page requests while this one is pending.
        scrollListener.canLoadMore = false;
        adapter.hasFooter = true;
        // 分页请求相关笔记
        NoteRequest request = noteViewModel.request;
        ApiClient apiClient = ApiClient.getInstance();
        RelativeNotesCallback callback = new RelativeNotesCallback(request);
        // Sends noteId, offset and pageSize (10). This class only reads offset and never advances
        // it. The field is public.
        Call<ResponseResult<NoteDetailBean>> call = apiClient.relativeNotesCall = apiClient.retrofit.create(ApiService.class).getRelativeNotes(noteId, offset, pageSize);
        new ResponseCallback<>(call, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids a NullPointerException when no player is registered under
        // "detail". get is called a second time for the release.
        if(VideoViewManager.instance().get("detail") != null){
            VideoViewManager.instance().get("detail").release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground.
        if(VideoViewManager.instance().get("detail") != null){
            VideoViewManager.instance().get("detail").pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player paused in onPause.
        if(VideoViewManager.instance().get("detail") != null){
            VideoViewManager.instance().get("detail").resume();
        }

    }
}
