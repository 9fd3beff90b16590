/*
 * Abstract binding for a prompt item layout. It keeps the prompt icon and title view as fields set
 * by the constructor, along with a nullable promptText variable. Subclasses implement setPrompt to
 * supply the text that the layout binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PromptItemBinding extends ViewDataBinding {
    public final TextView titleView;
    // variables
    @Nullable
    public String promptText;
    // views
    @NonNull
    public final ImageView promptIcon;

        public PromptItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView promptIcon, LinearLayout promptLayout, TextView firstTextView, TextView secondTextView, TextView titleView, View overTitleView) {
            super(bindingComponent, root, localFieldCount);
        this.promptIcon = promptIcon;
        this.titleView = titleView;
    }

    public abstract void setPrompt(String promptText);
}
