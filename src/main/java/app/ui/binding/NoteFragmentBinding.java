/*
 * Binds the note list page: it maps the inflated views into fields, records which inputs changed
 * as bits in mDirtyFlags and applies only the matching view updates in executeBindings.
 * setVariable and the LiveData callback set bits (0x2 view model, 0x10 adapter, 0x1 empty-state
 * LiveData), and invalidateAll replaces them with 0x20. executeBindings takes and clears the bits
 * under the same lock. The included empty view has its own binding, which is invalidated, given
 * the lifecycle owner and executed together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;

import app.ad.ScrollLoadListener;
import app.ad.ListLoadCallback;
import app.login.listener.ListBindingAdapters;
import app.login.listener.LogoutClickListener;
import app.lite.core.ui.state.NoteListViewModel;
import app.lite.core.ui.note.NoteViewModel;
import app.util.AppUtils;

/**
 * 笔记列表
 */
public class NoteFragmentBinding extends RecyclerPageBinding {

    /**
     * Six binding slots: slot 0, the root, contains the v_empty_view include, which fills slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"v_empty_view"}, new int[]{4}, new int[]{R.layout.v_empty_view});
        // These views are found by id rather than by binding tag; top_bar fills slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 5);
    }

    // views
    @NonNull
    public final RelativeLayout mRootLayout;
    @NonNull
    public final ClickableLabelBinding mEmptyViewBinding;
    @NonNull
    public final TextView mActionText;
    // runtime
    public long mDirtyFlags = -1L;

    public NoteFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the views and the include binding
        // in slot order, and the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NoteFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the empty-state LiveData observed in executeBindings.
        // Slots 1, 3 and 5 go to the base class as image, list and top bar.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (InterceptRecyclerView) bindings[3],
                (RelativeLayout) bindings[5]);
        // Clearing each bound view's tag removes the marker mapBindings used to locate it.
        this.imageView.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mEmptyViewBinding = (ClickableLabelBinding) bindings[4];
        // Registering the include as a contained binding lets its changes be tracked as part of
        // this binding.
        if (this.mEmptyViewBinding != null) {
            setContainedBinding(this.mEmptyViewBinding);
        }
        this.mActionText = (TextView) bindings[2];
        this.mActionText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so every bound view gets its initial value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 14 sets the view model and marks bit 0x2, which re-reads the empty flag,
        // rebinds the image and replaces the action click listener.
        if (14 == variableId) {
            this.mViewModel = (NoteListViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            requestRebind();
        } else if (10 == variableId) {
            // accepted but not bound
            ScrollLoadListener touchListener = (ScrollLoadListener) variable;
        } else if (7 == variableId) {
            // accepted but not bound
            ListLoadCallback imageLoaderCallback = (ListLoadCallback) variable;
        } else if (1 == variableId) {
            // The adapter marks bit 0x10, which re-attaches it to the list and replaces the action
            // click listener but leaves the empty view alone.
            this.mAdapter = (NoteAdapter) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            // Unknown ids are reported back as not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
        }
        // A rebind is still pending when only the empty view binding has changed.
        if (this.mEmptyViewBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x20 alone matches every mask tested in
            // executeBindings, so it forces a full rebind.
            this.mDirtyFlags = 32;
        }
        this.mEmptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int controlFlag, Object object, int flag) {
        switch (controlFlag) {
            case 0:
                // Field 0 is the empty-state LiveData registered in executeBindings.
                return onFieldChangeViewModelIsEmpty(((MutableLiveData) object), flag);
            default:
                return false;
        }
    }

    private boolean onFieldChangeViewModelIsEmpty(MutableLiveData observableValue, int flag) {
        // Only flag 0, a value change, dirties bit 0x1; other flags return false.
        if (flag == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner so that its own LiveData updates follow this page's
        // lifecycle.
        this.mEmptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means changes that arrive during the bind set
            // fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NoteViewModel viewModel = this.mViewModel;
        NoteAdapter adapter = this.mAdapter;
        boolean viewModelIsEmptyGet = false;
        // The second test is what decides: the empty flag is re-read only for bits 0x1, 0x2 or
        // 0x20. For example, dirty = 0x10 from a new adapter gives 0x10 & 0x23 = 0, so the
        // LiveData registration and the empty view stay as they were.
        if ((dirtyFlags & 0x33L) != 0 && (dirtyFlags & 0x23L) != 0) {
            Boolean viewModelIsEmptyValue = null;
            LiveData viewModelIsEmpty;
            if (viewModel != null) {
                viewModelIsEmpty = viewModel.emptyLiveData;
            } else {
                viewModelIsEmpty = null;
            }
            // Re-registers observer slot 0 on the current LiveData, or drops it when there is no
            // view model, so later value changes arrive in onFieldChange.
            updateLiveDataRegistration(0, viewModelIsEmpty);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
            viewModelIsEmptyGet = ViewDataBinding.safeUnbox(viewModelIsEmpty != null
                    ? (Boolean) viewModelIsEmpty.getValue() : viewModelIsEmptyValue);
        }
        // Bits 0x2, 0x10 or 0x20: a new listener is built whenever either object it captures
        // changes.
        long actionFlags = dirtyFlags & 0x32L;
        if ((dirtyFlags & 0x22L) != 0) {
            app.util.AppUtils.bindImageView(this.imageView);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // A null view model, null LiveData or null value is unboxed to false and passed on as
            // false.
            app.util.AppUtils.setVisible(this.mEmptyViewBinding.root, viewModelIsEmptyGet);
        }
        if (actionFlags != 0) {
            this.mActionText.setOnClickListener(new LogoutClickListener(viewModel, adapter));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            ListBindingAdapters.setAdapter(this.recyclerView, adapter);
        }
        // Runs the include's own pending bindings after this page's updates.
        executeBindingsOn(mEmptyViewBinding);
    }
}
