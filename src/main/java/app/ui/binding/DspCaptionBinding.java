package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;

/**
 * Binds a DspBean's caption into the prompt text. Bit 1 of dirtyFlags marks a new bean and bit 2
 * is the full rebind set by invalidateAll().
 */
public class DspCaptionBinding extends AdPromptBindingBase {

    public long dirtyFlags = -1;

    public DspCaptionBinding(@NonNull final DataBindingComponent boundComponent, @NonNull View root) {
        this(boundComponent, root, mapBindings(boundComponent, root, 2, null, null));
    }

    private DspCaptionBinding(DataBindingComponent boundComponent, View root, Object[] bindings) {
        super(boundComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
        promptContainer.setTag(null);
        promptText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock the setter uses, so a bean set during
        // this pass marks a bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DspBean dspBean = this.mDspBean;

        // Mask 3 covers both bits, so the pass after invalidateAll() runs even if no bean was ever set.
        boolean dspBeanNull = (dirtyFlags & 3) != 0;
        if (dspBeanNull) {
            if (dspBean != null) {
                CyverenBean cyverenBean = null;
                // Channel 1 takes the text from cyverenBean and channel 0 from caption. Any other
                // channel, or a null cyverenBean, leaves the previous text in place.
                switch (dspBean.channel) {
                    case 1:
                        cyverenBean = dspBean.cyverenBean;
                        if (cyverenBean == null) {
                            return;
                        }
                        promptText.setText(cyverenBean.cap);
                        break;
                    case 0:
                        promptText.setText(dspBean.caption);
                        break;
                }
            }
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
            dirtyFlags = 2;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Other ids return false.
        if (2 == variableId) {
            setDspBean((DspBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDspBean(@Nullable DspBean dspBean) {
        this.mDspBean = dspBean;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
