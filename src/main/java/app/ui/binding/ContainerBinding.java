/*
 * Abstract binding whose only kept view is a RelativeLayout, rootLayout, plus a public
 * SplashViewModel variable; the constructor stores the view and nothing else.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.SplashViewModel;

public abstract class ContainerBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public SplashViewModel viewModel;

    public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
