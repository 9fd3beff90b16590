package app.login.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters of the note list pages.
 */
public final class ListBindingAdapters {

    private ListBindingAdapters() {
    }

    /**
     * Puts the adapter on the list (a_note, a_note_favorite_list, a_note_browse_history). The
     * layout manager is a vertical LinearLayoutManager, set here when the list has none yet,
     * because the layouts only name the RecyclerView.
     */
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext()));
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
