/*
 * Binds a ratio-framed ad item whose root is a RelativeLayout and which includes a prompt binding
 * and a close binding. Setters store position, adItem and dspBean, set dirty bits 1, 2 and 4, and
 * request a rebind. invalidateAll sets bit 8 and invalidates both children. executeBindings binds
 * the root, image, label and text from the DspBean and forwards the changed values to the
 * children. It then runs the children's bindings in the same pass; pending state and the lifecycle
 * owner also pass down to them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.feed.adapter.FeedAdapter;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public class RatioAdItemBinding extends RatioAdItemBindingBase {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdCloseBindingBase closeBinding;
    @NonNull
    public final TextView adLabel;
    @NonNull
    public final ImageView adImage;
    public long mDirtyFlags;
    @NonNull
    public final AdPromptBindingBase promptBinding;
    @NonNull
    public final RelativeLayout root;

    public RatioAdItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 6 come from binding tags and includes, and 7 comes from the
        // image_container id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RatioAdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 is the ratio frame, slot 1 becomes adText and slot 3 becomes container.
        super(bindingComponent, root, 0, (RatioFrameLayout) bindings[7], (TextView) bindings[1], (LinearLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.adImage = (ImageView) bindings[2];
        this.adImage.setTag(null);
        this.promptBinding = (AdPromptBindingBase) bindings[5];
        // Marking the child as contained routes a rebind the child requests through this parent.
        setContainedBinding(this.promptBinding);
        this.closeBinding = (AdCloseBindingBase) bindings[6];
        setContainedBinding(this.closeBinding);
        this.adLabel = (TextView) bindings[4];
        this.adLabel.setTag(null);
        this.adText.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first under the lock; after that the prompt
            // child is asked, then the close child.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.promptBinding.hasPendingBindings()) {
            return true;
        } else {
            return this.closeBinding.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // A full rebind of the row also fully rebinds both children.
        this.promptBinding.invalidateAll();
        this.closeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children share the row's lifecycle owner, so what they observe follows the same
        // lifecycle.
        this.promptBinding.setLifecycleOwner(lifecycleOwner);
        this.closeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 8, 1 and 2 match the notifyPropertyChanged calls of the setters; any other id
        // returns false.
        if (8 == variableId) {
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
            // Taken and cleared together under the lock, so a concurrent setter's bit survives for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Integer position = this.mPosition;
        FeedAdapter adItem = this.mAdItem;
        DspBean dspBean = this.mDspBean;
        // Mask 12 is dspBean (4) or full invalidation (8). For example, setDspBean alone leaves
        // flags at 4: 4 & 12 is 4, so this block runs, while 4 & 10 and 4 & 9 are both 0, so the
        // adapter and position are not forwarded again.
        if ((dirtyFlags & 12L) != 0L) {
            app.util.AppUtils.bindDspContainer(this.root, dspBean, null);
            app.util.AppUtils.bindDspImage(this.adImage, dspBean, 0);
            this.promptBinding.setDspBean(dspBean);
            this.closeBinding.setDspBean(dspBean);
            app.util.AppUtils.bindDspActionText(this.adLabel, dspBean);
            app.util.AppUtils.bindDspText(this.adText, dspBean);
        }

        // Mask 10 is adItem (2) or full invalidation (8).
        if ((dirtyFlags & 10L) != 0L) {
            this.closeBinding.setAdItem(adItem);
        }

        // Mask 9 is position (1) or full invalidation (8). After invalidateAll the flags are 8, so
        // all three blocks run.
        if ((dirtyFlags & 9L) != 0L) {
            this.closeBinding.setPosition(position);
        }

        // The children are bound only after every value has been pushed to them in this pass.
        executeBindingsOn(this.promptBinding);
        executeBindingsOn(this.closeBinding);
    }

    static {
        // The two included layouts live inside the view at slot 3 and take slots 5 and 6 of the
        // eight.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(3, new String[]{"v_ad_prompt_container", "v_ad_close"}, new int[]{5, 6},
                new int[]{R.layout.v_ad_prompt_container, R.layout.v_ad_close});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_container, 7);
    }
}
