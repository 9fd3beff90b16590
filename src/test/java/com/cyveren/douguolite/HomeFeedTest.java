/*
 * Tests of the home feed in HomeActivity. HomeFragment's adapter fills from note/feeds with a
 * banner row, a tip and ListFeedBean notes, and exposures are reported to
 * personalized/browseeventtrack_v2. The tests cover loading more on scroll, retrying after a
 * failed first load, and pull-to-refresh. openHome must run first, because it sets home and feed,
 * which every helper reads. Progress is read from the stub server's records: req_type "1" on a
 * first load or refresh, "2" when loading more.
 */
package com.cyveren.douguolite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveren.douguolite.data.bean.ListFeedBean;
import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.device.info.DeviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HomeFeedTest extends ShellTestBase {
    private HomeActivity home;
    private HomeFragment feed;

    private HomeFragment openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        advance(100);
        // Picks the HomeFragment from the activity's fragments; get() throws
        // NoSuchElementException if there is none.
        feed = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        return feed;
    }

    private int notes() {
        // Counts only note rows, leaving out banners and other beans.
        return (int) feed.homeAdapter.beans.stream().filter(b -> b instanceof ListFeedBean).count();
    }

    private boolean bannerRow() {
        return feed.homeAdapter.viewTypes.contains(HomeFragment.HomeListAdapter.VIEW_TYPE_BANNER);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.recycler_view);
    }

    private static String lastFeedRequestType() {
        List<Map<String, String>> feeds = server.records("note/feeds");
        // req_type of the most recent feed request; throws if no feed request was recorded.
        return feeds.get(feeds.size() - 1).get("req_type");
    }

    private List<String> exposed() {
        // The index field of every exposure record, in arrival order; exposedNotes gives target_id
        // in the same way.
        return server.records("personalized/browseeventtrack_v2").stream().map(r -> r.get("index")).collect(Collectors.toList());
    }

    private List<String> exposedNotes() {
        return server.records("personalized/browseeventtrack_v2").stream().map(r -> r.get("target_id")).collect(Collectors.toList());
    }

    @Test
    public void feedShowsBannersTipAndNotesReportsExposureAndLoadsMore() throws Exception {
        openHome();
        // The first page brings 4 notes, and the tip reports the same number.
        assertTrue(advanceUntil(() -> notes() == 4));
        assertEquals("1", lastFeedRequestType());
        assertEquals("为你推荐了 4 篇新笔记", ((TextView) home.findViewById(R.id.tip_text)).getText().toString());
        assertTrue(bannerRow());

        TopRecommendWidget banner = list().findViewById(R.id.top_recommend_widget);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Two banner pages; 5500 ms of clock must be enough for the banner to move on by itself.
        assertEquals(2, banner.views.size());
        int shownBanner = banner.viewPager.getCurrentItem();
        advance(5500);
        assertNotEquals(shownBanner, banner.viewPager.getCurrentItem());

        assertTrue(waitUntil(() -> exposed().contains("1"))); // the banner row, fully in view

        // Scrolling to the last item triggers load more, which brings the count from 4 to 6 with
        // req_type "2".
        list().smoothScrollToPosition(feed.homeAdapter.getItemCount() - 1);
        advance(2000);
        assertTrue(advanceUntil(() -> notes() == 6));
        assertEquals("2", lastFeedRequestType());
    }

    @Test
    public void itemsTheListStopsOnAreReportedEvenWhenEveryScrollPassWasSkipped() throws Exception {
        openHome();
        assertTrue(advanceUntil(() -> notes() == 4));
        String lastNote = ((ListFeedBean) feed.homeAdapter.beans.get(feed.homeAdapter.beans.size() - 1)).note.id;
        feed.homeAdapter.lastUpdateTime = Long.MAX_VALUE / 2; // each pass while scrolling falls within the 100 ms limit
        list().smoothScrollToPosition(feed.homeAdapter.getItemCount() - 1);
        advance(2000);
        // The last note must be reported anyway, once the list has stopped on it.
        assertTrue(waitUntil(() -> exposedNotes().contains(lastNote)));
    }

    @Test
    public void failedFirstLoadShowsRetryThatLoadsTheFeed() throws Exception {
        RuntimeEnvironment.getApplication(); // App.onCreate points every host at the server
        DeviceInfo.apiBaseUrl = "http://127.0.0.1:9/"; // network down
        openHome();
        View error = home.findViewById(R.id.error_layout);
        // The failed load leaves the error layout visible and no notes.
        assertTrue(advanceUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(0, notes());

        // The URL is restored before the retry click, so the retry reaches the server.
        DeviceInfo.apiBaseUrl = server.baseUrl();
        error.performClick();
        assertTrue(advanceUntil(() -> notes() == 4));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        openHome();
        assertTrue(advanceUntil(() -> notes() == 4));
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Waits until the first load's refresh has settled, so autoRefresh starts a new one.
        assertTrue(advanceUntil(() -> refresh.getState() == RefreshState.None));
        int before = server.count("note/feeds");
        assertTrue(refresh.autoRefresh());
        assertTrue(advanceUntil(() -> server.count("note/feeds") == before + 1 && refresh.getState() == RefreshState.None));
        // The refresh's request is the record at index before, and it is a first-page load.
        assertEquals("1", server.records("note/feeds").get(before).get("req_type"));
        assertEquals(4, notes());
        // Still 4 notes and exactly one banner row: the refresh replaced the list instead of
        // appending to it.
        assertEquals(1, feed.homeAdapter.viewTypes.stream().filter(t -> t == HomeFragment.HomeListAdapter.VIEW_TYPE_BANNER).count());
    }
}
