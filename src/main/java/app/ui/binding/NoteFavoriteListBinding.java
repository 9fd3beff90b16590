/*
 * Binds the favorite-notes list layout to a NoteFragmentViewModel and to the adapter, scroll
 * listener and load callback that setVariable receives. Each change to an input ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose mask matches. Four Boolean LiveData fields of the view model drive the
 * loading state, whether refresh is enabled, and the visibility of the error and empty layouts;
 * their observers are re-registered whenever the view model changes. A click on the error
 * container goes through mCallback3 to onItemClick, which asks the list callback to start loading.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.ui.listener.IndexedClickListener;
import app.login.listener.ListBindingAdapters;
import app.lite.core.ui.state.NoteFragmentViewModel;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.cyveren.douguolite.ui.view.InterceptRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.util.AppUtils;

public class NoteFavoriteListBinding extends NoteListBaseBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Slot 0 (the root) includes two layouts, which land in binding slots 4 and 5; 7 is the total
     * slot count, which the constructor also passes to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes =  new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"v_error_item", "v_empty_view"},
            new int[] {4, 5}, new int[] {R.layout.v_error_item,
                    R.layout.v_empty_view});
        // top_bar has an id but takes part in no expression, so it is mapped straight to slot 6
        // for the base class field.
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 6);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Binding of the included empty-view layout in slot 5. It is separate from the inherited
     * mEmptyViewBinding, whose container follows errorLiveData in executeBindings.
     */
    @NonNull
    public final ClickableLabelBinding emptyViewBinding;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;

    /**
     * mapBindings fills 7 slots: 0 root, 1 image, 2 refresh layout, 3 recycler, 4 and 5 the
     * includes, 6 top bar. The private constructor casts each slot to the type the base class
     * expects, so slot numbers and argument order must stay aligned.
     */
    public NoteFavoriteListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NoteFavoriteListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields and covers ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (ImageView) bindings[1]
            , (ErrorLayoutBinding) bindings[4]
            , (InterceptRecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            , (RelativeLayout) bindings[6]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mImageView.setTag(null);
        // Both included bindings are attached as contained bindings so they follow this one;
        // hasPendingBindings, setLifecycleOwner and executeBindings also forward to each of them.
        setContainedBinding(this.mEmptyViewBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyViewBinding = (ClickableLabelBinding) bindings[5];
        setContainedBinding(this.emptyViewBinding);
        this.mRecyclerView.setTag(null);
        this.mRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback3 = new IndexedClickListener(this, 1);
        // Ends construction with only the 0x200 bit set; every mask in executeBindings contains
        // 0x200, so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 0x200 alone forces a full rebind. The included bindings keep their own dirty
        // state, so they are invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        mEmptyViewBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit of this binding is set or if either included binding still has work.
        // The included bindings are checked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mEmptyViewBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each known id stores the value, sets its own bit and requests a rebind: 14 sets 0x20 (view
     * model), 10 sets 0x40 (scroll listener), 7 sets 0x80 (list callback), 1 sets 0x100 (adapter).
     * Any other id leaves everything unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(14, vm) adds 0x20. In executeBindings, 0x20 is part of masks 0x220,
        // 0x221, 0x222, 0x228 and 0x230, so the observers for all four LiveData are moved to vm
        // and the image is rebound. A value of the wrong type fails the cast with
        // ClassCastException.
        if (14 == variableId) {
            this.mFragmentViewModel = (NoteFragmentViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else if (10 == variableId) {
            this.mScrollListener = (ScrollLoadListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        else if (7 == variableId) {
            this.mListListener = (ListLoadCallback) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else if (1 == variableId) {
            this.mAdapter = (NoteAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing the owner down lets LiveData observed inside the included layouts follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mEmptyViewBinding.setLifecycleOwner(lifecycleOwner);
        emptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id that executeBindings gives to updateLiveDataRegistration: 0 refresh,
     * 1 empty, 3 load more, 4 error. Each handler sets its own bit only when fieldId is 0, which
     * means the whole observed value changed; any other field id is ignored and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentViewModelRefreshLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeFragmentViewModelEmptyLiveData((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeEmptyViewBinding((ErrorLayoutBinding) object, fieldId);
            case 3 :
                return onChangeFragmentViewModelLoadMoreLiveData((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeFragmentViewModelErrorLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 re-runs only the blocks masked with 0x221, which are the refresh reads and the two
     * loading bindings.
     */
    private boolean onChangeFragmentViewModelRefreshLiveData(MutableLiveData FragmentViewModelRefreshLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelEmptyLiveData(MutableLiveData FragmentViewModelEmptyLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyViewBinding(ErrorLayoutBinding EmptyViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelLoadMoreLiveData(MutableLiveData FragmentViewModelLoadMoreLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelErrorLiveData(MutableLiveData FragmentViewModelErrorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock. A change that arrives while views are being
     * updated then sets fresh bits and gets its own pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean refreshLiveData = false;
        boolean emptyLiveData = false;
        boolean loadMoreLiveData = false;
        boolean errorLiveData = false;
        LiveData<Boolean> fragmentViewModelRefreshLiveData = null;
        LiveData<Boolean> fragmentViewModelEmptyLiveData = null;
        LiveData<Boolean> fragmentViewModelLoadMoreLiveData = null;
        LiveData<Boolean> fragmentViewModelErrorLiveData = null;
        // The variables are read into locals once, so every block in this pass uses the same
        // values.
        NoteFragmentViewModel fragmentViewModel = mFragmentViewModel;
        ScrollLoadListener scrollListener = mScrollListener;
        Boolean fragmentViewModelRefreshLiveDataGetValue = null;
        Boolean fragmentViewModelEmptyLiveDataGetValue = null;
        Boolean fragmentViewModelLoadMoreLiveDataGetValue = null;
        Boolean fragmentViewModelErrorLiveDataGetValue = null;
        ListLoadCallback listListener = mListListener;
        NoteAdapter adapter = mAdapter;

        // 0x23b is the union of the four LiveData masks. When none of its bits are set, the four
        // values stay false and the blocks that use them are skipped as well.
        if ((dirtyFlags & 0x23bL) != 0) {


            // A new refresh value (0x1), a new view model (0x20) or a full rebind (0x200) re-reads
            // refreshLiveData.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.refreshLiveData
                        fragmentViewModelRefreshLiveData = fragmentViewModel.refreshLiveData;
                    }
                    // Registering again on each pass points the observer at the current view
                    // model's LiveData, and null is passed when there is no view model. A missing
                    // LiveData or value then unboxes to false.
                    updateLiveDataRegistration(0, fragmentViewModelRefreshLiveData);


                    if (fragmentViewModelRefreshLiveData != null) {
                        // read fragmentViewModel.refreshLiveData.getValue()
                        fragmentViewModelRefreshLiveDataGetValue = fragmentViewModelRefreshLiveData.getValue();
                    }


                    // read safeUnbox(fragmentViewModel.refreshLiveData.getValue())
                    refreshLiveData = ViewDataBinding.safeUnbox(fragmentViewModelRefreshLiveDataGetValue);
            }
            if ((dirtyFlags & 0x222L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.emptyLiveData
                        fragmentViewModelEmptyLiveData = fragmentViewModel.emptyLiveData;
                    }
                    updateLiveDataRegistration(1, fragmentViewModelEmptyLiveData);


                    if (fragmentViewModelEmptyLiveData != null) {
                        // read fragmentViewModel.emptyLiveData.getValue()
                        fragmentViewModelEmptyLiveDataGetValue = fragmentViewModelEmptyLiveData.getValue();
                    }


                    // read safeUnbox(fragmentViewModel.emptyLiveData.getValue())
                    emptyLiveData = ViewDataBinding.safeUnbox(fragmentViewModelEmptyLiveDataGetValue);
            }
            if ((dirtyFlags & 0x228L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.loadMoreLiveData
                        fragmentViewModelLoadMoreLiveData = fragmentViewModel.loadMoreLiveData;
                    }
                    updateLiveDataRegistration(3, fragmentViewModelLoadMoreLiveData);


                    if (fragmentViewModelLoadMoreLiveData != null) {
                        // read fragmentViewModel.loadMoreLiveData.getValue()
                        fragmentViewModelLoadMoreLiveDataGetValue = fragmentViewModelLoadMoreLiveData.getValue();
                    }


                    // read safeUnbox(fragmentViewModel.loadMoreLiveData.getValue())
                    loadMoreLiveData = ViewDataBinding.safeUnbox(fragmentViewModelLoadMoreLiveDataGetValue);
            }
            if ((dirtyFlags & 0x230L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.errorLiveData
                        fragmentViewModelErrorLiveData = fragmentViewModel.errorLiveData;
                    }
                    updateLiveDataRegistration(4, fragmentViewModelErrorLiveData);


                    if (fragmentViewModelErrorLiveData != null) {
                        // read fragmentViewModel.errorLiveData.getValue()
                        fragmentViewModelErrorLiveDataGetValue = fragmentViewModelErrorLiveData.getValue();
                    }


                    // read safeUnbox(fragmentViewModel.errorLiveData.getValue())
                    errorLiveData = ViewDataBinding.safeUnbox(fragmentViewModelErrorLiveDataGetValue);
            }
        }
        // The image does not depend on any LiveData; it is bound only on a full rebind or when the
        // view model changes.
        if ((dirtyFlags & 0x220L) != 0) {
            app.util.AppUtils.bindImageView(this.mImageView);
        }
        // The error container is shown only while errorLiveData holds true.
        if ((dirtyFlags & 0x230L) != 0) {
            app.util.AppUtils.setVisible(this.mEmptyViewBinding.container, errorLiveData);
        }
        // The click listener is set only on a full rebind, because nothing else sets 0x200.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mEmptyViewBinding.container.setOnClickListener(mCallback3);
        }
        // The empty layout's root follows emptyLiveData, which is false when the view model or its
        // value is null.
        if ((dirtyFlags & 0x222L) != 0) {
            app.util.AppUtils.setVisible(this.emptyViewBinding.root, emptyLiveData);
        }
        // The listener is added whenever bit 0x40 or 0x200 is set.
        if ((dirtyFlags & 0x240L) != 0) {
            this.mRecyclerView.addOnScrollListener(scrollListener);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            ListBindingAdapters.setAdapter(this.mRecyclerView, adapter);
        }
        // Example: a refresh emission sets only 0x1. Since 0x1 & 0x221 is non-zero, both loading
        // bindings get the new value; the error, empty, load-more, adapter and listener blocks are
        // skipped because their masks lack 0x1.
        if ((dirtyFlags & 0x221L) != 0) {
            app.util.AppUtils.bindRecyclerLoading(this.mRecyclerView, refreshLiveData);
            app.util.AppUtils.bindRefreshLoading(this.mRefreshLayout, refreshLiveData);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            app.util.AppUtils.setRefreshEnabled(this.mRefreshLayout, loadMoreLiveData);
        }
        // The refresh layout gets the list callback again only when setVariable(7) or a full
        // rebind marks 0x80 or 0x200.
        if ((dirtyFlags & 0x280L) != 0) {
            app.util.AppUtils.setRefreshListener(this.mRefreshLayout, listListener);
        }
        // The included bindings run after this binding's own views, each working from its own
        // dirty state.
        executeBindingsOn(mEmptyViewBinding);
        executeBindingsOn(emptyViewBinding);
    }

    /**
     * Ignores the position and the clicked view. mCallback3 is built with this binding as its
     * callback and index 1, and the click only asks the list callback, when one is set, to start
     * loading.
     */
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        ListLoadCallback listListener = mListListener;
        boolean listListenerJavaLangObjectNull = false;



        listListenerJavaLangObjectNull = (listListener) != (null);
        if (listListenerJavaLangObjectNull) {

            listListener.onLoadStart();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel.refreshLiveData
        flag 1 (0x2L): fragmentViewModel.emptyLiveData
        flag 2 (0x4L): mEmptyViewBinding
        flag 3 (0x8L): fragmentViewModel.loadMoreLiveData
        flag 4 (0x10L): fragmentViewModel.errorLiveData
        flag 5 (0x20L): fragmentViewModel
        flag 6 (0x40L): scrollListener
        flag 7 (0x80L): listListener
        flag 8 (0x100L): adapter
        flag 9 (0x200L): null
    flag mapping end*/
}
