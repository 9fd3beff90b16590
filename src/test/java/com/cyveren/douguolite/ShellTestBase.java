package com.cyveren.douguolite;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Splash prompt, banner carousel and tip bar animate (some without end): with Robolectric's default, idle() runs their
 * frames on and on. Here frames run only as a test moves the looper clock, in bounded steps.
 */
public abstract class ShellTestBase extends AppTestBase {
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    /** Moves the looper clock on by millis in 20 ms steps (frames, timers and posted tasks run on the way). */
    protected static void advance(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets real time pass for the server's replies (and a frame of looper time per step) until done holds; bounded, ~15 s. */
    protected static boolean advanceUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            advance(20);
            Thread.sleep(50);
        }
        advance(20);
        return done.getAsBoolean();
    }
}
