/*
 * Base type for the user card binding. It holds the bound UserBean and declares setUser, which the
 * Impl implements to mark the binding dirty and request a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.data.bean.UserBean;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public abstract class UserCardBinding extends ViewDataBinding {

    public UserBean user;

    public UserCardBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout layoutNoLogin, RatioFrameLayout topContainer) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setUser(UserBean user);

}
