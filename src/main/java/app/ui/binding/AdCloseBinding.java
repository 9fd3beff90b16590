/*
 * Binds the close control of an ad item. Three setters store a position, a feed adapter and a
 * DspBean, and each one sets its own bit in mDirtyFlags and asks for a rebind: 1 for position, 2
 * for adItem and 4 for dspBean. A full invalidation sets bit 8. executeBindings later turns the
 * values current at that moment into a click listener on closeContainer. Parent ad item bindings
 * push all three values in and then run this binding's executeBindings themselves.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.feed.adapter.FeedAdapter;
import app.login.listener.DspCloseClickListener;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;

public class AdCloseBinding extends AdCloseBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout closeContainer;
    /**
     * Read and written only under synchronized(this); executeBindings reads it and clears it in
     * one locked step.
     */
    public long mDirtyFlags;

    public AdCloseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 comes from the binding tag and slot 1 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.closeContainer = (LinearLayout) bindings[0];
        this.closeContainer.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with the full-invalidation bit, so the first pass applies
        // every value.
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
        // Ids 8, 1 and 2 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable was not taken.
        if (8 == variableId) {
            // The cast throws ClassCastException if a value that is not an Integer arrives under
            // id 8.
            this.setPosition((Integer)variable);
        } else if (1 == variableId) {
            this.setAdItem((FeedAdapter)variable);
        } else if (2 == variableId) {
            this.setDspBean((DspBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        // Only schedules executeBindings; no view changes during this call.
        super.requestRebind();
    }

    @Override
    public void setAdItem(@Nullable FeedAdapter AdItem) {
        this.mAdItem = AdItem;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDspBean(@Nullable DspBean DspBean) {
        this.mDspBean = DspBean;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(2);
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
            // Copying and clearing under the lock means a setter that runs during the pass sets
            // its bit for the next pass, and that bit is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Integer position = this.mPosition;
        FeedAdapter adItem = this.mAdItem;
        DspBean dspBean = this.mDspBean;
        int safeUnboxPosition = 0;
        // Mask 15 covers every bit, so any pending change counts. A null position becomes 0; for
        // example, a new DspBean with position null gives a listener built with position 0.
        if ((dirtyFlags & 15L) != 0L && position != null) {
            safeUnboxPosition = position;
        }

        // When dspBean is null no listener is set, and closeContainer keeps whatever listener it
        // had before.
        if ((dirtyFlags & 15L) != 0L && dspBean != null) {
            this.closeContainer.setOnClickListener(new DspCloseClickListener(dspBean, adItem, safeUnboxPosition));
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_container, 1);
    }
}
