/*
 * Abstract base for UserPhotoBinding; the constructor accepts seven views but keeps only the root
 * RelativeLayout, as contentContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.ui.view.RatioImageView;

public abstract class UserPhotoBindingBase extends ViewDataBinding {
    public final RelativeLayout contentContainer;

    public UserPhotoBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgUserPhotoPendant, ImageView outLine, RelativeLayout userOtherContainer, RatioImageView userPhoto, RelativeLayout userPhotoContainer, RelativeLayout contentContainer, ImageView userVerified) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
    }
}
