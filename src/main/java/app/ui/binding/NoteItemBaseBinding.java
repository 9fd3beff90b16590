/*
 * Holds the views shared by note row bindings (title, content, favorite icon and favorite count)
 * plus the bindable note, which subclasses such as NoteContentBinding store in setNote before
 * scheduling a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.NoteBean;

public abstract class NoteItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView favoriteCountView;
    @NonNull
    public final ImageView favoriteIcon;
    /**
     * Read by the subclass's executeBindings; set it through setNote so the dirty bit and rebind
     * request are applied.
     */
    @Bindable
    public NoteBean mNote;
    @NonNull
    public final TextView titleView;

    public NoteItemBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull TextView contentView, @NonNull TextView favoriteCountView, @NonNull ImageView favoriteIcon, @NonNull TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.favoriteCountView = favoriteCountView;
        this.favoriteIcon = favoriteIcon;
        this.titleView = titleView;
    }

    public abstract void setNote(@Nullable NoteBean noteBean);

}
