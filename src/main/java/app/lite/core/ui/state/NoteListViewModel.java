package app.lite.core.ui.state;

import app.lite.core.ui.note.NoteViewModel;

/**
 * State of the browse history list (NoteBrowseHistoryActivity, layout a_note_browse_history). The
 * empty view follows {@link NoteViewModel#emptyLiveData}.
 */
public class NoteListViewModel extends NoteViewModel {
}
