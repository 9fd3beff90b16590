/*
 * Robolectric tests of the cold-start splash screen, run with consent stored. The launched
 * MainActivity's SplashFragment gets its ad from the stub server, shows the ad image with a
 * countdown in whole seconds, and opens HomeActivity either when skip is clicked or when the
 * countdown ends; either way it sends a dsplog record with an ac_id. storedPrefs picks the stored
 * preferences from the running test's name. launchSplash has to run first in every test, because
 * it sets the main field that countdown and nextScreen read.
 */
package com.cyveren.douguolite;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.page.SplashFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ColdSplashTest extends ShellTestBase {
    /**
     * Set by launchSplash; countdown and nextScreen dereference it, so calling them before
     * launchSplash throws a NullPointerException.
     */
    private MainActivity main;

    /**
     * Gives storedPrefs the running method's name, so the prefs can differ per test.
     */
    @Rule
    public TestName test = new TestName();

    /** "later launch": today's counters were started by an earlier launch that got one splash reply. */
    @Override
    protected String[] storedPrefs() {
        // The yyyyMMdd date is formatted with Locale.US so its digits are ASCII whatever the
        // default locale is; this makes the stored reset day equal to today.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Only tests whose names start with laterLaunch get a stored SPLASH_REQUEST_COUNT of 2 for
        // today; that test then expects req_idx "2" on the splash request.
        return test.getMethodName().startsWith("laterLaunch") ? new String[]{consentGiven(),
                "<int name=\"SPLASH_REQUEST_COUNT\" value=\"2\" />", "<string name=\"COUNTER_RESET_DAY\">" + today + "</string>"}
                : new String[]{consentGiven()};
    }

    /** Launch with consent given: the splash asks the server for its ad; returns once the ad image is in and counting. */
    private SplashFragment launchSplash() throws Exception {
        main = (MainActivity) Host.launch();
        SplashFragment splash = main.splashFragment;
        assertNotNull(splash);
        // A non-null countDownTimer shows that the ad is up and counting; the assertion fails if
        // the clock runs out first.
        assertTrue(advanceUntil(() -> splash.countDownTimer != null));
        advance(100);
        return splash;
    }

    private String countdown() {
        return ((TextView) main.findViewById(R.id.skip_count)).getText().toString();
    }

    private String nextScreen() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started; Robolectric also removes the intent it returns,
        // so a second call sees only activities started after the first.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean adLogged(String acId) throws InterruptedException {
        // Polls the stub server's dsplog records for the given ac_id: the tests expect "10" after
        // skip and "9" after the countdown ends.
        return waitUntil(() -> server.records("dsplog").stream().anyMatch(r -> acId.equals(r.get("ac_id"))));
    }

    @Test
    public void adShowsWithCountdownAndSkipOpensHome() throws Exception {
        SplashFragment splash = launchSplash();
        assertEquals("ad-splash-1", splash.dspBean.id);
        assertNotNull(((ImageView) main.findViewById(R.id.splash_image)).getDrawable());
        int left = Integer.parseInt(countdown()); // whole seconds left of the ad's 3
        // Both values are accepted, so the check doesn't depend on where within the first second
        // the display is read.
        assertTrue(left == 2 || left == 3);
        advance(1000);
        assertEquals(left - 1, Integer.parseInt(countdown()));
        // Proves the splash has not left before its time is up.
        assertNull(nextScreen());

        main.findViewById(R.id.skip_container).performClick();
        advance(20);
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertTrue(adLogged("10"));
    }

    @Test
    public void countdownEndOpensHome() throws Exception {
        launchSplash();
        // The timer has run 100 ms by now, so after 2800 ms more it is at 2900 ms, short of the 3
        // s ad, and nothing may have started yet; the next 200 ms takes it to 3100 ms, past the
        // end.
        advance(2800);
        assertNull(nextScreen());
        advance(200);
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertTrue(adLogged("9"));
    }

    @Test
    public void laterLaunchOfTheDayAsksForTheNextAdAndShowsItsFetchedCreative() throws Exception {
        SplashFragment splash = launchSplash();
        List<Map<String, String>> asks = server.records("app/splash");
        assertEquals("2", asks.get(asks.size() - 1).get("req_idx"));
        assertEquals("ad-splash-2", splash.dspBean.id); // channel 1: the creative comes from dsp/message
        // The last dsp/message request asked for the same ad id the fragment now holds.
        assertEquals("ad-splash-2", server.records("dsp/message").get(server.count("dsp/message") - 1).get("ad_id"));
        assertNotNull(splash.dspBean.cyverenBean);
    }
}
