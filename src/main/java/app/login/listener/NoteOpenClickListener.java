/*
 * Starts NoteActivity for a note summary. It passes the note id under NOTE_ID and a NoteBean built
 * from the summary under NOTE_DETAIL.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.ui.activity.NoteActivity;

public final class NoteOpenClickListener implements View.OnClickListener {
    public final SimpleNoteBean bean;
    /**
     * Supplies the launching context; the view passed to onClick is not used.
     */
    public final View view;

    @Override
    public final void onClick(View view) {
        SimpleNoteBean simpleNoteBean = this.bean;
        // A row bound without a note has nothing to open.
        if (simpleNoteBean == null) {
            return;
        }
        // The stored view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) this.view.getContext();
        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("NOTE_ID", simpleNoteBean.id);
        intent.putExtra("NOTE_DETAIL", NoteBean.toNoteBean(simpleNoteBean));
        activity.startActivity(intent);
    }

    public NoteOpenClickListener(View view, SimpleNoteBean simpleNoteBean) {
        this.view = view;
        this.bean = simpleNoteBean;
    }
}
