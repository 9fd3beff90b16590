/*
 * Binds a LinearLayout holding one label and gives the label a HomeRedirectClickListener. With no
 * variables, the only trigger is invalidateAll(), which the constructor calls: it sets bit 0x1 and
 * requests a rebind, and the next executeBindings() pass takes the bit and installs the listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.cyveren.douguolite.R;

import app.login.listener.HomeRedirectClickListener;

public class ClickableLabelBinding extends AbstractEmptyBinding {

    @NonNull
    public final LinearLayout root;

    public final TextView label;

    /**
     * Only bit 0x1 is used, and invalidateAll() sets it.
     */
    public long dirtyFlags = -1;

    public ClickableLabelBinding(@NonNull final DataBindingComponent boundComponent, @NonNull View root) {
        // Two slots, no includes and no views found by id: slot 0 is the root layout and slot 1
        // the label.
        this(boundComponent, root, mapBindings(boundComponent, root, 2, null, null));
    }

    private ClickableLabelBinding(DataBindingComponent boundComponent, View root, Object[] bindings) {
        super(boundComponent, root, 0);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        // The R.id.dataBinding tag on the root lets this binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so an invalidateAll() after
            // this point sets the bit again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Each full pass after invalidateAll() installs a new HomeRedirectClickListener, replacing any
        // earlier one.
        if ((dirtyFlags & 0x1L) != 0) {
            this.label.setOnClickListener(new HomeRedirectClickListener());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is tracked, so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, though nothing is stored.
        return true;
    }
}
