/*
 * Declares the shared view and variable fields of a note list page binding. The constructor keeps
 * the empty image, the empty view binding, the list and the refresh layout handed in by a
 * subclass. The top bar argument is accepted but not kept, and the @Bindable variables stay null
 * until something assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.lite.core.ui.state.NoteFragmentViewModel;

public abstract class NoteListBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView mImageView;
    @NonNull
    public final ErrorLayoutBinding mEmptyViewBinding;
    @NonNull
    public final InterceptRecyclerView mRecyclerView;
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;
    // variables
    @Bindable
    public NoteFragmentViewModel mFragmentViewModel;
    @Bindable
    public ListLoadCallback mListListener;
    @Bindable
    public ScrollLoadListener mScrollListener;
    @Bindable
    public NoteAdapter mAdapter;

    /**
     * localFieldCount is passed through unchanged and sizes the observer slots of ViewDataBinding.
     */
    public NoteListBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView emptyImage, ErrorLayoutBinding emptyView, InterceptRecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout topBar) {
        super(bindingComponent, root, localFieldCount);
        this.mImageView = emptyImage;
        this.mEmptyViewBinding = emptyView;
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
    }

}
