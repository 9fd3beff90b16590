/*
 * Keeps the included TopRecommendBinding as a final field, so the subclass can register it as a
 * contained binding and forward invalidation, pending checks and lifecycle owners to it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class AbstractTopRecommendContainerBinding extends ViewDataBinding {

    public final TopRecommendBinding topRecommendWidget;


    public AbstractTopRecommendContainerBinding(Object bindingComponent, View root, int localFieldCount, TopRecommendBinding topRecommendWidget) {
        super(bindingComponent, root, localFieldCount);
        this.topRecommendWidget = topRecommendWidget;
    }
}
