package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.feed.adapter.FeedAdapter;
import app.home.UserInfoViewModel;

/**
 * Holds the variables RecyclerRefreshBinding reads in executeBindings(). All four start null. A null
 * viewModel there means every LiveData is treated as absent and its Boolean as false.
 */
public abstract class RefreshRecyclerBinding extends ViewDataBinding {
    public final InterceptRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public UserInfoViewModel viewModel;

    public ScrollLoadListener itemDecoration;

    public ListLoadCallback retryHandler;

    public FeedAdapter adapter;

    public RefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, InterceptRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
