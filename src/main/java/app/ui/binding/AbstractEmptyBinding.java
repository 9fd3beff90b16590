/*
 * Declares no views or variables; it only passes the component, root view and local field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class AbstractEmptyBinding extends ViewDataBinding {

    public AbstractEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
