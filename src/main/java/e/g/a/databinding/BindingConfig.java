/*
 * Fixed description of what to bind: a layout id, the main variable id with its ViewModel, and
 * extra variables keyed by variable id, read by DataBindingActivity and DataBindingFragment.
 */
package e.g.a.databinding;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

public class BindingConfig {

    public final int layoutId;
    public final int variableId;
    public final ViewModel viewModel;
    public final SparseArray<Object> extraBindings = new SparseArray<>();

    public BindingConfig(Integer layoutId, Integer variableId, ViewModel viewModel) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.viewModel = viewModel;
    }


    /**
     * The first value stored for a key wins, e.g. adding key 5 with a and then with b keeps a;
     * returns this so calls can be chained.
     */
    public BindingConfig addExtraBinding(Integer viewId, Object viewModelOrListener) {
        if (extraBindings.get(viewId) == null) {
            extraBindings.put(viewId, viewModelOrListener);
        }

        return this;
    }
}
