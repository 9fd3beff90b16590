/*
 * Binds the splash screen: it shows a loading state, loads one ad image into the logo view, binds
 * the ad container to the current ad bean, fills the skip text and forwards the view model to the
 * included breathe layout. Changes are recorded as bits in mDirtyFlags by setVariable (view model
 * 0x10, ad click listener 0x20, back handler 0x40), by the three LiveData observers and the
 * include (0x1 to 0x8) and by invalidateAll (0x80). executeBindings takes and clears the bits
 * under the lock and updates only the views whose masks match. Clicks on the root layout arrive in
 * onItemClick.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.page.SplashFragment;

import java.util.ArrayList;

import app.ad.AdLogManager;
import app.util.AppUtils;
import app.home.SplashViewModel;
import app.login.listener.DspImageLoadListener;
import app.ui.listener.IndexedClickListener;

public class SplashFragmentBindingImpl extends SplashFragmentBinding implements IndexedClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final RelativeLayout mRootLayout;
    // listeners
    public final View.OnClickListener mCallback;
    // runtime
    public long mDirtyFlags = -1L;

    static {
        // Eleven slots; slot 2 contains the v_splash_breathe_layout include, which fills slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"v_splash_breathe_layout"}, new int[]{5}, new int[]{R.layout.v_splash_breathe_layout});
        sViewsWithIds = new SparseIntArray();
        // These five views are found by id and fill slots 6 to 10.
        sViewsWithIds.put(R.id.ad_bottom_container, 6);
        sViewsWithIds.put(R.id.start_0, 7);
        sViewsWithIds.put(R.id.ad_view, 8);
        sViewsWithIds.put(R.id.tv_ad_info, 9);
        sViewsWithIds.put(R.id.iv_vertical_line, 10);
    }

    public SplashFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the eleven views in slot order, and the private constructor casts
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SplashFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the ad bean, loading and message LiveData plus the included breathe
        // binding, matching cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4, (LinearLayout) bindings[6], (LinearLayout) bindings[3],
                (ImageView) bindings[1], (RelativeLayout) bindings[8], (ImageView) bindings[10],
                (FrameLayout) bindings[2], (SplashBreatheLayoutBinding) bindings[5], (ImageView) bindings[7],
                (TextView) bindings[4], (TextView) bindings[9]);
        // Clearing the tags removes the markers mapBindings used to locate the bound views.
        this.rootLayout.setTag(null);
        this.logoView.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.adContainer.setTag(null);
        ViewDataBinding binding = this.privacyBinding;
        if (binding != null) {
            setContainedBinding(binding);
        }
        this.skipView.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // One listener instance serves the root layout for the binding's lifetime; its clicks are
        // delivered to onItemClick.
        this.mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted variable sets its own bit, notifies observers of that id and schedules a
        // rebind. Any other id returns false without changing state.
        if (14 == variableId) {
            this.mViewModel = (SplashViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(14);
            requestRebind();
        } else if (9 == variableId) {
            this.mSplashClickListener = (SplashFragment.AdClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(9);
            requestRebind();
        } else if (4 != variableId)
            return false;
        else {
            this.mBackHandler = (SplashFragment.SkipClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
        }
        if (this.privacyBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 alone matches every input mask tested in executeBindings, forcing a full
            // rebind.
            this.mDirtyFlags = 128;
        }
        // The include is invalidated too, so it is redrawn in the same pass.
        this.privacyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int controlFlag, Object object, int flag) {
        // Slots 0, 1 and 2 are the LiveData registered in executeBindings, and slot 3 is the
        // included binding. Each handler marks bit 0x1, 0x2, 0x4 or 0x8, and only for flag 0.
        switch (controlFlag) {
            case 0:
                return onFieldChangeViewModelSpCount(((MutableLiveData) object), flag);
            case 1:
                return onFieldChangeViewModelLoadingLiveData(((MutableLiveData) object), flag);
            case 2:
                return onFieldChangeViewModelMessageLiveData(((MutableLiveData) object), flag);
            case 3:
                return onFieldChangePrivacyBinding(((SplashBreatheLayoutBinding) object), flag);
            default:
                return false;
        }
    }

    private boolean onFieldChangeViewModelSpCount(MutableLiveData observableValue, int flag) {
        if (flag == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeViewModelLoadingLiveData(MutableLiveData observableValue, int flag) {
        if (flag == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangeViewModelMessageLiveData(MutableLiveData observableValue, int flag) {
        if (flag == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChangePrivacyBinding(SplashBreatheLayoutBinding splashBreatheLayoutBinding, int flag) {
        if (flag == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets LiveData read by the include follow the same lifecycle.
        this.privacyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock so that changes arriving mid-bind are kept for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SplashViewModel viewModel = this.mViewModel;
        SplashFragment.AdClickListener splashClickListener = this.mSplashClickListener;
        SplashFragment.SkipClickListener backHandler = this.mBackHandler;
        DspBean viewModelSpCount;
        boolean viewModelSpCountSplashIndication;
        LiveData viewModelLoadingLiveData;
        Boolean viewModelLoadingLiveDataValue;
        String viewModelMessageLiveData;
        boolean viewModelLoading;
        // 0xf7 is every input bit except 0x8, so a change reported only by the include skips all
        // view model reads.
        if ((dirtyFlags & 0xf7L) != 0) {
            // The ad bean is read for 0x1, 0x2, 0x10, 0x20, 0x40 and 0x80. The listener bits are
            // included because the image load and the container binding pass the bean along with
            // those listeners.
            if ((dirtyFlags & 0xf3L) != 0) {
                LiveData viewModelSpCountGet;
                if (viewModel != null) {
                    viewModelSpCountGet = viewModel.dspLiveData;
                } else {
                    viewModelSpCountGet = null;
                }
                // Re-registers slot 0 on the current bean LiveData, or clears it when the view
                // model is null.
                updateLiveDataRegistration(0, viewModelSpCountGet);
                if (viewModelSpCountGet != null) {
                    viewModelSpCount = (DspBean) viewModelSpCountGet.getValue();
                } else {
                    viewModelSpCount = null;
                }
                // 0x93: the indication is recomputed for a bean, loading, view model or full
                // change.
                long indicationFlags = dirtyFlags & 0x93L;
                if (indicationFlags != 0) {
                    // read !TextUtils.isEmpty(viewModel.spCount.splash_indication)
                    viewModelSpCountSplashIndication = !TextUtils.isEmpty(viewModelSpCount != null ? viewModelSpCount.splash_indication : null);
                    if (indicationFlags != 0) {
                        // The outcome is stored as derived bits: 0x200 when the indication text is
                        // non-empty, 0x100 when it is empty or the bean is null.
                        if (viewModelSpCountSplashIndication) {
                            dirtyFlags |= 512;
                        } else {
                            dirtyFlags |= 256;
                        }
                    }
                } else {
                    viewModelSpCountSplashIndication = false;
                }
            } else {
                viewModelSpCount = null;
                viewModelSpCountSplashIndication = false;
            }
            // Loading is read for 0x2, 0x10 or 0x80; otherwise it defaults to false.
            if ((dirtyFlags & 0x92L) != 0) {
                if (viewModel != null) {
                    viewModelLoadingLiveData = viewModel.loadingLiveData;
                } else {
                    viewModelLoadingLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelLoadingLiveData);
                if (viewModelLoadingLiveData != null) {
                    viewModelLoadingLiveDataValue = (Boolean) viewModelLoadingLiveData.getValue();
                } else {
                    viewModelLoadingLiveDataValue = null;
                }
                // safeUnbox turns a null value into false.
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingLiveDataValue);
            } else {
                viewModelLoadingLiveData = null;
                viewModelLoadingLiveDataValue = null;
                viewModelLoading = false;
            }
            // The skip text is read for 0x4, 0x10 or 0x80.
            if ((dirtyFlags & 0x94L) != 0) {
                LiveData viewModelMessageLiveData1;
                if (viewModel != null) {
                    viewModelMessageLiveData1 = viewModel.messageLiveData;
                } else {
                    viewModelMessageLiveData1 = null;
                }
                updateLiveDataRegistration(2, viewModelMessageLiveData1);
                if (viewModelMessageLiveData1 != null) {
                    viewModelMessageLiveData = (String) viewModelMessageLiveData1.getValue();
                } else {
                    viewModelMessageLiveData = null;
                }
            } else {
                viewModelMessageLiveData = null;
            }
        } else {
            viewModelSpCount = null;
            viewModelMessageLiveData = null;
            viewModelLoadingLiveData = null;
            viewModelLoadingLiveDataValue = null;
            viewModelSpCountSplashIndication = false;
            viewModelLoading = false;
        }
        long imageFlags = dirtyFlags & 0xb1L;
        long adViewFlags = dirtyFlags & 0xd1L;
        // Example: only the bean changes (dirty = 0x1) and it has an indication. 0x92 did not
        // match, so loading is still false here, and this block reads its real value before
        // showAdContainer uses it.
        if ((dirtyFlags & 0x200L) != 0) {
            // the ad container needs the loading state whenever an indication is present
            if (viewModel != null) {
                viewModelLoadingLiveData = viewModel.loadingLiveData;
            }
            updateLiveDataRegistration(1, viewModelLoadingLiveData);
            viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingLiveData != null
                    ? (Boolean) viewModelLoadingLiveData.getValue() : viewModelLoadingLiveDataValue);
        }
        long adContainerFlags = dirtyFlags & 0x93L;
        // Parsed as (flags set && indication) ? loading : false, so the container is shown only
        // while loading with a non-empty indication.
        boolean showAdContainer = adContainerFlags != 0 && viewModelSpCountSplashIndication ? viewModelLoading : false;
        if ((dirtyFlags & 0x92L) != 0) {
            // The root layout's visibility follows the loading flag.
            AppUtils.setVisible(this.rootLayout, viewModelLoading);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The click listener is attached only on a full invalidation, since mCallback never
            // changes.
            this.rootLayout.setOnClickListener(mCallback);
        }
        // loads the ad image; the click listener is told when there is no usable image
        loadImage:
        {
            // 0xb1: the image is reloaded for a new bean, view model, ad click listener or full
            // rebind; a change in loading alone does not reload it.
            if (imageFlags != 0) {
                ImageView view = this.logoView;
                // A null bean loads nothing and reports nothing.
                if (viewModelSpCount != null) {
                    int channel = viewModelSpCount.channel;
                    ArrayList<String> imageUrls;
                    // Channel 0 reads URLs from the bean and channel 1 from its cyverenBean. Any
                    // other channel gets null and is reported as a failure.
                    if (channel == 0) {
                        imageUrls = viewModelSpCount.image_urls;
                    } else if (channel == 1) {
                        CyverenBean cyverenBean = viewModelSpCount.cyverenBean;
                        if (cyverenBean == null) {
                            if (splashClickListener != null) {
                                splashClickListener.onLoadFailed();
                            }
                            // Leaves the block so that the URL check below is skipped once the
                            // failure is reported.
                            break loadImage;
                        }
                        imageUrls = cyverenBean.image_urls;
                    } else {
                        imageUrls = null;
                    }
                    // Only the first URL is used, and it must be non-empty; a null list, an empty
                    // list or an empty first URL goes to onLoadFailed.
                    if (imageUrls != null && !imageUrls.isEmpty()
                            && !TextUtils.isEmpty(imageUrls.get(0))) {
                        // The image is not cached on disk, and DspImageLoadListener receives the
                        // bean and the click listener for the load result.
                        Glide.with(App.instance).load(imageUrls.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .listener(new DspImageLoadListener(viewModelSpCount, splashClickListener)).into(view);
                    } else if (splashClickListener != null) {
                        splashClickListener.onLoadFailed();
                    }
                }
            }
        }
        if (adContainerFlags != 0) {
            AppUtils.setVisible(this.adContainer, showAdContainer);
        }
        if (adViewFlags != 0) {
            // 0xd1: the container is rebound for a bean, view model, back handler or full change,
            // with the back handler passed along.
            AppUtils.bindDspContainer(this.adContainer, viewModelSpCount, backHandler);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Hands the view model to the include when the view model or everything changed.
            privacyBinding.setSplashData(viewModel);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.skipView, viewModelMessageLiveData);
        }
        // Then runs the include's own pending bindings.
        executeBindingsOn(privacyBinding);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A click with no back handler set does nothing.
        SplashFragment.SkipClickListener handler = this.mBackHandler;
        if ((handler != null)) {
            // The countdown is cancelled first, then the current bean is submitted to AdLogManager
            // with 10 and a null third argument, and the fragment moves on.
            handler.splashFragment.countDownTimer.cancel();
            AdLogManager.submit(handler.splashFragment.dspBean, 10, null);
            handler.splashFragment.navigateNext();
        }
    }
}
