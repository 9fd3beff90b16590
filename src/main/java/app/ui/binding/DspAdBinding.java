/*
 * Binds a Dsp ad item: three images, an action text, a text view and two included layouts, a
 * prompt and a close control, all driven by the position, itemViewModel and dspBean variables.
 * Each setter records its own dirty bit under the lock and requests a rebind; executeBindings()
 * takes and clears the bits, then pushes only the affected values to views and includes. The bean
 * reaches both includes, while itemViewModel and position reach only the close include. Both
 * includes are registered as contained bindings, and invalidateAll(), hasPendingBindings() and
 * setLifecycleOwner() all cascade into them.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;

import app.feed.adapter.FeedAdapter;
import app.util.AppUtils;

public class DspAdBinding extends AbstractDspBinding {

    /**
     * Sized to the ten binding slots; the static block records that the layout in slot 5 includes
     * v_ad_prompt_container and v_ad_close, whose bindings land in slots 7 and 8.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(10);

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull

    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView0;
    @NonNull
    public final android.widget.ImageView imageView1;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final TextView actionText;

    @NonNull
    public final AdPromptBindingBase promptBinding;
    @NonNull
    public final AdCloseBindingBase closeBinding;

    /**
     * Bits: 0x1 position, 0x2 itemViewModel, 0x4 dspBean, 0x8 full rebind set by invalidateAll().
     */
    public long dirtyFlags = -1;

    static {
        sIncludes.setIncludes(5, new String[]{"v_ad_prompt_container", "v_ad_close"}, new int[]{7, 8}, new int[]{R.layout.v_ad_prompt_container, R.layout.v_ad_close});
        // R.id.image_container is found by its id rather than by a binding tag and stored in slot
        // 9.
        sViewsWithIds.put(R.id.image_container, 9);
    }

    public DspAdBinding(@NonNull final DataBindingComponent boundComponent, @NonNull View root) {
        this(boundComponent, root, mapBindings(boundComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DspAdBinding(DataBindingComponent boundComponent, View root, Object[] bindings) {
        // Slot 1 becomes textView, and slot 5, the layout that hosts both includes, becomes the
        // container field.
        super(boundComponent, root, 0, (LinearLayout) bindings[9], (TextView) bindings[1], (LinearLayout) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView0 = (ImageView) bindings[2];
        this.imageView0.setTag(null);
        this.imageView1 = (ImageView) bindings[3];
        this.imageView1.setTag(null);
        this.imageView2 = (ImageView) bindings[4];
        this.imageView2.setTag(null);
        // The include bindings are built by mapBindings; setContainedBinding makes their rebind
        // requests go through this binding.
        this.promptBinding = (AdPromptBindingBase) bindings[7];
        if (this.promptBinding != null) {
            setContainedBinding(this.promptBinding);
        }
        this.closeBinding = (AdCloseBindingBase) bindings[8];
        if (this.closeBinding != null) {
            setContainedBinding(this.closeBinding);
        }
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.textView.setTag(null);
        this.container.setTag(null);
        // The R.id.dataBinding tag on the root lets this binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with the full-rebind bit, so the first pass binds every view
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        Integer position = null;
        FeedAdapter itemViewModel = null;
        DspBean dspBean = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A setter that overlaps this pass either has its bit in the snapshot or leaves it set for
        // the next pass, so its value is not lost.
        position = this.position;
        itemViewModel = this.itemViewModel;
        dspBean = this.dspBean;

        // Mask 0xc joins the dspBean bit and the full-rebind bit. Example: after setDspBean() then
        // setPosition() the snapshot is 0x5; 0x5 & 0xc is 0x4, so the bean views rebind, 0x5 & 0xa
        // is 0, so setAdItem is skipped, and 0x5 & 0x9 is 0x1, so the close include gets the
        // position.
        boolean dspBeanNull = (dirtyFlags & 0xcL) != 0;
        if (dspBeanNull) {
            AppUtils.bindDspContainer(this.rootLayout, dspBean, null);
            AppUtils.bindDspImage(this.imageView0, dspBean, 0);
            AppUtils.bindDspImage(this.imageView1, dspBean, 1);
            AppUtils.bindDspImage(this.imageView2, dspBean, 2);

            // Each include takes the bean through its own setter, which sets its own dirty bit, so
            // the executeBindingsOn() calls at the end apply it in this same pass.
            this.promptBinding.setDspBean(dspBean);
            this.closeBinding.setDspBean(dspBean);
            AppUtils.bindDspActionText(this.actionText, dspBean);
            AppUtils.bindDspText(this.textView, dspBean);
        }
        // Mask 0xa is the itemViewModel bit or the full rebind; the adapter is handed to the close
        // include as its ad item.
        if ((dirtyFlags & 0xaL) != 0) {
            this.closeBinding.setAdItem(itemViewModel);
        }
        // Mask 0x9 is the position bit or the full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            this.closeBinding.setPosition(position);
        }
        // Both includes are executed on every pass, even when none of this binding's flags were set.
        executeBindingsOn(this.promptBinding);
        executeBindingsOn(this.closeBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, because this binding is what
        // executes them.
        if (promptBinding.hasPendingBindings()) {
            return true;
        }
        if (closeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigning 8 drops other pending bits, harmlessly, as 8 lies in every mask executeBindings()
     * tests. Both includes are reset as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        // The includes are invalidated before requestRebind(), so the coming pass rebinds them in
        // full as well.
        promptBinding.invalidateAll();
        closeBinding.invalidateAll();
        requestRebind();
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        this.promptBinding.setLifecycleOwner(lifecycleOwner);
        this.closeBinding.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is tracked, so field changes never
        // need work here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id here is the same one its setter passes to notifyPropertyChanged(); any other id
        // returns false and nothing is stored.
        if (8 == variableId) {
            setPosition((Integer) variable);
        } else if (1 == variableId) {
            setItemViewModel((FeedAdapter) variable);
        } else if (2 == variableId) {
            setDspBean((DspBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable FeedAdapter itemViewModel) {
        // Each setter stores the value first, then sets its bit under the lock, announces the
        // change and requests a rebind, so the field is already written when a pass sees the bit.
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDspBean(@Nullable DspBean dspBean) {
        this.dspBean = dspBean;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
