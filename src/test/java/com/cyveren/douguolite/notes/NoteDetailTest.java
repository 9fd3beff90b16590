/*
 * Checks the note detail page against the stub server. The long extra note x1 renders as a media
 * row, a body row with an expand label, and an ad row. An unknown id shows the error view, and a
 * tap on it asks for the detail again. A missing id closes the page with a toast, and a video note
 * shows its player. The server is restarted once per class with one extra note so the long text
 * exists.
 */
package com.cyveren.douguolite.notes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.page.adapter.NoteAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

import app.feed.adapter.FeedAdapter;
import app.ui.binding.NoteContentBinding;
import app.ui.binding.NoteListBinding;
import app.ui.binding.NoteVideoBindingImpl;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text layout: the expand label needs a cut text
public class NoteDetailTest extends NotesTestBase {
    @BeforeClass
    public static void longNotes() throws Exception {
        // One extra note, x1: a copy of the first seed note with its content repeated ten times
        // and "第1篇 " put before its title.
        restartServerWithMoreNotes(1);
    }

    @Test
    public void detailShowsMediaRowBodyWithExpandAndAdRow() throws Exception {
        NoteActivity a = openNote("x1");
        // The last detail request recorded is the one this open sent, so its note_id must be x1.
        assertEquals("x1", server.records("note/detail").get(server.count("note/detail") - 1).get("note_id"));
        RecyclerView list = ((NoteListBinding) a.binding).recyclerView;
        String top = Host.visibleText(a.findViewById(R.id.top_bar));
        assertTrue(top, top.contains("阿楠的厨房"));

        // Position 0 is the media row: for this note the banner shows and the video view is gone.
        NoteVideoBindingImpl media = row(list, 0);
        assertEquals(View.VISIBLE, media.banner.getVisibility());
        assertEquals(View.GONE, media.videoView.getVisibility());

        NoteContentBinding body = row(list, 1);
        // The title carries the prefix that restartServerWithMoreNotes gives each copy.
        assertEquals("第1篇 番茄炒蛋的三个小窍门", body.titleView.getText().toString());
        assertTrue(body.contentView.getText().toString().startsWith("鸡蛋先炒到七成熟"));
        assertEquals("3天前", body.createdTimeView.getText().toString());
        assertEquals("12", body.favoriteCountView.getText().toString());
        assertEquals(View.VISIBLE, body.expandView.getVisibility()); // the long text is cut at 6 lines
        body.expandView.performClick();
        // After the tap the text has no line limit (Integer.MAX_VALUE) and the label hides itself.
        assertEquals(Integer.MAX_VALUE, body.contentView.getMaxLines());
        assertEquals(View.GONE, body.expandView.getVisibility());

        // Position 2 uses the feed adapter's big DSP ad view type, and its visible text is the
        // ad's.
        assertEquals(FeedAdapter.TYPE_DSP_BIG, list.getAdapter().getItemViewType(2));
        String ad = Host.visibleText(row(list, 2).getRoot());
        assertTrue(ad, ad.contains("有机蔬菜配送"));
    }

    @Test
    public void unknownNoteShowsErrorViewAndReloadAsksAgain() throws Exception {
        // Counted before opening, so the test can show that neither the failed load nor the retry
        // asks for related notes.
        int before = server.count("note/relative");
        NoteActivity a = open(NoteActivity.class, intent(NoteActivity.class).putExtra("NOTE_ID", "gone"));
        // Waits on the view model's error flag, then idles so the page can show the error view.
        pumpUntil(() -> a.noteViewModel.errorLiveData.getValue() == Boolean.TRUE);
        idle();
        NoteListBinding b = (NoteListBinding) a.binding;
        assertEquals(View.VISIBLE, b.errorItem.getRoot().getVisibility());
        int asked = server.count("note/detail");
        b.errorItem.container.performClick(); // the retry label is not clickable itself: a tap on it lands on the error view
        // The tap sends exactly one more detail request; its record sits at index asked, the first
        // after the count taken before the tap, and carries the same id.
        pumpUntil(() -> server.count("note/detail") == asked + 1);
        assertEquals("gone", server.records("note/detail").get(asked).get("note_id"));
        assertEquals(before, server.count("note/relative"));
    }

    @Test
    public void missingNoteIdClosesWithToastAndAsksNothing() throws Exception {
        int before = server.count("note/detail");
        NoteActivity a = open(NoteActivity.class, intent(NoteActivity.class));
        // Without NOTE_ID the activity is already finishing after setup and has shown the toast;
        // the unchanged detail count shows no request went out.
        assertTrue(a.isFinishing());
        assertEquals("数据错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.count("note/detail"));
    }

    @Test
    public void videoNoteShowsPlayerInMediaRow() throws Exception {
        NoteActivity a = openNote("n4");
        NoteVideoBindingImpl media = row(((NoteListBinding) a.binding).recyclerView, 0);
        // The first row has the header type, and for this video note the player in that row is
        // visible.
        assertEquals(NoteAdapter.TYPE_NOTE_HEADER, (int) a.adapter.viewTypes.get(0));
        assertEquals(View.VISIBLE, media.videoView.getVisibility());
    }
}
