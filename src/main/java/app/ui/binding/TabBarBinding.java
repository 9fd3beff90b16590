/*
 * Base type for the home tab bar binding. It holds the HomeViewModel and click proxy variables and
 * declares their setters, which the Impl implements to set dirty bits and request a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.activity.HomeActivity;

import app.viewmodel.HomeViewModel;

public abstract class TabBarBinding extends ViewDataBinding {

    public HomeViewModel viewModel;

    public HomeActivity.ClickProxy clickHandler;

    public TabBarBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setClickHandler(HomeActivity.ClickProxy clickHandler);

    public abstract void setViewModel(HomeViewModel viewModel);

}
