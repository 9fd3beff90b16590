/*
 * Binds a recommendation widget layout that has no variables and no observed data. The constructor
 * maps five views into base-class fields, and the binding cycle only handles one dirty bit:
 * invalidateAll() sets it and requests a rebind, executeBindings() clears it, and
 * hasPendingBindings() is true only in between.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.view.RatioImageView;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;
import androidx.viewpager.widget.ViewPager;
import com.kunminx.architecture.ui.viewpagerindicator.CirclePageIndicator;
import com.kunminx.architecture.ui.viewpagerindicator.ReactPageIndicator;

public class TopRecommendBindingImpl extends TopRecommendBinding {

    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_pager, 1);
        viewsWithIds.put(R.id.splash_transition, 2);
        viewsWithIds.put(R.id.circle_page_indicator, 3);
        viewsWithIds.put(R.id.react_page_indicator, 4);
    }

    public TopRecommendBindingImpl(DataBindingComponent DataBindingComponent, View root) {
        // Five slots: 0 the root TopRecommendWidget, 1 the ViewPager, 2 the RatioImageView, 3 the
        // CirclePageIndicator and 4 the ReactPageIndicator; slots 1 to 4 come from the id table.
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 5, null, viewsWithIds));
    }

    private TopRecommendBindingImpl(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange() having no cases.
        super(DataBindingComponent, root, 0, (CirclePageIndicator) bindings[3], (ReactPageIndicator) bindings[4], (RatioImageView) bindings[2], (TopRecommendWidget) bindings[0], (ViewPager) bindings[1]);
        this.recommendWidget.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit used; executeBindings() just clears it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so every change callback returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, though nothing is stored or marked dirty.
        boolean variableSet = true;
        return variableSet;
    }
}
