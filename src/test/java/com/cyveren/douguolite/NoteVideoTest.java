/*
 * Opens NoteActivity for a note with a video and for a note with images only, and checks the video
 * player in each. For the video note, a VideoView registered as "detail" must have the server's
 * media URL, a 1280:720 parent ratio and a state past idle. For the images note, the player in the
 * 750:1000 row stays hidden, idle and without a URL. urlOf reads the player's private mUrl by
 * reflection, and mediaRow finds the first RatioFrameLayout in the window.
 */
package com.cyveren.douguolite;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.NoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NoteVideoTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    private static NoteActivity openNote(String id) throws InterruptedException {
        // The note id is passed as the NOTE_ID extra, and settle lets the note load before the
        // test reads views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("NOTE_ID", id);
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        settle();
        return note;
    }

    private static String urlOf(VideoView view) throws ReflectiveOperationException {
        // The URL sits in a private field of BaseVideoView, so it is read by reflection; if the
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(view);
    }

    @Test
    public void noteWithVideoSetsUpThePlayerThroughTheCache() throws Exception {
        openNote("n4");
        VideoView video = VideoViewManager.instance().get("detail");
        assertNotNull("no player registered for the note's video", video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(server.baseUrl() + "media/n4.mp4", urlOf(video));
        // The expected ratio is 1280/720 ≈ 1.778, within 0.001.
        assertEquals(1280f / 720f, ((RatioFrameLayout) video.getParent()).getRatio(), 0.001f);
        assertNotEquals(BaseVideoView.STATE_IDLE, video.getCurrentPlayState());
        View cover = video.findViewById(R.id.thumb);
        assertNotNull(cover);
    }

    /**
     * Depth-first search that visits children in order. It returns the first RatioFrameLayout
     * found, or null when the tree has none.
     */
    private static RatioFrameLayout mediaRow(View view) {
        if (view instanceof RatioFrameLayout) {
            return (RatioFrameLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RatioFrameLayout found = mediaRow(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noteWithImagesOnlyPlaysNothing() throws Exception {
        NoteActivity note = openNote("n1");
        RatioFrameLayout row = mediaRow(note.getWindow().getDecorView());
        assertNotNull("media row not shown", row);
        assertEquals(750f / 1000f, row.getRatio(), 0.001f);
        // The VideoView is taken as the row's second child (index 1), so a different child order
        // makes this cast fail.
        VideoView video = (VideoView) row.getChildAt(1);
        assertEquals(View.GONE, video.getVisibility());
        // A null URL together with the idle state shows the player was never given a source.
        assertNull(urlOf(video));
        assertEquals(BaseVideoView.STATE_IDLE, video.getCurrentPlayState());
    }
}
