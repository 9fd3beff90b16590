/*
 * Checks the splash shown when the app comes back from the background. HomeActivity runs until its
 * fetched config sets a 30 s silence time, then is paused and stopped while App.stopTime is moved
 * back to simulate time away. Past the limit, a NativeSplashActivity is started; it requests a
 * splash carrying active_req_idx and finishes when skipped. Under the limit nothing is started.
 * ShellTestBase pauses frames, so time moves only through the advance calls.
 */
package com.cyveren.douguolite;

import android.content.Intent;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.activity.NativeSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WarmSplashTest extends ShellTestBase {
    /** Home in front with its app config (splash_slience_time: 30 s in the seed) fetched, then in the background for a while. */
    private static ActivityController<HomeActivity> homeAwayFor(long millis) throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(advanceUntil(() -> App.splashKeepSilenceTime == 30_000));
        home.pause().stop();
        // time away on the wall clock, which App reads (System.currentTimeMillis) and the looper clock does not move
        App.stopTime -= millis;
        home.start().resume();
        // Runs 600 ms of looper time after resume, so any activity started on return is recorded
        // before the caller reads it.
        advance(600);
        return home;
    }

    @Test
    public void returnAfterConfiguredTimeShowsSplashThatSkipsBack() throws Exception {
        // Being away for 31 s exceeds the 30,000 ms silence time by 1 s; the short-trip case uses
        // 10 s, which stays under it.
        ActivityController<HomeActivity> home = homeAwayFor(31_000);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NativeSplashActivity.class.getName(), next.getComponent().getClassName());

        NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class, next).setup().get();
        assertTrue(advanceUntil(() -> splash.splashFragment.countDownTimer != null));
        assertTrue(server.records("app/splash").get(server.count("app/splash") - 1).containsKey("active_req_idx"));
        splash.findViewById(R.id.skip_container).performClick();
        advance(20);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shortTripToBackgroundShowsNoSplash() throws Exception {
        ActivityController<HomeActivity> home = homeAwayFor(10_000);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
