/*
 * Drives MainActivity through its watch-list tab. The first test clicks the tab, polls the
 * RecyclerView until the expected rows and real rates appear, and clicks the title's right-hand
 * view. It then polls until the rates read in descending order, taps the first row and checks the
 * detail intent that gets started. The second test checks that going back to the home tab leaves
 * the inner watch-list fragment hidden. The helpers read each attached row's text by view id and
 * pump the main looper between polls, because network answers arrive on other threads.
 */
package com.netease.evvilix.watchlist.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.productdetail.view.ProductDetailPortraitActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The watch list: MainActivity's watch-list tab shows the quotes, sorts by rate, and a quote opens its detail. */
@RunWith(AppTestRunner.class)
public class MyWatchListFragmentTest {

    @Test
    public void theWatchListTabShowsQuotesSortsByRateAndOpensADetail() throws Exception {
        // Set before setup() so MainActivity is created with the first-start flag already off.
        AppPreference.getInstance().setFirstStart(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_watch_list).performClick();
        // Runs the tab's queued fragment transaction and other main-looper work before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // the first-start watch list, with the data file's names and a rate each
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s until one expected name is present and no rate cell still shows "--"; a
        // timeout does not fail here, so the assertion below reports what was shown.
        while (!(rows(list, R.id.tv_product_name).contains("白银10g") && !rows(list, R.id.tv_amplitude).contains("--"))
                && System.currentTimeMillis() < end) {
            idle();
        }
        List<String> names = rows(list, R.id.tv_product_name);
        // Only the RecyclerView's attached children are read, so rows scrolled off screen are not
        // counted toward the three.
        assertTrue(names.toString(), names.contains("白银10g") && names.contains("美元指数") && names.size() >= 3);

        main.findViewById(R.id.tv_title_right).performClick();
        List<Double> rates = new ArrayList<>();
        // Each pass re-reads the rates after clearing the list, so old and new values never mix;
        // it stops once they descend or 5 s pass.
        for (end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !descending(rates); ) {
            idle();
            rates.clear();
            for (String rate : rows(list, R.id.tv_amplitude)) {
                // "+1.25%" parses as 1.25 and "-0.50%" as -0.5; a "--" cell here would throw
                // NumberFormatException.
                rates.add(Double.parseDouble(rate.replace("%", "").replace("+", "")));
            }
        }
        assertTrue(rows(list, R.id.tv_product_name) + " " + rates, descending(rates));

        // Captured before the click so goodsName can be compared with what the first row showed.
        String first = rows(list, R.id.tv_product_name).get(0);
        list.getChildAt(0).findViewById(R.id.layout_root).performClick();
        // Robolectric records the started activity instead of launching it, so the intent can be
        // inspected.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailPortraitActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getStringExtra("goodsName"));
    }

    // leaving the watch tab for home hides the watch list inside it too
    @Test
    public void theHomeTabHidesTheWatchListLeft() {
        AppPreference.getInstance().setFirstStart(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_watch_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is a container fragment found by tag; the list is its child, so its hidden state
        // is read through the child manager.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("WatchListFragment");
        assertTrue("the watch list stays shown", tab.getChildFragmentManager().findFragmentByTag("MyWatchListFragment").isHidden());
    }

    /**
     * Ties pass: [2.0, 1.0, 1.0] is true and [1.0, 2.0] false. Fewer than two values give false,
     * which keeps the sort loop polling while the list is still empty.
     */
    private static boolean descending(List<Double> rates) {
        for (int i = 1; i < rates.size(); i++) {
            if (rates.get(i) > rates.get(i - 1)) {
                return false;
            }
        }
        return rates.size() > 1;
    }

    /**
     * Texts come in layout order; a row lacking the id would throw NullPointerException.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * The sleep gives answering threads time to post to the main looper before the next idle.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
