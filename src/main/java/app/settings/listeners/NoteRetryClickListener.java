/*
 * Retry handler for the note screen's network view. A click calls loadNotes again, the same load
 * NoteDetailObserver starts after a detail arrives.
 */
package app.settings.listeners;

import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.view.NetWorkView;

public final class NoteRetryClickListener implements NetWorkView.ClickListener {

  public final NoteActivity activity;

  public NoteRetryClickListener(NoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    activity.loadNotes();
  }
}
