/*
 * Taps the main screen's tabs in turn and checks, through two helpers, that each tab's fragment is
 * the one shown.
 */
package com.netease.evvilix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.netease.evvilix.liveroom.roomlist.view.RoomListFragment;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.watchlist.view.fragment.WatchListFragment;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The main screen's tabs, tapped as a person would: watch list, then live rooms, then mine. */
@RunWith(AppTestRunner.class)
public class MainTabsTest {

    @Test
    public void watchListThenLiveThenMineTabsEachShowTheirScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the posted setup of the main screen run before the first tap.
        shadowOf(Looper.getMainLooper()).idle();

        tap(main, R.id.tab_watch_list);
        WatchListFragment watchList = shown(main, WatchListFragment.class);
        assertNotNull(watchList.getToolbar());
        // The watch list's toolbar carries the tab's own title string.
        assertEquals(main.getString(R.string.main_tab_watch_list), watchList.getToolbar().getTitle().toString());

        tap(main, R.id.tab_live_room);
        shown(main, RoomListFragment.class);

        tap(main, R.id.tab_mine);
        shown(main, MineFragment.class);
    }

    /**
     * Clicks the tab and idles the looper so the fragment switch is committed. It then requires
     * the tab's radio button to be checked.
     */
    private static void tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
    }

    /**
     * Returns the first fragment of the given type that is visible and has a view, or throws an
     * AssertionError naming the type.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A fragment that is added but hidden, or that has no view yet, does not count as
            // shown.
            if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
