/*
 * Abstract base holding one ImageView and a TitleViewModel variable; WebPageBinding extends it,
 * stores viewModel through setVariable() id 14 and reads it in executeBindings().
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.lite.main.ui.state.TitleViewModel;

public abstract class ImageBindingBase extends ViewDataBinding {
    public final ImageView imageView;

    public TitleViewModel viewModel;

    public ImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
