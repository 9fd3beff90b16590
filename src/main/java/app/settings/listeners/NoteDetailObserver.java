/*
 * Observes the result of a note detail request for the note screen. A failure sets errorLiveData
 * when the list is empty, and otherwise marks the adapter with pendingRefresh and redraws its last
 * row. A success does several things in order. It records the note in a locally stored list and
 * publishes the detail. It then rebuilds the header and body rows, plus an ad row when commercial
 * is present, redraws the list and starts the related-notes load through loadNotes.
 */
package app.settings.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.activity.NoteListTypeToken;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;
import com.kunminx.architecture.data.response.DataResult;

import java.util.ArrayList;
import java.util.Iterator;

import app.feed.adapter.FeedAdapter;
import e.g.a.util.JsonUtils;
import e.g.a.util.Logger;
import e.g.a.util.SpUtils;

public final class NoteDetailObserver implements Observer {

  public final NoteActivity activity;

  public NoteDetailObserver(NoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {
    DataResult result = (DataResult) o;
    if (!result.getResponseStatus().isSuccess()) {
      // With rows already shown, only the last row is redrawn with pendingRefresh set, instead of
      // setting errorLiveData.
      if (activity.adapter.isEmpty()) {
        activity.noteViewModel.errorLiveData.setValue(Boolean.TRUE);
      } else {
        activity.adapter.pendingRefresh = true;
        activity.adapter.notifyItemRangeChanged(activity.adapter.getItemCount() - 1, 1);
      }
    } else {
      NoteDetailBean noteDetailBean  = (NoteDetailBean) result.getResult();
      // A success without a note is shown like a failure.
      if (noteDetailBean == null || noteDetailBean.note == null) {
        if (activity.adapter.isEmpty()) {
          activity.noteViewModel.errorLiveData.setValue(Boolean.TRUE);
        }
        return;
      }
      // The NOTE_DETAIL_BEAN preference holds a JSON list of notes; when it is missing, an empty
      // list is used.
      ArrayList<NoteBean> noteDetailBeans = (ArrayList<NoteBean>) SpUtils.getInstance().getObject("NOTE_DETAIL_BEAN", new NoteListTypeToken().getType());
      if (noteDetailBeans == null) {
        noteDetailBeans = new ArrayList<>();
      }
      // Any earlier copy of this note is removed and the note is put first, so ids stay unique and
      // the newest comes first. For example, [B, A, C] with A fetched becomes [A, B, C].
      Iterator<NoteBean> iterator = noteDetailBeans.iterator();
      while (iterator.hasNext()) {
        NoteBean bean = iterator.next();
        if (TextUtils.equals(bean.id, noteDetailBean.note.id)) {
          iterator.remove();
        }
      }
      noteDetailBeans.add(0, noteDetailBean.note);
      SpUtils spUtils = SpUtils.getInstance();
      // A failure to serialize or store the list is only logged, and the detail is still shown.
      try {
        String json = JsonUtils.toJson(noteDetailBeans);
        spUtils.preferences.edit().putString("NOTE_DETAIL_BEAN", json).apply();
      } catch (Exception e) {
        Logger.printError(e);
      }

      activity.noteViewModel.detailLiveData.setValue(noteDetailBean);
      activity.adapter.detailLoaded = true;
      // Existing header and body rows are removed before they are added again, so a repeated load
      // leaves exactly one of each.
      if (activity.adapter.viewTypes.contains(NoteAdapter.TYPE_NOTE_HEADER)) {
        activity.adapter.removeItem(activity.adapter.viewTypes.indexOf(NoteAdapter.TYPE_NOTE_HEADER));
      }
      activity.adapter.addItem(noteDetailBean.note, NoteAdapter.TYPE_NOTE_HEADER, -1);
      if (activity.adapter.viewTypes.contains(NoteAdapter.TYPE_NOTE_BODY)) {
        activity.adapter.removeItem(activity.adapter.viewTypes.indexOf(NoteAdapter.TYPE_NOTE_BODY));
      }
      activity.adapter.addItem(noteDetailBean.note, NoteAdapter.TYPE_NOTE_BODY, -1);
      if (noteDetailBean.commercial != null) {
        activity.adapter.addItem(noteDetailBean.commercial, FeedAdapter.TYPE_DSP_BIG, -1);
      }
      activity.adapter.isError = false;
      // The rows above changed without a notify; the list is redrawn before the related notes load.
      activity.adapter.notifyDataSetChanged();
      activity.scrollListener.canLoadMore = true;
      activity.loadNotes();
    }
  }
}
