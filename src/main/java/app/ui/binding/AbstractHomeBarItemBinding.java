/*
 * Holds the title TextView, fixed at construction, and the homeBarItem variable; subclasses
 * implement setHomeBarItem(), which in HomeBarItemBinding stores the bean, sets a dirty bit and
 * requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.HomeBarItemBean;

abstract public class AbstractHomeBarItemBinding extends ViewDataBinding {

    public final TextView titleView;

    public HomeBarItemBean homeBarItem;

    public AbstractHomeBarItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setHomeBarItem(@Nullable HomeBarItemBean homeBarItem);
}
