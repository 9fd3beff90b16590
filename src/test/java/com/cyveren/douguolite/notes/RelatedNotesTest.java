/*
 * Checks that n1's related notes load in pages of ten as the user scrolls to the end. A loading
 * footer shows while more may come, and an end footer shows after the short last page. No further
 * request follows once the end is reached.
 */
package com.cyveren.douguolite.notes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.view.NetWorkView;

import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.binding.ListFooterBinding;
import app.ui.binding.NoteListBinding;

import static org.junit.Assert.assertEquals;

public class RelatedNotesTest extends NotesTestBase {
    @BeforeClass
    public static void moreNotes() throws Exception {
        restartServerWithMoreNotes(18); // 24 notes: 23 related to n1, pages of 10, 10, 3
    }

    @Test
    public void relatedNotesPageByTenWithLoadingThenEndFooter() throws Exception {
        NoteActivity a = openNote("n1");
        RecyclerView list = ((NoteListBinding) a.binding).recyclerView;
        // Three rows (positions 0 to 2) come before the related notes, then the first page of 10.
        assertEquals(3 + 10, a.adapter.beans.size());
        // While more pages may follow, the last row's footer shows its progress view.
        NetWorkView footer = ((ListFooterBinding) row(list, a.adapter.getItemCount() - 1)).networkView;
        assertEquals(View.VISIBLE, footer.progressView.getVisibility());
        row(list, 0); // back to the top: the user scrolls down from there

        scrollToEndUntil(list, a.scrollListener, "note/relative", 2);
        pumpUntil(() -> a.adapter.beans.size() == 3 + 20);
        scrollToEndUntil(list, a.scrollListener, "note/relative", 3);
        pumpUntil(() -> a.adapter.beans.size() == 3 + 23);
        // Each request's offset is the number of related notes already shown, 10 and then 20; the
        // third asks for 10 and gets 3, which ends the list.
        assertEquals("10", server.records("note/relative").get(1).get("offset"));
        assertEquals("20", server.records("note/relative").get(2).get("offset"));
        assertEquals("10", server.records("note/relative").get(2).get("limit"));
        assertEquals(3 + 23, a.adapter.beans.size());
        footer = ((ListFooterBinding) row(list, a.adapter.getItemCount() - 1)).networkView;
        // After the short page the footer swaps its progress view for the list-end view.
        assertEquals(View.GONE, footer.progressView.getVisibility());
        assertEquals(View.VISIBLE, footer.listEndingView.getVisibility());
        row(list, 0);
        list.scrollBy(0, 1_000_000); // past the end page nothing more is asked
        a.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        pump(10);
        // Still three related requests after ten pump steps past the end.
        assertEquals(3, server.count("note/relative"));
    }
}
