/*
 * Observes each page of related notes under a note. Failures are handled as in NoteDetailObserver:
 * errorLiveData when the list is empty, otherwise pendingRefresh and a redraw of the last row. On
 * success offset grows by pageSize, and an end value of 1 turns off further loads. The page's
 * feeds are then appended to the adapter.
 */
package app.settings.listeners;

import androidx.lifecycle.Observer;

import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.kunminx.architecture.data.response.DataResult;

public final class NoteFeedObserver implements Observer {

  public final NoteActivity activity;

  public NoteFeedObserver(NoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {
    DataResult result = (DataResult) o;
    if (!result.getResponseStatus().isSuccess()) {
      if (activity.adapter.isEmpty()) {
        activity.noteViewModel.errorLiveData.setValue(Boolean.TRUE);
      } else {
        activity.adapter.pendingRefresh = true;
        activity.adapter.notifyItemRangeChanged(activity.adapter.getItemCount() - 1, 1);
      }
    } else {
      activity.offset += activity.pageSize;
      if (((NoteDetailBean) result.getResult()).end == 1) {
        activity.scrollListener.canLoadMore = false;
        activity.adapter.isError = true;
      } else {
        activity.scrollListener.canLoadMore = true;
        activity.adapter.isError = false;
      }
      NoteDetailBean noteDetailBean = (NoteDetailBean) result.getResult();
      activity.adapter.appendFeeds(noteDetailBean.feeds);
    }
  }
}
