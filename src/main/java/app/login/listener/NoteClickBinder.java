/*
 * Attaches a NoteOpenClickListener to the view, so a tap opens NoteActivity for the given note.
 */
package app.login.listener;

import android.view.View;

import com.cyveren.douguolite.data.bean.SimpleNoteBean;

public final class NoteClickBinder {
    public static final void bindNoteClick(View view, SimpleNoteBean simpleNoteBean) {
        view.setOnClickListener(new NoteOpenClickListener(view, simpleNoteBean));
    }
}
