/*
 * Binds a list screen made of a SmartRefreshLayout around a recycler view, a tip bar that slides
 * in to show a result text, and an included error layout whose container is shown for retry and
 * restarts loading when clicked. Five LiveData of a HomeFeedsViewModel are observed in slots 0 and
 * 2 to 5, and slot 1 is handled as the included ErrorLayoutBinding. Changes and setVariable() only
 * mark dirty bits and request a rebind. executeBindings() applies the updates whose masks match
 * and then runs the included binding's pass, and invalidateAll(), hasPendingBindings() and
 * setLifecycleOwner() also reach that binding.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.cyveren.douguolite.ui.view.V23StatusBarSpaceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.display.util.DensityUtils;
import app.feed.adapter.FeedAdapter;
import app.home.HomeFeedsViewModel;
import app.ui.listener.IndexedClickListener;
import app.util.AppUtils;

/**
 * Binds the refresh list layout with an included error layout. Dirty bits: 1 loading, 2 included
 * binding, 4 result text, 8 refresh enabled, 16 finish refresh, 32 retry visible, 64 vm,
 * 128 scrollListener, 256 listListener, 512 adapter, 1024 full rebind.
 */
public class RefreshListBindingImpl extends RefreshListBinding implements IndexedClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public final RelativeLayout rootLayout;
    public final LinearLayout tipLayout;
    public final TextView tipText;
    public final View.OnClickListener retryClickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll() narrows it to 1024 before any
     * binding pass reads it.
     */
    public long dirtyFlags = -1L;

    static {
        // Seven slots: 0 root, 1 refresh layout, 2 recycler view, 3 tip bar, 4 tip text, 5 the
        // binding of the v_error_item layout included from the root, and 6 the view found by id
        // v23.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"v_error_item"}, new int[]{5}, new int[]{R.layout.v_error_item});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v23, 6);
    }

    public RefreshListBindingImpl(DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private RefreshListBindingImpl(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Six local fields match the six cases in onFieldChange(). The slot indexes here must agree with
        // the static tables above.
        super(DataBindingComponent, root, 6, (ErrorLayoutBinding) bindings[5], (InterceptRecyclerView) bindings[2], (SmartRefreshLayout) bindings[1], (V23StatusBarSpaceView) bindings[6]);
        // The null check allows the included binding to be absent from the mapped slots; when it
        // is present, it is registered as a child of this binding.
        ErrorLayoutBinding includedBinding = this.errorLayout;
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipLayout = (LinearLayout) bindings[3];
        this.tipLayout.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.tipText.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built once, and attached to retryView only when bit 1024 is set in executeBindings().
        this.retryClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included error binding also counts, so this binding reports pending
        // even with no dirty bits of its own.
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024L;
        }

        // The included binding is reset as well, so every full pass also rebinds the error
        // layout's own views.
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 loading to 1, 1 included binding to 2, 2 result text to 4, 3 refresh
        // enabled to 8, 4 finish refresh to 16, 5 retry visible to 32. Each handler accepts only
        // fieldId 0, and a true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeErrorLayoutLoadingLiveDataLoading((MutableLiveData) object, fieldId);
            case 1:
                // Bit 2 is in no executeBindings() mask, so it only makes hasPendingBindings() report pending
                // work until the next pass clears it.
                return this.onChangeToolbarBinding((ErrorLayoutBinding) object, fieldId);
            case 2:
                return this.onChangeTopviewmodelResultLiveDataLiveData((MutableLiveData) object, fieldId);
            case 3:
                return this.onChangeErrorLayoutRefreshEnabledLiveDataVisible((MutableLiveData) object, fieldId);
            case 4:
                return this.onChangeBindingRefreshFinishState((MutableLiveData) object, fieldId);
            case 5:
                return this.onChangeBindingViewVisible((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeErrorLayoutLoadingLiveDataLoading(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeToolbarBinding(ErrorLayoutBinding viewBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeTopviewmodelResultLiveDataLiveData(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeErrorLayoutRefreshEnabledLiveDataVisible(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeBindingRefreshFinishState(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    private boolean onChangeBindingViewVisible(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle as this binding's.
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting happen under the lock that the setters and change handlers
            // use, so bits set while this pass runs survive for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HomeFeedsViewModel viewModel = this.vm;
        ScrollLoadListener scrollListener = this.scrollListener;
        ListLoadCallback listListener = this.listListener;
        FeedAdapter adapter = this.adapter;
        boolean errorLayoutLoadingState = false;
        String resultText = null;
        boolean errorLayoutRefreshEnabledState = false;
        boolean refreshFinished = false;
        boolean bindingViewVisible = false;
        // 1149 = 1024 + 64 + 32 + 16 + 8 + 4 + 1: a full rebind, a new vm, or any of the
        // five LiveData bits. Each inner mask is 1024 + 64 plus one LiveData bit; for example,
        // 1089 adds 1.
        if ((1149L & dirtyFlags) != 0L) {
            if ((1089L & dirtyFlags) != 0L) {
                // A null vm empties slot 0 and unboxes null to false.
                LiveData<Boolean> loadingLiveData = viewModel != null ? viewModel.loadingLiveData : null;
                this.updateLiveDataRegistration(0, loadingLiveData);
                Boolean loading = loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null;
                errorLayoutLoadingState = ViewDataBinding.safeUnbox(loading);
            }

            if ((1092L & dirtyFlags) != 0L) {
                // With no vm or no value, resultText stays null, and the tip text is set to
                // null below without animation.
                LiveData<String> resultLiveData = viewModel != null ? viewModel.resultLiveData : null;
                this.updateLiveDataRegistration(2, resultLiveData);
                if (resultLiveData != null) {
                    resultText = (String) resultLiveData.getValue();
                }
            }

            if ((1096L & dirtyFlags) != 0L) {
                LiveData<Boolean> refreshEnabledLiveData = viewModel != null ? viewModel.refreshEnabledLiveData : null;
                this.updateLiveDataRegistration(3, refreshEnabledLiveData);
                Boolean refreshEnabled = refreshEnabledLiveData != null ? (Boolean) refreshEnabledLiveData.getValue() : null;
                errorLayoutRefreshEnabledState = ViewDataBinding.safeUnbox(refreshEnabled);
            }

            if ((1104L & dirtyFlags) != 0L) {
                LiveData<Boolean> finishRefreshLiveData = viewModel != null ? viewModel.finishRefreshLiveData : null;
                this.updateLiveDataRegistration(4, finishRefreshLiveData);
                Boolean finishRefresh = finishRefreshLiveData != null ? (Boolean) finishRefreshLiveData.getValue() : null;
                refreshFinished = ViewDataBinding.safeUnbox(finishRefresh);
            }

            if ((1120L & dirtyFlags) != 0L) {
                // With no vm or no value, bindingViewVisible stays false and that is what the
                // error container receives.
                LiveData<Boolean> retryVisibleLiveData = viewModel != null ? viewModel.retryVisibleLiveData : null;
                this.updateLiveDataRegistration(5, retryVisibleLiveData);
                Boolean retryVisible = retryVisibleLiveData != null ? (Boolean) retryVisibleLiveData.getValue() : null;
                bindingViewVisible = ViewDataBinding.safeUnbox(retryVisible);
            }
        }

        // pageModelDirty is nonzero on a full rebind or a new scrollListener (1152 = 1024 + 128),
        // adapterModelDirty on a full rebind or a new listListener (1280 = 1024 + 256), and
        // loadingModelDirty on a full rebind or a new adapter (1536 = 1024 + 512).
        long pageModelDirty = dirtyFlags & 1152L;
        long adapterModelDirty = dirtyFlags & 1280L;
        long loadingModelDirty = dirtyFlags & 1536L;
        // Each apply block uses the same mask as the block above that read its value; with a
        // narrower read mask, it would apply the default false or null instead of the LiveData
        // value.
        if ((1120L & dirtyFlags) != 0L) {
            AppUtils.setVisible(this.errorLayout.container, bindingViewVisible);
        }

        if ((1024L & dirtyFlags) != 0L) {
            this.errorLayout.container.setOnClickListener(this.retryClickListener);
        }

        if ((1092L & dirtyFlags) != 0L) {
            // An empty string, like null, skips the animation, but the text is still set below, so
            // the previous tip is replaced.
            if (!TextUtils.isEmpty(resultText)) {
                // Slide the tip bar in, then back out after 1.5 s.
                this.tipLayout.clearAnimation();
                // The bar starts 32 dp above its resting place. It slides in from 0 to 500 ms,
                // holds until 1500 ms, and slides out from 1500 to 2000 ms, ending 32 dp up again.
                ObjectAnimator slideIn = ObjectAnimator.ofFloat(this.tipLayout, "translationY", new float[]{-DensityUtils.dpToPx(32.0F), 0.0F});
                slideIn.setDuration(500L);
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.tipLayout, "translationY", new float[]{0.0F, -DensityUtils.dpToPx(32.0F)});
                slideOut.setDuration(500L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(slideIn);
                animatorSet.play(slideOut).after(1500L);
                animatorSet.start();
            }

            TextViewBindingAdapter.setText(this.tipText, resultText);
        }

        if (loadingModelDirty != 0L) {
            this.recyclerView.setAdapter(adapter);
        }

        if (pageModelDirty != 0L) {
            this.recyclerView.addOnScrollListener(scrollListener);
        }

        if ((1089L & dirtyFlags) != 0L) {
            AppUtils.bindRecyclerLoading(this.recyclerView, errorLayoutLoadingState);
            AppUtils.bindRefreshLoading(this.refreshLayout, errorLayoutLoadingState);
        }

        if ((1096L & dirtyFlags) != 0L) {
            AppUtils.setRefreshEnabled(this.refreshLayout, errorLayoutRefreshEnabledState);
        }

        // finishRefresh(0) is called only for true; false leaves any running refresh untouched.
        if ((1104L & dirtyFlags) != 0L) {
            SmartRefreshLayout layout = this.refreshLayout;
            if (refreshFinished) {
                layout.finishRefresh(0);
            }
        }

        // The refresh layout receives the same listListener field that onItemClick() reads for
        // retry clicks.
        if (adapterModelDirty != 0L) {
            AppUtils.setRefreshListener(this.refreshLayout, listListener);
        }

        // The included binding's own pass runs last, after this pass has set its container's
        // visibility and click listener.
        executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids: 14 vm (bit 64), 10 scrollListener (128), 7 listListener (256), 1 adapter (512). For
        // example, a new vm sets 64, which every LiveData mask (1089, 1092, 1096, 1104, 1120)
        // includes, so all five LiveData are re-registered against it and reapplied. The 1152,
        // 1280 and 1536 masks lack 64, so the listeners and adapter are left alone.
        if (14 == variableId) {
            this.vm = (HomeFeedsViewModel) variable;
            // The bit is set under the lock that executeBindings() uses to read and clear the flags.
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }

            notifyPropertyChanged(14);
            this.requestRebind();
        } else if (10 == variableId) {
            this.scrollListener = (ScrollLoadListener) variable;
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }

            notifyPropertyChanged(10);
            this.requestRebind();
        } else if (7 == variableId) {
            this.listListener = (ListLoadCallback) variable;
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }

            notifyPropertyChanged(7);
            this.requestRebind();
        } else if (1 == variableId) {
            this.adapter = (FeedAdapter) variable;
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }

            notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            // Any other id stores nothing and returns false.
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void onItemClick(int position, View view) {
        ListLoadCallback listListener = this.listListener;
        boolean hasListListener = listListener != null ? true : false;
        if (hasListListener) {
            listListener.onLoadStart();
        }

    }
}
