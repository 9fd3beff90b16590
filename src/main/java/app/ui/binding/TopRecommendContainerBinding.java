/*
 * Wraps the included top recommend widget in a FrameLayout and hands all its work to that include.
 * The container has no variables of its own: executeBindings() clears its flags and executes the
 * include, hasPendingBindings() also asks the include, and invalidateAll() and setLifecycleOwner()
 * forward to it. The dirty bits 0x1, set by onFieldChange(), and 0x2, set by invalidateAll(), only
 * mark that a pass is due.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.cyveren.douguolite.R;

public class TopRecommendContainerBinding extends AbstractTopRecommendContainerBinding {

    public static final IncludedLayouts sIncludes = new IncludedLayouts(2);

    public final FrameLayout frame;

    public long dirtyFlags = -1;

    static {
        // Slot 0, the frame, includes v_top_recommend_widget, whose binding lands in slot 1.
        sIncludes.setIncludes(0,
                new String[]{"v_top_recommend_widget"},
                new int[]{1},
                new int[]{R.layout.v_top_recommend_widget});
    }

    public TopRecommendContainerBinding(@NonNull final DataBindingComponent boundComponent, @NonNull View root) {
        // Two slots and no views looked up by id.
        this(boundComponent, root, mapBindings(boundComponent, root, 2, sIncludes, null));
    }

    private TopRecommendContainerBinding(DataBindingComponent boundComponent, View root, Object[] bindings) {
        // One local field, which onFieldChange() handles as localFieldId 0.
        super(boundComponent, root, 1, (TopRecommendBinding) bindings[1]);
        TopRecommendBinding topRecommendBinding = topRecommendWidget;
        if (topRecommendBinding != null) {
            // Registering the include makes its rebind requests go through this binding.
            setContainedBinding(topRecommendBinding);
        }
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, since every pass takes the same single step.
        synchronized (this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(topRecommendWidget);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 on local field 0 sets 0x1 and returns true. Any other field id returns
        // false. executeBindings() later just clears the bit.
        switch (localFieldId) {
            case 0: {
                TopRecommendBinding changedWidget = (TopRecommendBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts as pending work for this container.
        return topRecommendWidget.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        // The include is invalidated too, so the next pass rebinds it in full.
        topRecommendWidget.invalidateAll();
        requestRebind();
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topRecommendWidget.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, though nothing is stored.
        return true;
    }
}
