package com.cyveren.douguolite.notes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.AppTestBase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;

/** Shared steps of the note tests: a consented device, opening a page, logging in, list rows. */
public abstract class NotesTestBase extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    /**
     * Restarts the stub server on a copy of its seed with extra notes x1..xN (copies of the seed's notes,
     * text repeated so it is long), so lists have more than one page. Call from a @BeforeClass.
     */
    protected static void restartServerWithMoreNotes(int extra) throws Exception {
        Path seed = Paths.get("stubs/server/seed.json");
        JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(seed), "UTF-8")).getAsJsonObject();
        JsonArray notes = s.getAsJsonArray("notes");
        int n = notes.size();
        for (int i = 1; i <= extra; i++) {
            JsonObject copy = notes.get((i - 1) % n).getAsJsonObject().deepCopy();
            copy.addProperty("id", "x" + i);
            copy.addProperty("title", "第" + i + "篇 " + copy.get("title").getAsString());
            String text = copy.get("content").getAsString();
            copy.addProperty("content", text + text + text + text + text + text + text + text + text + text);
            notes.add(copy);
        }
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, s.toString().getBytes("UTF-8"));
        server.stop();
        System.setProperty("stubserver.seed", copy.toString());
        server = StubServer.start(0);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the detail of this note and waits for its detail and first related page. */
    protected static com.cyveren.douguolite.ui.activity.NoteActivity openNote(String id) throws InterruptedException {
        com.cyveren.douguolite.ui.activity.NoteActivity a = open(com.cyveren.douguolite.ui.activity.NoteActivity.class,
                intent(com.cyveren.douguolite.ui.activity.NoteActivity.class).putExtra("NOTE_ID", id));
        pumpUntil(() -> a.adapter.detailLoaded && (a.scrollListener.canLoadMore || a.adapter.isError));
        return a;
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The binding of the row at this adapter position, laid out (scrolled to) first. */
    @SuppressWarnings("unchecked")
    protected static <B extends ViewDataBinding> B row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : (B) DataBindingUtil.getBinding(holder.itemView);
    }

    /** Advances the clock in steps (animations, delayed posts) while real time passes for the server's replies. */
    protected static void pump(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** pump() until the condition holds (bounded, ~15 s of real time); returns it. */
    protected static boolean pumpUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            pump(1);
        }
        return done.getAsBoolean();
    }

    /**
     * The user scrolls the list to its end and lifts the finger: RecyclerView scrolls (onScrolled with dy > 0)
     * and reports the idle state to the page's scroll listener. Repeats (bounded) until the server has had
     * this many requests to path.
     */
    protected static void scrollToEndUntil(RecyclerView list, app.ad.ScrollLoadListener listener, String path, int requests) throws InterruptedException {
        for (int i = 0; i < 5 && server.count(path) < requests; i++) {
            list.scrollBy(0, 1_000_000);
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            pumpUntil(() -> server.count(path) >= requests);
        }
    }
}
