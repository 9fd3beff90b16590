package com.cyveren.douguolite;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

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
}
