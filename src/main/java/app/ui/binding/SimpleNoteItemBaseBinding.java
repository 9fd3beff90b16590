/*
 * Holds the nickname and title views and the bound note shared by note item layouts; the image
 * container and user info arguments are accepted but not stored. Subclasses such as
 * ThreeImageNoteItemBinding implement setNote to store the note and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.SimpleNoteBean;

public abstract class SimpleNoteItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView mNicknameView;
    @NonNull
    public final TextView mTitleView;
    // variables
    @Bindable
    public SimpleNoteBean mNote;

    public SimpleNoteItemBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout imageContainer, TextView nickname, TextView title, LinearLayout userInfo) {
        super(bindingComponent, root, localFieldCount);
        this.mNicknameView = nickname;
        this.mTitleView = title;
    }

    public abstract void setNote(@Nullable SimpleNoteBean note);
}
