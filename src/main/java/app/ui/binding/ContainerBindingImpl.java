/*
 * Shows the splash ad in rootLayout, driven by a SplashViewModel. Setting the view model sets bit
 * 2, a change in its fragment LiveData sets bit 1 through onFieldChange, and invalidateAll sets
 * bit 4. On each pass executeBindings registers that LiveData again in local slot 0 and reads its
 * current SplashFragment. It then hands the fragment and rootLayout to AppUtils.showSplashAd.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.AppUtils;
import app.viewmodel.SplashViewModel;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.page.SplashFragment;

public class ContainerBindingImpl extends ContainerBinding {
    @NonNull
    public final FrameLayout mboundView1;
    public long mDirtyFlags;

    public ContainerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no id map, so both views come from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; slot 0 holds the fragment LiveData.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[0];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 carries the view model; any other id returns false.
        if (14 == variableId) {
            this.viewModel = (SplashViewModel) variable;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Slot 0 is the one registered in executeBindings, so the object here is the
                // fragment LiveData.
                return this.onChangeViewModelFragmentLiveData((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelFragmentLiveData(MutableLiveData viewModelFragmentLiveData, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the binding dirty. Returning true makes the
        // library schedule a rebind.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SplashFragment viewModelFragmentGetValue = null;
        LiveData<SplashFragment> viewModelFragmentLiveData = null;
        SplashViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                viewModelFragmentLiveData = viewModel.fragment;
            }

            // Also runs when viewModelFragmentLiveData is null, so a null view model drops any
            // registration that an earlier view model left in slot 0.
            this.updateLiveDataRegistration(0, viewModelFragmentLiveData);
            if (viewModelFragmentLiveData != null) {
                viewModelFragmentGetValue = viewModelFragmentLiveData.getValue();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            // With no view model, or a LiveData that holds no value, showSplashAd receives a null
            // fragment.
            AppUtils.showSplashAd(this.rootLayout, viewModelFragmentGetValue);
        }

    }
}
