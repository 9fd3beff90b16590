/*
 * Binds a SmartRefreshLayout that wraps a recycler view to a UserInfoViewModel, an adapter, a
 * scroll listener and a refresh callback. Setters and LiveData change handlers only OR bits into
 * dirtyFlags under the object's lock and request a rebind. executeBindings() then takes and clears
 * the bits in one locked step and applies only the updates whose masks they hit. The three
 * LiveData are observed through local field slots that are re-registered on every pass that
 * touches them, so a new viewModel replaces the old observers.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.feed.adapter.FeedAdapter;
import app.home.UserInfoViewModel;
import app.util.AppUtils;

/**
 * Same refresh-list binding as RefreshListBindingImpl, without the tip bar or included layout. Dirty
 * bits: 1 loading, 2 refresh enabled, 4 finish refresh, 8 viewModel, 16 itemDecoration, 32
 * retryHandler, 64 adapter, 128 full rebind.
 */
public class RecyclerRefreshBinding extends RefreshRecyclerBinding {

    public final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with 128 before
     * any pass reads it, and each pass resets it to 0.
     */
    public long dirtyFlags = -1L;

    public RecyclerRefreshBinding(DataBindingComponent DataBindingComponent, View root) {
        // mapBindings() fills three slots with no includes and no id table: 0 the root
        // RelativeLayout, 1 the SmartRefreshLayout, 2 the recycler view.
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 3, null, null));
    }

    private RecyclerRefreshBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Three local fields match the three cases in onFieldChange().
        super(DataBindingComponent, root, 3, (InterceptRecyclerView) bindings[2], (SmartRefreshLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The lookup tags these views carried for mapBindings() are cleared once the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 alone triggers every branch of executeBindings(), since each mask includes it.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registration order in executeBindings(): 0 loading, 1 refresh enabled,
        // 2 finish refresh, setting bits 1, 2 and 4 respectively.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelLoadingLiveDataLoading((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelRefreshEnabledLiveDataVisible((MutableLiveData) object, fieldId);
            case 2:
                return this.onChangeViewModelFinishRefreshLiveDataVisible((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelLoadingLiveDataLoading(MutableLiveData liveData, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and leaves the flags untouched.
        // A true result makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelRefreshEnabledLiveDataVisible(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelFinishRefreshLiveDataVisible(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a change that arrives mid-pass sets bits
            // for the next pass instead of being wiped by this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UserInfoViewModel viewModel = this.viewModel;
        ScrollLoadListener itemDecoration = this.itemDecoration;
        ListLoadCallback retryHandler = this.retryHandler;
        FeedAdapter adapter = this.adapter;
        boolean viewModelLoadingLiveDataLoading = false;
        boolean viewModelRefreshEnabledLiveDataVisible = false;
        boolean viewModelFinishRefreshLiveDataVisible = false;
        // 143 is 128 + 8 + 4 + 2 + 1: a full rebind, a new viewModel, or any LiveData bit. For
        // example, a loading change sets bit 1, so 137 & 1 is nonzero while 138 & 1 and 140 & 1
        // are 0, and only the loading block runs.
        if ((143L & dirtyFlags) != 0L) {
            if ((137L & dirtyFlags) != 0L) {
                // A null viewModel gives a null LiveData; registering null in slot 0 drops any
                // earlier observer, and safeUnbox turns the missing value into false.
                LiveData<Boolean> viewModelLoadingLiveDataLoadingLiveData = viewModel != null ? viewModel.loadingLiveData : null;
                this.updateLiveDataRegistration(0, viewModelLoadingLiveDataLoadingLiveData);
                Boolean loading = viewModelLoadingLiveDataLoadingLiveData != null ? (Boolean) viewModelLoadingLiveDataLoadingLiveData.getValue() : null;
                viewModelLoadingLiveDataLoading = ViewDataBinding.safeUnbox(loading);
            }

            if ((138L & dirtyFlags) != 0L) {
                LiveData<Boolean> viewModelRefreshEnabledLiveDataVisibleLiveData = viewModel != null ? viewModel.refreshEnabledLiveData : null;
                this.updateLiveDataRegistration(1, viewModelRefreshEnabledLiveDataVisibleLiveData);
                Boolean refreshEnabled = viewModelRefreshEnabledLiveDataVisibleLiveData != null ? (Boolean) viewModelRefreshEnabledLiveDataVisibleLiveData.getValue() : null;
                viewModelRefreshEnabledLiveDataVisible = ViewDataBinding.safeUnbox(refreshEnabled);
            }

            if ((140L & dirtyFlags) != 0L) {
                LiveData<Boolean> viewModelFinishRefreshLiveDataVisibleLiveData = viewModel != null ? viewModel.finishRefreshLiveData : null;
                this.updateLiveDataRegistration(2, viewModelFinishRefreshLiveDataVisibleLiveData);
                Boolean finishRefresh = viewModelFinishRefreshLiveDataVisibleLiveData != null ? (Boolean) viewModelFinishRefreshLiveDataVisibleLiveData.getValue() : null;
                viewModelFinishRefreshLiveDataVisible = ViewDataBinding.safeUnbox(finishRefresh);
            }
        }

        // itemDecorationDirty is nonzero for 128 or 16 and retryHandlerDirty for 128 or 32; the
        // 192 mask below is 128 + 64, for the adapter.
        long itemDecorationDirty = dirtyFlags & 144L;
        long retryHandlerDirty = dirtyFlags & 160L;
        if ((192L & dirtyFlags) != 0L) {
            this.recyclerView.setAdapter(adapter);
        }

        if (itemDecorationDirty != 0L) {
            this.recyclerView.addOnScrollListener(itemDecoration);
        }

        if ((137L & dirtyFlags) != 0L) {
            AppUtils.bindRecyclerLoading(this.recyclerView, viewModelLoadingLiveDataLoading);
            AppUtils.bindRefreshLoading(this.refreshLayout, viewModelLoadingLiveDataLoading);
        }

        if ((138L & dirtyFlags) != 0L) {
            AppUtils.setRefreshEnabled(this.refreshLayout, viewModelRefreshEnabledLiveDataVisible);
        }

        if ((140L & dirtyFlags) != 0L) {
            SmartRefreshLayout layout = this.refreshLayout;
            // finishRefresh(0) is called only for true; false, including a null viewModel or
            // value, leaves the layout as it is.
            if (viewModelFinishRefreshLiveDataVisible) {
                layout.finishRefresh(0);
            }
        }

        if (retryHandlerDirty != 0L) {
            AppUtils.setRefreshListener(this.refreshLayout, retryHandler);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids: 14 viewModel (bit 8), 10 itemDecoration (16), 7 retryHandler (32), 1 adapter (64).
        // A value of the wrong type makes the cast throw ClassCastException. For example, setting
        // the adapter sets bit 64; only the 192 mask includes it, so that pass calls setAdapter()
        // and nothing else.
        if (14 == variableId) {
            this.viewModel = (UserInfoViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            notifyPropertyChanged(14);
            this.requestRebind();
        } else if (10 == variableId) {
            this.itemDecoration = (ScrollLoadListener) variable;
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }

            notifyPropertyChanged(10);
            this.requestRebind();
        } else if (7 == variableId) {
            this.retryHandler = (ListLoadCallback) variable;
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }

            notifyPropertyChanged(7);
            this.requestRebind();
        } else if (1 == variableId) {
            this.adapter = (FeedAdapter) variable;
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }

            notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            // An unknown id stores nothing and returns false, so the caller learns this layout has
            // no such variable.
            variableSet = false;
        }

        return variableSet;
    }
}
