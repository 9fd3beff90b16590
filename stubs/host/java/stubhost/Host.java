// Stand-in for the device that hosts the app: Robolectric plays the phone. This class does only the
// host's part: it stores the debug host preferences on the "device" before the app starts (as
// EditUrlActivityOther would have stored them), starts the app from the manifest's launcher, runs the
// main looper, and reads the screen back as text and as a PNG.
package stubhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static final String PACKAGE = "com.cyveren.douguolite";
    private static final String[] HOST_KEYS = {"HOST", "PASSPORT_HOST", "UPLOAD_HOST", "TDAPI_HOST", "LOGS_HOST", "M_HOST", "DGAPI_HOST"};

    private static ActivityController<? extends Activity> launched;

    private Host() {
    }

    /**
     * Writes the app's debug host preferences (file "spUtils") so that every host is baseUrl, plus any
     * other stored entries (SharedPreferences XML lines). Call before the app is created.
     */
    public static void pointHostsAt(String baseUrl, String... entries) throws IOException {
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (String key : HOST_KEYS) {
            xml.append("    <string name=\"").append(key).append("\">").append(baseUrl).append("</string>\n");
        }
        for (String entry : entries) {
            xml.append("    ").append(entry).append('\n');
        }
        xml.append("</map>\n");
        Files.write(prefs.resolve("spUtils.xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts the activity that the manifest names as the launcher, as the phone's home screen would.
     * Frames run only as the clock moves (not ahead of it by themselves), and an intent that no
     * installed app takes fails as on a phone.
     */
    public static Activity launch() throws ClassNotFoundException {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        launched = Robolectric.buildActivity(cls, intent).setup();
        return launched.get();
    }

    /** Runs the main looper, letting real time pass for network replies, until nothing is left to run or the time is up. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the phone for about this much real time after launch(): the main looper's clock moves on
     * with the real clock (countdowns, animations and delayed posts run as on a device), each
     * activity the app starts is launched over the one it covers (paused and stopped), a finishing
     * one is destroyed and the one below it comes back. Returns the activity on top at the end.
     */
    public static Activity run(long millis) throws Exception {
        List<ActivityController<? extends Activity>> stack = new ArrayList<>(List.of(launched));
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(Math.max(now - last, 1), 100)));
            last = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, next).setup());
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> done = stack.remove(i);
                    if (wasTop) {
                        done.pause().stop();
                    }
                    done.destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            Thread.sleep(20);
        }
        return stack.isEmpty() ? launched.get() : stack.get(stack.size() - 1).get();
    }

    /** The visible text of a window, one line per shown TextView. */
    public static String visibleText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the window into a PNG file. */
    public static void screenshot(View root, String file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
