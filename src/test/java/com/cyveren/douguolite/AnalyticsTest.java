/*
 * Tests of analytics: an event tracked on the launch screen is written to storage, uploaded to the
 * logs endpoint in a JSON bundle, and its stored files are deleted afterwards. The Home feed test
 * checks that shown items are reported to browseeventtrack_v2 with valid fields and are not
 * reported again while nothing new scrolls into view.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.os.Looper;

import com.cyveren.douguolite.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import app.ad.AnalyticsStore;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics events stored and uploaded (logs); browse-event reports of the Home feed (browseeventtrack_v2). */
public class AnalyticsTest extends AppTestBase {
    @Test
    public void eventIsStoredThenUploadedAndItsFileDropped() throws Exception {
        Activity main = Host.launch();
        // advance(20) is a single 20 ms looper step.
        advance(20); // the first frame binds the card
        click(main, R.id.agree_authorization); // tracked as PRIVACY_AUTHORIZATION_CONSENT_CLICKED
        // Bounded at about 15 s; it fails instead of hanging if no upload comes.
        assertTrue(advanceUntil(() -> server.count("logs") == 1)); // the phone's clock moves on as replies arrive
        JSONObject bundle = new JSONObject(server.records("logs").get(0).get("bundle"));
        assertEquals("PRIVACY_AUTHORIZATION_CONSENT_CLICKED", bundle.getJSONArray("logs").getJSONObject(0).getString("id"));
        // The event carries the session id held in AnalyticsStore's static field.
        assertEquals(AnalyticsStore.sessionId, bundle.getJSONArray("logs").getJSONObject(0).getString("session"));
        assertEquals("4001", bundle.getString("client"));
        // uploaded files are deleted
        assertTrue(advanceUntil(() -> new File(AnalyticsStore.storageDir).listFiles(AnalyticsStore.fileFilter).length == 0));
    }

    @Test
    public void homeFeedItemsShownAreReportedOnce() throws Exception {
        // Points the app at the server with the consent preferences, since this class keeps the
        // default empty storedPrefs.
        Host.pointHostsAt(server.baseUrl(), consentGiven());
        start(HomeActivity.class);
        // Up to 80 steps of 100 ms looper time, stopping at the first report.
        for (int i = 0; i < 80 && server.count("personalized/browseeventtrack_v2") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(waitUntil(() -> server.count("personalized/browseeventtrack_v2") > 0));
        Map<String, String> first = server.records("personalized/browseeventtrack_v2").get(0);
        int reported = server.count("personalized/browseeventtrack_v2");
        for (Map<String, String> r : server.records("personalized/browseeventtrack_v2")) {
            // index must be a positive integer with no leading zero, for example "1" or "12", not
            // "0" or "01".
            assertTrue(r.toString(), r.get("index").matches("[1-9]\\d*"));
            if ("1".equals(r.get("target_type"))) {
                assertTrue(r.toString(), r.get("target_id").matches("n\\d+") && "stub".equals(r.get("recall")));
            }
        }
        assertTrue(first.toString(), first.containsKey("target_id"));
        // nothing new scrolled into view: no second report of the same items
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(reported, server.count("personalized/browseeventtrack_v2"));
    }
}
