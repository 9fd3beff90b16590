/*
 * Connects the main screen's layout to a MainViewModel and a click proxy, forwards their values
 * into an included privacy authorization binding, and shows the splash ad on the root layout.
 * Setters and LiveData change callbacks each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock and refreshes only the parts
 * whose bits are set, re-registering LiveData whenever the view model changes. The included
 * binding is invalidated, rebound and given the lifecycle owner together with this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.MainActivity;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.page.SplashFragment;

import app.util.AppUtils;
import app.viewmodel.MainViewModel;

/**
 * Binding for MainActivity's layout a_main. It wraps the included show_privacy_authorization binding.
 * Dirty bits: 1 refuse, 2 splash and 4 agreement LiveData; 8 view model; 16 click proxy; 32 full
 * rebind.
 */
public class MainBindingImpl extends MainBinding {

    /**
     * Describes one included layout, show_privacy_authorization, placed at slot 2 of a 3-slot
     * bindings array inside the view at slot 0.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * The initial -1 is overwritten by invalidateAll in the constructor, which leaves only the
     * full-rebind bit set.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout privacyContainer;
    @NonNull
    public final PrivacyAuthorizationBindingBase privacyAuthorization;

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"show_privacy_authorization"}
                , new int[]{2}
                , new int[]{R.layout.show_privacy_authorization});
    }

    public MainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private MainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // Passes 3 as the local field count, one for each LiveData slot that onFieldChange matches
        // (0 to 2).
        super(bindingComponent, root, 3, (RelativeLayout) bindings[1]);
        this.rootLayout.setTag(null);
        this.privacyContainer = (FrameLayout) bindings[0];
        this.privacyContainer.setTag(null);
        this.privacyAuthorization = (PrivacyAuthorizationBindingBase) bindings[2];
        // Registering the included binding as contained ties its rebind requests to this binding.
        setContainedBinding(this.privacyAuthorization);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Snapshot, then clear under the lock, so a change that arrives during the rest of the
            // pass sets fresh bits and causes another pass instead of being lost.
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;
        MainActivity.ClickProxy clickProxy = this.clickHandler;
        Boolean refuseChecked = null;
        SplashFragment splashFragment = null;
        Boolean agreementChecked = null;
        // 47 is 32|8|4|2|1, so the LiveData are read only for a full rebind, a new view model or a
        // LiveData change; a change of the click proxy alone (16) skips this block.
        if ((47L & dirty) != 0L) {
            // 41 is 32|8|1. For example, dirty 8 (a new view model) gives 8 & 41 = 8, so this
            // LiveData is re-registered and read from the new view model.
            if ((dirty & 41L) != 0L) {
                LiveData refuseLiveData;
                if (viewModel != null) {
                    refuseLiveData = viewModel.privacyVisible;
                } else {
                    refuseLiveData = null;
                }

                // Registering at slot 0 replaces any earlier LiveData there; with a null view
                // model it registers null and nothing is observed.
                this.updateLiveDataRegistration(0, refuseLiveData);
                if (refuseLiveData != null) {
                    refuseChecked = (Boolean) refuseLiveData.getValue();
                }
            }

            // 42 is 32|8|2: a full rebind, a new view model or a splash LiveData change.
            if ((dirty & 42L) != 0L) {
                LiveData splashLiveData;
                if (viewModel != null) {
                    splashLiveData = viewModel.splashLiveData;
                } else {
                    splashLiveData = null;
                }

                this.updateLiveDataRegistration(1, splashLiveData);
                if (splashLiveData != null) {
                    splashFragment = (SplashFragment) splashLiveData.getValue();
                }
            }

            // 44 is 32|8|4: a full rebind, a new view model or an agreement LiveData change.
            if ((dirty & 44L) != 0L) {
                LiveData agreementLiveData;
                if (viewModel != null) {
                    agreementLiveData = viewModel.cancelHintVisible;
                } else {
                    agreementLiveData = null;
                }

                this.updateLiveDataRegistration(2, agreementLiveData);
                if (agreementLiveData != null) {
                    agreementChecked = (Boolean) agreementLiveData.getValue();
                }
            }
        }

        // Runs even when the view model or its value is null, in which case showSplashAd receives
        // null.
        if ((dirty & 42L) != 0L) {
            AppUtils.showSplashAd(this.rootLayout, splashFragment);
        }

        if ((dirty & 44L) != 0L) {
            this.privacyAuthorization.setAgreementChecked(agreementChecked);
        }

        // 48 is 32|16: the listener is pushed on a full rebind or when setVariable stores a new
        // click proxy.
        if ((dirty & 48L) != 0L) {
            this.privacyAuthorization.setPrivacyListener(clickProxy);
        }

        if ((dirty & 41L) != 0L) {
            this.privacyAuthorization.setRefuseChecked(refuseChecked);
        }

        // The included layout is rebound after its inputs are set, so it sees this pass's values.
        executeBindingsOn(this.privacyAuthorization);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a flush of this binding reaches it.
        return this.privacyAuthorization.hasPendingBindings();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        // Invalidating the included binding as well keeps both in step on a full refresh.
        privacyAuthorization.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; each handler treats only
        // fieldId 0 as a change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRefuseLiveData((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelSplashLiveData((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelAgreementLiveData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelRefuseLiveData(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSplashLiveData(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelAgreementLiveData(LiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // Only ids 14 and 4 are accepted; any other id returns false and leaves the binding
        // unchanged.
        if (14 == variableId) {
            this.viewModel = (MainViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(14);
            requestRebind();
        } else {
            if (4 != variableId) {
                handled = false;
            } else {
                this.clickHandler = (MainActivity.ClickProxy) value;
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                notifyPropertyChanged(4);
                requestRebind();
            }
        }

        return handled;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        privacyAuthorization.setLifecycleOwner(lifecycleOwner);
    }

}
