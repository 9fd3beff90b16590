/*
 * Observes each page of the favorite-notes list. offset counts the rows requested so far: 0 means
 * a first page or a refresh. Each successful page advances offset by pageSize, so with pageSize 20
 * the third page is requested at offset 40. A page's end flag decides whether the scroll listener
 * may load more. The note and recipe collect ids from the response are kept on the activity.
 */
package app.settings.listeners;

import androidx.lifecycle.Observer;

import com.cyveren.douguolite.data.bean.NoteFavoriteListBean;
import com.cyveren.douguolite.ui.activity.NoteFavoriteListActivity;
import com.kunminx.architecture.data.response.DataResult;

public final class NoteFavoriteObserver implements Observer {

  public final NoteFavoriteListActivity activity;

  public NoteFavoriteObserver(NoteFavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {
    DataResult result = (DataResult) o;
    // This runs before the success check, so a failed first load also stops the refresh.
    if (activity.offset == 0) {
      activity.favoritesViewModel.loadMoreLiveData.setValue(Boolean.TRUE);
      // The first page ends the refresh, so the list takes touches again and the spinner stops.
      activity.favoritesViewModel.refreshLiveData.setValue(Boolean.FALSE);
    }
    if (!result.getResponseStatus().isSuccess()) {
      if (activity.adapter.isEmpty()) {
        activity.favoritesViewModel.errorLiveData.setValue(Boolean.TRUE);
      } else {
        activity.adapter.pendingRefresh = true;
        activity.adapter.notifyItemRangeChanged(activity.adapter.getItemCount() - 1, 1);
      }
    } else {
      NoteFavoriteListBean noteFavoriteListBean = (NoteFavoriteListBean) result.getResult();
      // A first page (also after a pull to refresh) replaces the rows listed so far.
      if (activity.offset == 0) {
        activity.adapter.clearItems();
        activity.favoritesViewModel.emptyLiveData.setValue(Boolean.FALSE);
      }
      // An empty first page shows the empty text and forces end to 1, so loading more is turned
      // off below.
      if (activity.offset == 0 && noteFavoriteListBean.notes.size() == 0) {
        activity.adapter.emptyText = "暂无数据";
        activity.favoritesViewModel.emptyLiveData.setValue(Boolean.TRUE);
        ((NoteFavoriteListBean) result.getResult()).end = 1;
      }
      activity.offset += activity.pageSize;
      activity.noteCollectId = noteFavoriteListBean.note_collect_id;
      activity.recipeCollectId = noteFavoriteListBean.recipe_collect_id;
      if (noteFavoriteListBean.end == 1) {
        activity.scrollListener.canLoadMore = false;
        activity.adapter.isError = true;
      } else {
        activity.scrollListener.canLoadMore = true;
        activity.adapter.isError = false;
      }
      activity.adapter.appendFeeds(noteFavoriteListBean.notes);
    }
  }
}
