/*
 * Binds one home bar entry: a title and a divider that together show whether the entry is
 * selected. setHomeBarItem() stores the bean, sets bit 0x1 and requests a rebind;
 * executeBindings() snapshots and clears the bits and, when either bit is set and a bean is
 * present, writes the title, divider visibility, text size, colour and typeface.
 */
package app.ui.binding;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.HomeBarItemBean;

public class HomeBarItemBinding extends AbstractHomeBarItemBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View divider;

    /**
     * Bits: 0x1 a new homeBarItem, 0x2 the full rebind set by invalidateAll().
     */
    public long dirtyFlags = -1;

    public HomeBarItemBinding(@NonNull final DataBindingComponent boundComponent, @NonNull View root) {
        // Three slots, no includes and no views found by id: slot 0 is the root RelativeLayout,
        // slot 1 the title and slot 2 the divider.
        this(boundComponent, root, mapBindings(boundComponent, root, 3, null, null));
    }

    private HomeBarItemBinding(DataBindingComponent boundComponent, View root, Object[] bindings) {
        super(boundComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit 0x2 in place of the initial -1, so the first pass binds
        // whatever bean is set by then.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final HomeBarItemBean homeBarItem = this.homeBarItem;

        // When the bean is null, nothing is bound and the views keep what they show.
        boolean isSelectHomePageBarItem = false;
        boolean isSelectHomePageBarItemNull = (dirtyFlags & 0x3L) != 0;
        if (isSelectHomePageBarItemNull) {
            if (homeBarItem != null) {
                isSelectHomePageBarItem = homeBarItem.isSelect;
            }
        }
        // Example: a bean with isSelect true shows the divider and a bold title in
        // R.color.high_text; false makes the divider INVISIBLE, which keeps its layout space, and
        // gives a normal title in R.color.neutral_text.
        if ((dirtyFlags & 0x3L) != 0 && homeBarItem != null) {
            this.divider.setVisibility(isSelectHomePageBarItem ? View.VISIBLE : View.INVISIBLE);
            this.titleView.setText(homeBarItem.title);
            boolean isSelected = homeBarItem.isSelect;
            // The 18 dip size is written on every bound pass, so only colour and typeface depend
            // on the selection.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            if (isSelected) {
                titleView.setTextColor(App.instance.getColor(R.color.high_text));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTextColor(App.instance.getColor(R.color.neutral_text));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is tracked, so field changes never
        // trigger work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 is the same id setHomeBarItem() passes to notifyPropertyChanged(); any other id
        // returns false and is ignored.
        if (14 == variableId) {
            setHomeBarItem((HomeBarItemBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHomeBarItem(@Nullable HomeBarItemBean homeBarItem) {
        this.homeBarItem = homeBarItem;
        synchronized (this) {
            // OR-ing keeps a pending full-rebind bit, so a bean set before the pass does not
            // cancel it.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
