package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteBrowseHistoryActivity;

/**
 * Opens the list of notes the user has looked at (Mine tab history entry).
 */
public class HistoryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        context.startActivity(new Intent(context, NoteBrowseHistoryActivity.class));
    }
}
