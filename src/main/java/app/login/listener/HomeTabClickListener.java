/*
 * Calls selectItem on the HomeActivity held by the ClickProxy. The position is fixed when the
 * listener is built, whichever view is tapped.
 */
package app.login.listener;

import android.view.View;

import com.cyveren.douguolite.ui.activity.HomeActivity;

public class HomeTabClickListener implements View.OnClickListener {
    public final HomeActivity.ClickProxy holder;
    public final int position;

    public HomeTabClickListener(HomeActivity.ClickProxy holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.homeActivity.selectItem(position);
    }
}
