/*
 * Opens notes n1, n2 and n1 again, then checks that NoteBrowseHistoryActivity lists each note
 * once, newest first. The action text must then empty the list, show the empty view and remove the
 * NOTE_DETAIL_BEAN preference.
 */
package com.cyveren.douguolite.notes;

import android.view.View;

import com.cyveren.douguolite.data.bean.SimpleNoteBean;
import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.activity.NoteBrowseHistoryActivity;

import org.junit.Test;

import app.ui.binding.NoteFragmentBinding;
import e.g.a.util.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrowseHistoryTest extends NotesTestBase {
    @Test
    public void viewedNotesListNewestFirstAndClearEmptiesIt() throws Exception {
        for (String id : new String[]{"n1", "n2", "n1"}) {
            openNote(id);
        }
        NoteBrowseHistoryActivity a = open(NoteBrowseHistoryActivity.class, intent(NoteBrowseHistoryActivity.class));
        NoteFragmentBinding b = (NoteFragmentBinding) a.binding;
        // Reopening n1 moves it to the front instead of adding a duplicate, so three opens give
        // two entries: n1, then n2.
        assertEquals(2, a.adapter.beans.size());
        assertEquals("n1", ((SimpleNoteBean) a.adapter.beans.get(0)).id);
        assertEquals("n2", ((SimpleNoteBean) a.adapter.beans.get(1)).id);
        // The rendered rows must show a seeded note title, and the empty view must stay hidden.
        assertTrue(stubhost.Host.visibleText(b.recyclerView).contains("零失败戚风蛋糕"));
        assertEquals(View.GONE, b.mEmptyViewBinding.getRoot().getVisibility());

        b.mActionText.performClick();
        idle();
        assertEquals(0, b.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.mEmptyViewBinding.getRoot().getVisibility());
        assertFalse(SpUtils.getInstance().preferences.contains("NOTE_DETAIL_BEAN"));
    }
}
