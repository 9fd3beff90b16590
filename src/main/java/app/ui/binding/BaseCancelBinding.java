/*
 * Abstract data-binding base for a layout with a cancel label and an image: it keeps the image
 * view a subclass passes in and exposes a nullable NoteViewModel item that subclasses set and read
 * when binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appkit.main.core.ui.viewmodel.NoteViewModel;

public abstract class BaseCancelBinding extends ViewDataBinding {

  public BaseCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           TextView cancel, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @Nullable
  public final ImageView imageView;
  @Nullable
  public NoteViewModel item;
}
