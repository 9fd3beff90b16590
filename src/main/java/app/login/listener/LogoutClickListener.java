/*
 * On a tap, removes the saved NOTE_DETAIL_BEAN preference and posts true to the view model's
 * emptyLiveData. It then empties the adapter and drops its footer before a full refresh.
 */
package app.login.listener;

import android.view.View;

import app.feed.adapter.FeedAdapter;
import app.lite.core.ui.note.NoteViewModel;

import e.g.a.util.SpUtils;

public class LogoutClickListener implements View.OnClickListener {
    public final NoteViewModel viewModel;
    public final FeedAdapter adapter;

    public LogoutClickListener(NoteViewModel viewModel, FeedAdapter adapter) {
        this.viewModel = viewModel;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SpUtils.getInstance().preferences.edit().remove("NOTE_DETAIL_BEAN").apply();
        // postValue delivers later on the main thread, after the adapter has already been cleared.
        viewModel.emptyLiveData.postValue(Boolean.TRUE);
        adapter.clearItems();
        // Nothing is left to page, so the footer row goes too.
        adapter.hasFooter = false;
        adapter.notifyDataSetChanged();

    }
}
