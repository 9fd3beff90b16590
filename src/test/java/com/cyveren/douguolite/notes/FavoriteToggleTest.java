/*
 * Checks the favourite toggle on a note's detail page. A logged-out tap opens the verify-code
 * login and leaves the count, the icon and the server alone. A logged-in tap changes the count and
 * icon at once and sends add_favo or remove_favo. A request that cannot reach the server puts the
 * count and icon back. Each test finds the note body in list row 1 and reads the icon by the
 * drawable resource it was created from.
 */
package com.cyveren.douguolite.notes;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.ui.activity.NoteActivity;
import com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity;

import org.junit.Test;

import app.ui.binding.NoteContentBinding;
import app.ui.binding.NoteListBinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteToggleTest extends NotesTestBase {
    private static NoteContentBinding body(NoteActivity a) {
        // The body is at adapter position 1, after the media row at position 0.
        RecyclerView list = ((NoteListBinding) a.binding).recyclerView;
        return row(list, 1);
    }

    private static int icon(NoteContentBinding body) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the
        // assertions compare R.drawable ids rather than pixels.
        return shadowOf(body.favoriteIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedOutFavouriteOpensLoginAndLeavesNote() throws Exception {
        NoteActivity a = openNote("n1");
        NoteContentBinding body = body(a);
        body.favoriteIcon.performClick();
        idle();
        assertEquals(LoginByVerifyCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The count stays at 12, the value the logged-in test also starts from, and no add_favo
        // request is counted.
        assertEquals("12", body.favoriteCountView.getText().toString());
        assertEquals(R.drawable.icon_note_unfavorite, icon(body));
        assertEquals(0, server.count("note/add_favo"));
    }

    @Test
    public void loggedInFavouriteThenUnfavouriteChangesServerState() throws Exception {
        logIn("13800000001");
        NoteActivity a = openNote("n1");
        NoteContentBinding body = body(a);
        body.favoriteIcon.performClick();
        // The count goes from 12 to 13 and the icon flips right after the click, before any
        // pumping, so the page updates first and the request follows.
        assertEquals("13", body.favoriteCountView.getText().toString());
        assertEquals(R.drawable.icon_note_favorite, icon(body));
        pumpUntil(() -> server.count("note/add_favo") == 1);
        assertEquals("n1", server.records("note/add_favo").get(0).get("note_id"));

        // A freshly opened page reads the state from the server again, so 13 and the filled icon
        // here show the add was stored and not only drawn.
        NoteActivity again = openNote("n1");
        NoteContentBinding body2 = body(again);
        assertEquals("13", body2.favoriteCountView.getText().toString());
        assertEquals(R.drawable.icon_note_favorite, icon(body2));
        body2.favoriteIcon.performClick();
        pumpUntil(() -> server.count("note/remove_favo") == 1);
        assertEquals(1, server.count("note/remove_favo"));
        // After remove_favo a third page shows 12 and the empty icon again.
        NoteActivity third = openNote("n1");
        assertEquals("12", body(third).favoriteCountView.getText().toString());
        assertEquals(R.drawable.icon_note_unfavorite, icon(body(third)));
    }

    @Test
    public void failedFavouriteRequestPutsNoteBack() throws Exception {
        logIn("13800000001");
        NoteActivity a = openNote("n1");
        NoteContentBinding body = body(a);
        // Nothing answers requests on this port, so the request fails; the click still shows 13 at
        // once, and the test then waits for the failure to bring back 12 and the empty icon.
        app.device.info.DeviceInfo.apiBaseUrl = "http://127.0.0.1:9/"; // network down
        body.favoriteIcon.performClick();
        assertEquals("13", body.favoriteCountView.getText().toString());
        pumpUntil(() -> "12".equals(body.favoriteCountView.getText().toString()));
        assertEquals("12", body.favoriteCountView.getText().toString());
        assertEquals(R.drawable.icon_note_unfavorite, icon(body));
    }
}
