/*
 * Binds the error layout, which has no variables or expressions. Construction finds the views,
 * tags the root with this binding and marks it dirty; executeBindings only clears that mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;

import androidx.databinding.DataBindingComponent;

public class ErrorLayoutBindingImpl extends ErrorLayoutBinding {

    /**
     * Maps the error text, reload and setting view ids to slots 1 to 3 of the array that
     * mapBindings fills; slot 0 is the root container.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.error_text, 1);
        sViewsWithIds.put(R.id.reload, 2);
        sViewsWithIds.put(R.id.setting, 3);
    }
    public long mDirtyFlags = -1;

    public ErrorLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ErrorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);

        // The layout tag used to find this view is no longer needed, so it is cleared.
        this.container.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * With no expressions to apply, this only clears the flags, which makes hasPendingBindings() false
     * afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets 0x1 so the binding reports pending changes until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (localFieldCount 0), so field changes never mark the binding
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
