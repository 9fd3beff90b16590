/*
 * Abstract binding base for a refreshable feed list: it keeps the included error layout binding,
 * the SmartRefreshLayout and the InterceptRecyclerView that a subclass maps, and it declares
 * fields for the view model, the load and scroll listeners, and the feed adapter.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.cyveren.douguolite.ui.view.V23StatusBarSpaceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.home.HomeFeedsViewModel;
import app.feed.adapter.FeedAdapter;

public abstract class RefreshListBinding extends ViewDataBinding {

  @Nullable
  public final ErrorLayoutBinding errorLayout;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final InterceptRecyclerView recyclerView;

  /**
   * Only errorLayout, recyclerView and refreshLayout are stored here; the binding component, root
   * and local field count go to ViewDataBinding, and statusBarSpaceView is not kept.
   */
  public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ErrorLayoutBinding errorLayout,
                            InterceptRecyclerView recyclerView,
                            com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
                            V23StatusBarSpaceView statusBarSpaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The layout's variables BR.vm, BR.listListener, BR.scrollListener and BR.adapter, which
   * subclasses set.
   */
  @Nullable
  public HomeFeedsViewModel vm;
  @Nullable
  public ListLoadCallback listListener;
  @Nullable
  public ScrollLoadListener scrollListener;
  @Nullable
  public FeedAdapter adapter;
}
