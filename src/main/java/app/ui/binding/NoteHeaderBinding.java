/*
 * Abstract binding for the note header layout. It holds the included prompt item binding, which is
 * fixed at construction, and a nullable NoteViewModel field, headerData, for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appkit.main.core.ui.viewmodel.NoteViewModel;

public abstract class NoteHeaderBinding extends ViewDataBinding {
    // variables
    @Nullable
    public NoteViewModel headerData;
    // views
    @NonNull
    public final PromptItemBinding promptBinding;

        public NoteHeaderBinding(Object bindingComponent, View root, int localFieldCount, PromptItemBinding promptBinding) {
            super(bindingComponent, root, localFieldCount);
        this.promptBinding = promptBinding;
    }
}
