/*
 * Retry handler for the favorite-notes network view. A click calls the activity's loadFavorites
 * again and leaves offset and the adapter's state as they are.
 */
package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteFavoriteListActivity;
import com.cyveren.douguolite.ui.view.NetWorkView;

public final class NoteFavoriteRetryListener implements NetWorkView.ClickListener {

  public final NoteFavoriteListActivity activity;

  public NoteFavoriteRetryListener(NoteFavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    activity.loadFavorites();
  }
}
