/*
 * Binds the two home tab bars. Bar data comes from the view model's barItems ObservableField,
 * observed at slot 0, and click listeners are built from the click proxy with tab indexes 0 and 1.
 * The bits are 0x1 barItems changed, 0x2 viewModel set, 0x4 clickHandler set and 0x8 full
 * invalidate. executeBindings takes and clears them under the lock and updates only the matching
 * parts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.HomeBarItemBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.widget.BarWidget;

import java.util.ArrayList;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.viewmodel.HomeViewModel;

import app.login.listener.HomeTabClickListener;

public class TabBarBindingImpl extends TabBarBinding{

    public long mDirtyFlags = -1;

    public final LinearLayout rootLayout;
    public final BarWidget barFirst;
    public final BarWidget barSecond;

    public TabBarBindingImpl(DataBindingComponent bindingComponent, View root) {

        // 3 slots found by layout tag: 0 root, 1 first bar, 2 second bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single observed barItems, index 0 in onFieldChange().
        super(bindingComponent, root, 1);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.barFirst = (BarWidget) bindings[1];
        this.barFirst.setTag(null);

        this.barSecond = (BarWidget) bindings[2];
        this.barSecond.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        HomeViewModel viewModelCopy = this.viewModel;
        HomeActivity.ClickProxy clickHandlerCopy = this.clickHandler;

        com.cyveren.douguolite.data.bean.HomeBarItemBean barSecondBarItem1 = null;
        com.cyveren.douguolite.data.bean.HomeBarItemBean barSecondBarItem2 = null;
        // 0xb is barItems, viewModel or full invalidate.
        long dirtyFlagsCopy = dirtyFlags & 0xbL;
        if (dirtyFlagsCopy != 0) {
            ObservableField barItems = viewModelCopy != null ? viewModelCopy.barItems : null;
            // Registering slot 0 makes later changes to barItems call onFieldChange with index 0,
            // which sets bit 0x1; a null field drops the registration.
            updateRegistration(0, barItems);
            java.util.ArrayList<HomeBarItemBean> valBarSecond = barItems != null ? (ArrayList<HomeBarItemBean>) barItems.get() : null;
            if (valBarSecond != null) {
                // The list must hold at least two items, or get(1) throws
                // IndexOutOfBoundsException. Item 0 goes to the first bar and item 1 to the
                // second. A null view model, field or list passes null to both bars.
                barSecondBarItem2 = valBarSecond.get(1);
                barSecondBarItem1 = valBarSecond.get(0);
            }
        }

        // 0xc is clickHandler or full invalidate. Example: if only setClickHandler ran, the flags
        // are 0x4, so bar data is skipped and both listeners are rebuilt with the new proxy.
        long dirtyFlagsClickHandler = dirtyFlags & 0xc;
        if ((dirtyFlagsCopy) != 0) {
            this.barFirst.setData(barSecondBarItem1);
            this.barSecond.setData(barSecondBarItem2);
        }
        if ((dirtyFlagsClickHandler) != 0) {
            // The second argument is the tab index the listener is built with: 0 for the first bar
            // and 1 for the second.
            this.barFirst.setOnClickListener(new HomeTabClickListener(clickHandlerCopy, 0));
            this.barSecond.setOnClickListener(new HomeTabClickListener(clickHandlerCopy, 1));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingId) {
        switch (index) {
            case 0: {
                return onChangeViewModelBackgroundBar((ObservableField) obj, bindingId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelBackgroundBar(ObservableField viewModelBackgroundBar, int bindingId) {
        // bindingId 0 is a change of the whole field value; other ids return false.
        if (bindingId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((HomeViewModel) variable);
        }  else if (4 == variableId) {
            setClickHandler((HomeActivity.ClickProxy) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Each setter marks its own bit (0x4 here, 0x2 for viewModel) before calling requestRebind().
     */
    @Override
    public void setClickHandler(HomeActivity.ClickProxy clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only matches the 0xb mask, so a new view model refreshes the bar data but keeps the
     * current listeners.
     */
    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
