/*
 * Binds the privacy consent screen. Two Boolean values and a MainActivity.ClickProxy are set
 * through setters that set dirty bits 1, 2 and 4; invalidateAll sets bit 8. executeBindings shows
 * or hides pAuthorizationContainer and passes it a checked state. On a full pass it also attaches
 * two IndexedClickListener instances, whose clicks come back to onItemClick as source 1 or 2.
 * onItemClick reads the stored ClickProxy and Boolean at click time and acts on the MainActivity.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.device.event.EventDispatcher;
import app.device.info.DeviceInfo;
import app.ui.listener.IndexedClickListener;
import app.viewmodel.MainViewModel;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.MainActivity;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.widget.PrivacyAuthorizationView;

import e.g.a.util.SpUtils;

public class PrivacyAuthorizationBinding extends PrivacyAuthorizationBindingBase implements IndexedClickListener.ItemClickCallback {
    /**
     * Views with an id but no binding expression; each gets a fixed slot from 3 to 7 in the mapped
     * array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Listener for containerLayout, created with source 2.
     */
    @Nullable
    public final View.OnClickListener mboundView21;
    /**
     * Listener for pText1, created with source 1.
     */
    @Nullable
    public final View.OnClickListener mboundView3;
    public long mDirtyFlags;

    public PrivacyAuthorizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PrivacyAuthorizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (TextView) bindings[6], (PrivacyAuthorizationView) bindings[0], (ScrollView) bindings[4],
                (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.containerLayout.setTag(null);
        this.pAuthorizationContainer.setTag(null);
        this.pText1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Both listeners are built once here and attached only in executeBindings when bit 8 is
        // set, which the invalidateAll call below does.
        this.mboundView21 = new IndexedClickListener(this, 2);
        this.mboundView3 = new IndexedClickListener(this, 1);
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
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            this.setRefuseChecked((Boolean)variable);
        } else if (3 == variableId) {
            this.setAgreementChecked((Boolean)variable);
        } else if (4 == variableId) {
            this.setPrivacyListener((MainActivity.ClickProxy)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setRefuseChecked(@Nullable Boolean RefuseChecked) {
        // The value passed here goes into the field agreementChecked. executeBindings uses that
        // field for the visibility of pAuthorizationContainer.
        this.agreementChecked = RefuseChecked;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setAgreementChecked(@Nullable Boolean AgreementChecked) {
        // The value passed here goes into the field refuseChecked. That field feeds setData in
        // executeBindings and the cancel branch of onItemClick.
        this.refuseChecked = AgreementChecked;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPrivacyListener(@Nullable MainActivity.ClickProxy PrivacyListener) {
        // Only stored: nothing in executeBindings depends on bit 4, and the listener is read when
        // a click arrives.
        this.privacyListener = PrivacyListener;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean refuseCheckedGetValue = this.agreementChecked;
        Boolean agreementCheckedGetValue = this.refuseChecked;
        boolean refuseCheckedSafeUnboxRefuseChecked = false;
        // Mask 9 is bit 1 or a full invalidation; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 9L) != 0L) {
            refuseCheckedSafeUnboxRefuseChecked = safeUnbox(refuseCheckedGetValue);
        }

        boolean agreementCheckedSafeUnboxAgreementChecked = false;
        if ((dirtyFlags & 10L) != 0L) {
            agreementCheckedSafeUnboxAgreementChecked = safeUnbox(agreementCheckedGetValue);
        }

        // Only a full invalidation attaches the listeners; the setters never do.
        if ((dirtyFlags & 8L) != 0L) {
            this.containerLayout.setOnClickListener(this.mboundView21);
            this.pText1.setOnClickListener(this.mboundView3);
        }

        if ((dirtyFlags & 10L) != 0L) {
            // For example, setAgreementChecked(null) sets bit 2; 2 & 10 is 2, so setData receives
            // false.
            this.pAuthorizationContainer.setData(agreementCheckedSafeUnboxAgreementChecked);
        }

        if ((dirtyFlags & 9L) != 0L) {
            // For example, setRefuseChecked(Boolean.TRUE) sets bit 1; 1 & 9 is 1, so
            // AppUtils.setVisible receives true for pAuthorizationContainer.
            app.util.AppUtils.setVisible(this.pAuthorizationContainer, refuseCheckedSafeUnboxRefuseChecked);
        }

    }

    // Source 1 is the cancel action, source 2 the consent action
    @Override
    public final void onItemClick(int position, View v) {
        switch(position) {
            case 1: {
                Boolean refuseChecked = this.refuseChecked;
                MainActivity.ClickProxy privacyListener = this.privacyListener;
                boolean attemptToApplyPrivacyListener = false;
                // Without a ClickProxy the click does nothing at all, not even the tracking call.
                if (privacyListener != null) {
                    attemptToApplyPrivacyListener = true;
                }

                if (attemptToApplyPrivacyListener) {
                    // Read from the field refuseChecked as it stands at click time; null counts as
                    // false.
                    boolean refuseCheckedValue = safeUnbox(refuseChecked);
                    app.util.AppUtils.trackEvent(App.instance, "PRIVACY_AUTHORIZATION_CANCEL_CLICKED", null);
                    EventDispatcher.getInstance().dispatch(EventDispatcher.EVENT_REFUSE, null);
                    // When the value is false the activity stays open and cancelHintVisible is set
                    // to true; when it is true the MainActivity is finished.
                    if (!refuseCheckedValue) {
                        MainViewModel mainViewModel = privacyListener.mainActivity.mainViewModel;
                        mainViewModel.cancelHintVisible.setValue(Boolean.TRUE);
                    } else {
                        privacyListener.mainActivity.finish();
                    }
                }
                break;
            }
            case 2: {
                MainActivity.ClickProxy privacyListener = this.privacyListener;
                boolean attemptToApplyPrivacyListener = false;
                if (privacyListener != null) {
                    attemptToApplyPrivacyListener = true;
                }

                if (attemptToApplyPrivacyListener) {
                    // Both preference writes use apply, which returns at once and writes in the
                    // background; they are queued before HomeActivity is started below.
                    SpUtils.getInstance().preferences.edit().putInt("AGREE_PERMISSION_STATE", 1).apply();
                    SpUtils.getInstance().preferences.edit().putBoolean("SHOW_PERMISSION_DIALOG", true).apply();
                    // Receives the MainActivity, and is called only after both consent preferences
                    // have been queued.
                    DeviceInfo.collectDeviceInfo(privacyListener.mainActivity);
                    app.util.AppUtils.trackEvent(App.instance, "PRIVACY_AUTHORIZATION_CONSENT_CLICKED", null);
                    MainViewModel mainViewModel = privacyListener.mainActivity.mainViewModel;
                    // Hides the privacy view through the view model before the consent event is
                    // dispatched and HomeActivity starts.
                    mainViewModel.privacyVisible.setValue(Boolean.FALSE);
                    EventDispatcher.getInstance().dispatch(EventDispatcher.EVENT_CONSENT, null);
                    Activity activity = privacyListener.mainActivity;
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    // Comes right after startActivity so the two animations apply to that
                    // transition.
                    activity.overridePendingTransition(R.anim.a_0_100_clat_ai, R.anim.a_100_0_clat_ai);
                }
                break;
            }
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_welcome, 3);
        sViewsWithIds.put(R.id.sc_view, 4);
        sViewsWithIds.put(R.id.tv_authorization, 5);
        sViewsWithIds.put(R.id.authorization_content, 6);
        sViewsWithIds.put(R.id.tv_agree, 7);
    }
}
