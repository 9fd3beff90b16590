/*
 * Robolectric tests that drive the Home feed's ads against the test server, which records every
 * request so each check reads what the app sent. feedAdRow starts HomeActivity, runs the looper
 * and scrolls the RecyclerView until the row of a given DspBean ad is bound. The tests then tap
 * that row, its close control or a banner, and inspect the started intents, the dialogs and the
 * server's dsplog, track and download records. The server is shared by the whole class, so record
 * lists keep earlier tests' entries, while AppTestBase clears static app state such as closed ad
 * ids before each test.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.activity.WebViewActivity;
import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.AdLogManager;
import app.download.track.PendingInstallTrackers;
import app.login.widget.AdCloseView;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ad rows in the Home feed, closing an ad, ad clicks (web page, deeplink, download prompt) and the ad event log. */
public class AdsTest extends AppTestBase {
    /**
     * Every test here starts with the preferences from consentGiven already stored, so the app
     * opens in the state those stored values describe.
     */
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    /** Runs the main looper with its clock moving on (the feed refresh animates), letting replies arrive. */
    private static void pump(int steps) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 30 ms of real time, so pump(10) is 1
        // s of looper time and about 0.3 s of wall time; the sleep lets the server's replies reach
        // the app between steps.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Filters the server's dsplog records by ad id and event code (ac_id), for example "3" and "4"
     * for request start and creative ok, "1" for a click, "8" for a failed deeplink. Returns an
     * empty list, not null, when nothing matches.
     */
    private static List<Map<String, String>> adLogs(String adId, String acId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : server.records("dsplog")) {
            if (adId.equals(r.get("ad_id")) && acId.equals(r.get("ac_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The Home feed, scrolled down (pages loading) to the row of this channel-1 feed ad once its creative arrived. */
    private static View feedAdRow(HomeFragment[] home, String adId) throws Exception {
        // Tries up to 80 rounds of one pump step each (about 8 s of looper time) and throws
        // AssertionError if the row never shows. The found fragment goes back through the
        // one-element array home.
        HomeActivity activity = start(HomeActivity.class);
        for (int i = 0; i < 80; i++) {
            pump(1);
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The adapter is null until the fragment has bound its feed, so those rounds are
                // skipped.
                if (f instanceof HomeFragment && ((HomeFragment) f).homeAdapter != null) {
                    home[0] = (HomeFragment) f;
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    List<?> items = home[0].homeAdapter.getItems();
                    // Defaults to the last item, so while the ad is not listed yet the list
                    // scrolls to its end and the next page loads; with no items at is -1 and no
                    // scroll is made.
                    int at = items.size() - 1;
                    for (int p = 0; p < items.size(); p++) {
                        if (items.get(p) instanceof DspBean && adId.equals(((DspBean) items.get(p)).id)) {
                            // The last item with a matching id wins.
                            at = p;
                        }
                    }
                    if (at >= 0) {
                        list.smoothScrollToPosition(at); // the user scrolls down to the ad, or on to the next page
                    }
                    for (int c = 0; c < list.getChildCount(); c++) {
                        // Only attached children are checked, so the row must actually be laid
                        // out; getChildAdapterPosition gives -1 for a view being removed, hence
                        // the pos >= 0 guard.
                        int pos = list.getChildAdapterPosition(list.getChildAt(c));
                        Object item = pos >= 0 ? home[0].homeAdapter.getItem(pos) : null;
                        // A matching row counts only once its cyverenBean is set, so the caller
                        // never gets a row bound before its creative arrived.
                        if (item instanceof DspBean && adId.equals(((DspBean) item).id) && ((DspBean) item).cyverenBean != null) {
                            return list.getChildAt(c);
                        }
                    }
                }
            }
        }
        throw new AssertionError("no row of " + adId + " in the feed");
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals text exactly;
     * null when none does.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedAdRowBindsFromItsDspBeanAndCloses() throws Exception {
        HomeFragment[] home = new HomeFragment[1];
        View row = feedAdRow(home, "ad-feed-1");
        // the creative came from dsp/message (channel 1); request start (3) and creative ok (4) were logged
        assertEquals("ad-feed-1", server.records("dsp/message").get(0).get("ad_id"));
        // The log posts may land after the row binds, so this waits; on failure the message shows
        // every dsplog record.
        assertTrue(server.records("dsplog").toString(), waitUntil(() -> adLogs("ad-feed-1", "3").size() > 0 && adLogs("ad-feed-1", "4").size() > 0));
        String text = Host.visibleText(row);
        assertTrue(text, text.contains("不粘锅限时特价"));
        assertTrue(text, text.contains("广告"));

        // a tap on the close icon lands on its container (the icon itself takes no clicks)
        View close = (View) row.findViewById(R.id.close_container).getParent();
        // The click goes to the parent of close_container.
        close.performClick();
        idle();
        // The latest dialog is the close prompt; tapping the option's text confirms closing the
        // ad.
        Dialog prompt = ShadowDialog.getLatestDialog();
        textView(prompt.getWindow().getDecorView(), "不感兴趣").performClick();
        idle();
        // closedAdIds is static, so AppTestBase clears it before each test.
        assertTrue(AdCloseView.closedAdIds.contains("ad-feed-1"));
        for (Object item : home[0].homeAdapter.getItems()) {
            assertFalse(item instanceof DspBean && "ad-feed-1".equals(((DspBean) item).id));
        }
        // a refresh lists the closed ad no more
        int feeds = server.count("note/feeds");
        home[0].loadFeeds(1);
        assertTrue(waitUntil(() -> server.count("note/feeds") == feeds + 1));
        pump(10);
        for (Object item : home[0].homeAdapter.getItems()) {
            assertFalse(item instanceof DspBean && "ad-feed-1".equals(((DspBean) item).id));
        }
    }

    @Test
    public void adClickOpensItsPageDeeplinkOrDownloadPrompt() throws Exception {
        // a feed ad (channel 1, no deeplink): its click_url in the in-app web page, click trackers fired, click logged
        HomeFragment[] feed = new HomeFragment[1];
        View row = feedAdRow(feed, "ad-feed-1");
        Activity home = (Activity) row.getContext();
        row.performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "ad/ad-feed-1.html", web.getStringExtra(WebViewActivity.URL));
        // The click tracker and the click log entry must each arrive exactly once.
        assertTrue(waitUntil(() -> server.count("track/click/ad-feed-1") == 1 && adLogs("ad-feed-1", "1").size() == 1));

        // the deeplink banner, whose app is not installed on this phone: its page instead, fail trackers, log 8
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView list = feed[0].getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(0); // back up to the banners
        pump(3);
        TopRecommendWidget banners = list.findViewById(R.id.top_recommend_widget);
        // Clicks each banner page whose visible text contains the expected title.
        for (View page : banners.views) {
            if (Host.visibleText(page).contains("烘焙入门课")) {
                page.performClick();
            }
        }
        assertEquals(server.baseUrl() + "ad/ad-banner-2.html", shadowOf(home).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
        assertTrue(waitUntil(() -> server.count("track/deeplink-fail/ad-banner-2") == 1 && adLogs("ad-banner-2", "8").size() == 1));
        // The deeplink failure is logged as 8 only, with no 7 entry.
        assertTrue(adLogs("ad-banner-2", "7").isEmpty());

        // the download ad on the next page (channel 1, creative says is_download): a prompt; 确定 downloads the app and tracks its install
        View download = feedAdRow(new HomeFragment[1], "ad-feed-2");
        download.performClick();
        idle();
        // Cast to the AppCompat AlertDialog to read its message view and positive button.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定下载此应用吗？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(waitUntil(() -> server.count("download/ad-feed-2.apk") == 1));
        // The newest pending install tracker holds the package name from the creative.
        assertEquals("example.recipe.helper", PendingInstallTrackers.trackers.get(PendingInstallTrackers.trackers.size() - 1).packageName);
    }

    @Test
    public void adEventLogReachesServerWithTheAdsFields() throws Exception {
        // With LazyApplication on, this call makes Robolectric create the application before
        // ApiClient is used.
        org.robolectric.RuntimeEnvironment.getApplication();
        // Fetches feed page 1 synchronously through the app's own Retrofit client, so the banner
        // is the one the server actually serves.
        DspBean banner = app.network.api.ApiClient.getInstance().retrofit.create(app.device.info.ApiService.class)
                .getFeeds(1, 1).execute().body().getResult().banners.get(0);
        // Submits event code 9 for that banner; the log must carry its id, title and image plus
        // the fixed fields below.
        AdLogManager.submit(banner, 9, null);
        String id = banner.id;
        assertTrue(waitUntil(() -> adLogs(id, "9").size() == 1));
        Map<String, String> log = adLogs(id, "9").get(0);
        assertEquals("t-" + id, log.get("track_id"));
        assertEquals("banner", log.get("ad_page"));
        assertEquals("0", log.get("ch"));
        assertEquals("750", log.get("adwidth"));
        assertEquals(banner.title, log.get("title"));
        assertEquals(banner.i, log.get("image_url"));
    }
}
