/*
 * Starts NoteBrowseHistoryActivity whenever the view it is attached to is tapped. It launches from
 * the tapped view's own context and passes no extras.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteBrowseHistoryActivity;

public class BrowseHistoryClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, NoteBrowseHistoryActivity.class);
        context.startActivity(intent);
    }
}
