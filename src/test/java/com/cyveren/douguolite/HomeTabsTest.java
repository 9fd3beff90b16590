/*
 * Checks HomeActivity's two-tab bottom bar and its ViewPager2. bar renders a bar as its title plus
 * "*" when the bar's divider is visible, which marks the selected tab. shown asks whether a
 * fragment of a class is resumed and really on screen. Clicking the second bar moves the pager to
 * page 1, moves the marker and shows MineFragment.
 */
package com.cyveren.douguolite;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.page.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTabsTest extends ShellTestBase {
    private static String bar(HomeActivity home, int barId) {
        View bar = home.findViewById(barId);
        // A visible divider marks the selected tab.
        boolean selected = bar.findViewById(R.id.bar_divider).getVisibility() == View.VISIBLE;
        return ((TextView) bar.findViewById(R.id.bar_title)).getText() + (selected ? "*" : "");
    }

    private static boolean shown(HomeActivity home, Class<? extends Fragment> cls) {
        return home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> cls.isInstance(f) && f.isResumed() && f.getView() != null && f.getView().isShown());
    }

    @Test
    public void twoTabsSwitchFromTheBottomBar() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 200 ms lets the pager and its fragments settle before the checks.
        advance(200);
        ViewPager2 pager = home.findViewById(R.id.home_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("首页*", bar(home, R.id.bar_first));
        assertEquals("我的", bar(home, R.id.bar_second));
        assertTrue(shown(home, HomeFragment.class));

        home.findViewById(R.id.bar_second).performClick();
        advance(200);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("首页", bar(home, R.id.bar_first));
        assertEquals("我的*", bar(home, R.id.bar_second));
        assertTrue(shown(home, MineFragment.class));
    }
}
