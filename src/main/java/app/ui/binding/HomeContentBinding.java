/*
 * Base type for the home content binding. It keeps the HomeBarWidget view and the two bound
 * variables, a click proxy and a HomeViewModel, which the Impl reads on each executeBindings pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.widget.HomeBarWidget;

import app.viewmodel.HomeViewModel;

public abstract class HomeContentBinding extends ViewDataBinding {

    public final HomeBarWidget homeBar;

    public HomeActivity.ClickProxy clickHandler;

    public HomeViewModel viewModel;

    public HomeContentBinding(Object bindingComponent, View view, int localFieldCount, HomeBarWidget homeBar) {
        super(bindingComponent, view, localFieldCount);
        this.homeBar = homeBar;
    }
}
