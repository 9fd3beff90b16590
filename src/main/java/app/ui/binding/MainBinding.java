/*
 * Base type for the main screen binding. It keeps the root RelativeLayout and the click proxy and
 * MainViewModel variables; the binding calls are those of ViewDataBinding, which it extends.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.MainActivity;

import app.viewmodel.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public MainActivity.ClickProxy clickHandler;

    public MainViewModel viewModel;

    public MainBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
