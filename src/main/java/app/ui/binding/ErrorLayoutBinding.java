/*
 * Base type for the error layout binding, holding the root LinearLayout as container. The
 * ViewDataBinding constructor receives the component, the root view and the count of observed
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorLayoutBinding  extends ViewDataBinding {

    public final LinearLayout container;

    public ErrorLayoutBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout container, TextView textView, TextView reload, TextView textView1) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
