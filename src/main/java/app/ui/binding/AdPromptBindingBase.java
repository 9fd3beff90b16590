/*
 * Base of the ad prompt binding. It holds the prompt container view, the prompt text view and the
 * bindable DspBean, and declares setDspBean. Parent ad item bindings call setDspBean with their
 * own bean before they run this binding's executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.DspBean;

public abstract class AdPromptBindingBase extends ViewDataBinding {
    @Bindable
    public DspBean mDspBean;
    @NonNull
    public final LinearLayout promptContainer;
    @NonNull
    public final TextView promptText;

    public AdPromptBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView promptText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promptContainer = container;
        this.promptText = promptText;
    }

    public abstract void setDspBean(@Nullable DspBean bean);
}
