/*
 * Passes each integer value observed from a LiveData to the home activity's selectItem; a
 * non-Integer value fails the cast.
 */
package app.settings.listeners;

import com.cyveren.douguolite.ui.activity.HomeActivity;

public final class HomeStateObserver implements androidx.lifecycle.Observer {

  public final HomeActivity activity;

  public HomeStateObserver(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {
      Integer it = (Integer) o;
      activity.selectItem(it);
  }
}
