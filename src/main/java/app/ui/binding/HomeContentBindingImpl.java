/*
 * Binds the home screen content: a ViewPager2 driven by the HomeViewModel's dataAdapter and
 * currentIndex LiveData, and a HomeBarWidget that receives the view model and the click proxy.
 * Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, then updates only the views whose masks match. The
 * bits are 0x1 currentIndex, 0x2 dataAdapter, 0x4 viewModel, 0x8 clickHandler and 0x10 full
 * invalidate.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.widget.HomeBarWidget;

import app.feed.adapter.TabFragmentAdapter;

import androidx.databinding.DataBindingComponent;

import app.viewmodel.HomeViewModel;

public class HomeContentBindingImpl extends HomeContentBinding {

    /**
     * Starts at -1 (all bits set) and becomes 0x10 when the constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1;

    public final RelativeLayout rootLayout;
    public final ViewPager2 pager;

    public HomeContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Views are located by their layout tags into 3 slots: 0 root, 1 pager, 2 homeBar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private HomeContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 matches the two observed LiveData, indexes 0 and 1 in onFieldChange().
        super(bindingComponent, root, 2,
                (HomeBarWidget) bindings[2]);
        this.homeBar.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.pager = (ViewPager2) bindings[1];
        this.pager.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModelCopy = this.viewModel;
        HomeActivity.ClickProxy clickHandlerCopy = this.clickHandler;

        int valCurrent = 0;
        TabFragmentAdapter adapterValue = null;
        // 0x1f covers all five bits, so any pending change enters this block; the inner masks
        // decide what is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            //currentIndex
            if ((dirtyFlags & 0x15L) != 0) {
                LiveData currentIndex = viewModelCopy != null ? viewModelCopy.currentIndex : null;
                // Index 0 is the one onFieldChange() routes to onChangeViewModelCurrentIndex.
                updateLiveDataRegistration(0, currentIndex);
                Integer currentIndexIntegerValCurrent;
                currentIndexIntegerValCurrent = currentIndex != null ? (Integer) currentIndex.getValue() : null;
                valCurrent = currentIndexIntegerValCurrent != null ? currentIndexIntegerValCurrent : 0;
            }
            //adapter
            if ((dirtyFlags & 0x16L) != 0) {
                LiveData adapter = viewModelCopy != null ? viewModelCopy.dataAdapter : null;
                updateLiveDataRegistration(1, adapter);
                adapterValue = adapter != null ? (TabFragmentAdapter) adapter.getValue() : null;
            }
        }
        // 0x1c is clickHandler, viewModel or full invalidate. Example: if only setClickHandler
        // ran, the flags are 0x8. The outer block enters but reads nothing, this branch forwards
        // both variables to the bar, and the pager is left alone.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.homeBar.binding.setClickHandler(clickHandlerCopy);
            this.homeBar.binding.setViewModel(viewModelCopy);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.pager.setAdapter(adapterValue);
            this.pager.setUserInputEnabled(false);
        }
        // This runs after setAdapter, so when both bits are set in one pass the index applies to
        // the newly set adapter.
        if ((dirtyFlags & 0x15L) != 0) {
            this.pager.setCurrentItem(valCurrent);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Indexes match the updateLiveDataRegistration calls: 0 is currentIndex, 1 is dataAdapter.
     */
    @Override
    public boolean onFieldChange(int index, Object obj, int bindingId) {
        switch (index) {
            case 0: {
                return onChangeViewModelCurrentIndex((MutableLiveData) obj, bindingId);
            }
            case 1: {
                return onChangeViewModelDataAdapter((MutableLiveData) obj, bindingId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndex(MutableLiveData viewModelCurrentIndex, int bindingId) {
        // bindingId 0 is a change of the whole LiveData value; other ids are ignored and return
        // false.
        if (bindingId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataAdapter(MutableLiveData viewModelDataAdapter, int bindingId) {
        if (bindingId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else if (4 == variableId) {
            setClickHandler((HomeActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Private, so only reachable through setVariable() with id 14. clickHandler uses id 4.
     */
    private void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);

        requestRebind();
    }

    /**
     * Bit 0x8 only matches the 0x1c mask, so a new click proxy reaches the bar without touching
     * the pager.
     */
    private void setClickHandler(HomeActivity.ClickProxy clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);

        requestRebind();
    }

}
