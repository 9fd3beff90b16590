/*
 * Runs NoteFavoriteListActivity against a mock server restarted once for the class with 20 extra
 * notes. A signed-in user adds favourites through the app's own Retrofit service. The list then
 * loads by offset and limit in pages of 20: scrolling to the end fetches the next page, and a
 * refresh starts again at offset 0. Other tests cover a logged-out tap on the favourites entry and
 * an account with no favourites.
 */
package com.cyveren.douguolite.notes;

import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteFavoriteListActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.ui.binding.NoteFavoriteListBinding;
import app.ui.binding.NoteListBaseBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoriteListTest extends NotesTestBase {
    @BeforeClass
    public static void moreNotes() throws Exception {
        restartServerWithMoreNotes(20); // 26 notes
    }

    @Test
    public void favouritesRefreshAndPageByTwenty() throws Exception {
        logIn("13800000001");
        ApiService api = ApiClient.getInstance().retrofit.create(ApiService.class);
        // 21 favourites (x1 to x20, then n1) fill one page of 20 and leave a second page of 1.
        for (int i = 1; i <= 20; i++) api.addFavorite("x" + i).execute();
        api.addFavorite("n1").execute();
        NoteFavoriteListActivity a = open(NoteFavoriteListActivity.class, intent(NoteFavoriteListActivity.class));
        // The first page request must carry offset 0 and limit 20.
        pumpUntil(() -> a.adapter.beans.size() == 20);
        NoteListBaseBinding b = (NoteListBaseBinding) a.binding;
        assertEquals("0", server.records("user/favo_notes").get(0).get("offset"));
        assertEquals("20", server.records("user/favo_notes").get(0).get("limit"));
        assertEquals(20, a.adapter.beans.size());

        // Scrolls until a second favo_notes request is recorded. Its offset of 20 follows the 20
        // rows already held, and the list grows to 21.
        scrollToEndUntil(b.mRecyclerView, a.scrollListener, "user/favo_notes", 2);
        pumpUntil(() -> a.adapter.beans.size() == 21);
        assertEquals("20", server.records("user/favo_notes").get(1).get("offset"));
        assertEquals(21, a.adapter.beans.size());

        api.addFavorite("n2").execute();
        // the first page's refresh ends with a short animation on the looper clock
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        b.mRefreshLayout.autoRefresh(); // as a pull down at the top
        // With a 22nd favourite added, refresh replaces the list with a first page of 20 instead
        // of appending. The third request starts at offset 0 with no note_collect_id key.
        pumpUntil(() -> server.count("user/favo_notes") == 3 && a.adapter.beans.size() == 20);
        assertEquals("0", server.records("user/favo_notes").get(2).get("offset"));
        assertFalse(server.records("user/favo_notes").get(2).containsKey("note_collect_id"));
        assertEquals(20, a.adapter.beans.size());
        assertEquals(View.GONE, ((NoteFavoriteListBinding) a.binding).emptyViewBinding.getRoot().getVisibility());
    }

    @Test
    public void favouritesEntryAsksLoggedOutUserToLogIn() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A bare activity hosts the view so the listener has a context to start from. With no
        // login, it must open LoginByVerifyCodeActivity.
        new app.login.listener.FavoriteListClickListener().onClick(new View(host));
        assertEquals(com.cyveren.douguolite.ui.login.LoginByVerifyCodeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFavouritesShowsEmptyView() throws Exception {
        logIn("13800000002");
        int before = server.count("user/favo_notes");
        NoteFavoriteListActivity a = open(NoteFavoriteListActivity.class, intent(NoteFavoriteListActivity.class));
        // Waits for the view model to report empty, then idles so the view can update. Exactly one
        // request must be made for this account.
        pumpUntil(() -> a.favoritesViewModel.emptyLiveData.getValue() == Boolean.TRUE);
        idle();
        View empty = ((NoteFavoriteListBinding) a.binding).emptyViewBinding.getRoot();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(a.adapter.isEmpty());
        assertEquals(before + 1, server.count("user/favo_notes"));
    }
}
