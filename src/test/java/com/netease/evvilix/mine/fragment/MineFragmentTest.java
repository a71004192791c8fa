/*
 * Exercises the Mine tab and the screens reached from it, as real activities under the app's test
 * runner. The first test walks MainActivity logged out and then logged in, checking the login
 * redirect, user name, notice badge and partner cards. It then flips the open-reminder switch in
 * settings and reopens settings to see it kept. The other two log in as the trading account, pick
 * a partner and open FinancingDetailActivity to check an overdue row's date, and that the shown
 * total equals the sum of the row fees.
 */
package com.netease.evvilix.mine.fragment;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailActivity;
import com.netease.evvilix.mine.finacingdetail.fragment.MyFinancingDetailFragment;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Mine: the tab logged out and in, the red notices, the partner accounts and a settings switch. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theMineTabLoggedOutAsksForALoginAndLoggedInShowsTheUsersAccountsNoticesAndSwitches() throws Exception {
        // Set before MainActivity is built, so the setting is in place when the activity starts.
        AppPreference.getInstance().setFirstStart(false);
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Gives the tab a second of idle time to settle before its login prompt is checked.
        AppTestRunner.idleFor(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.click_login).getVisibility());
        main.findViewById(R.id.layout_my_count).performClick();
        // Logged out, the account area sends the user to LoginActivity. getNextStartedActivity
        // also takes the intent off Robolectric's queue, so the later settings check sees only the
        // settings intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppTestRunner.logIn("demo@example.com", "demo1234");
        // Leaving and re-entering the mine tab after the login lets it show the logged-in account.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        // The name view is looked up inside the mine fragment's own view, through the mine helper.
        final TextView name = (TextView) mine(main).findViewById(R.id.tv_user_name);
        // Waits for both the user name and a 2 in the notice item. The assertions that follow
        // report the actual text if the wait ended without them.
        await(() -> "演示用户".equals(name.getText().toString())
                && textOf(main.findViewById(R.id.item_notification)).contains("2"));
        assertEquals("演示用户", name.getText().toString());
        // the data's red notices of demo: type 1, count 2
        assertEquals("系统通知\n2", textOf(main.findViewById(R.id.item_notification)).trim());
        // the partner accounts: sge open (its funds), pmec being opened
        String cards = textOf(mine(main).findViewById(R.id.layout_card_board));
        // The expected strings put a newline after each label, as textOf joins the card texts. The
        // whole card text is the failure message.
        assertTrue(cards, cards.contains("上海黄金交易所\n资产明细\n"));
        assertTrue(cards, cards.contains("广东贵金属交易中心\n查看进度\n"));

        // settings: the data's 开盘提醒 switch is off; switched on, it stays on when the screen opens again
        main.findViewById(R.id.item_setting).performClick();
        // This captured intent is reused for both settings instances below, so each gets the same
        // extras that MainActivity put.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(MineSettingsActivity.class.getName(), settings.getComponent().getClassName());
        final Activity first = Robolectric.buildActivity(MineSettingsActivity.class, settings).setup().get();
        await(() -> "开盘提醒".equals(((TextView) first.findViewById(R.id.tv_open_title)).getText().toString()));
        CheckBox open = (CheckBox) first.findViewById(R.id.cb_open_push);
        assertFalse(open.isChecked());
        open.performClick();
        // A second of idle time lets the switch change finish before the screen is rebuilt and
        // read.
        AppTestRunner.idleFor(1000);
        final Activity again = Robolectric.buildActivity(MineSettingsActivity.class, settings).setup().get();
        await(() -> "开盘提醒".equals(((TextView) again.findViewById(R.id.tv_open_title)).getText().toString()));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_open_push)).isChecked());
    }

    @Test
    public void theOverdueFundsShowEachItemsDay() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        // Selects pmec as the current partner before the screen is built, since the expected row
        // is pmec's.
        NPMTradePartnerUtil.getInstance().setCurrentPartnerId("pmec");
        final Activity detail = Robolectric.buildActivity(FinancingDetailActivity.class).setup().get();
        // the data's overdue fund of trader at pmec: 300.00, two days ago
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        // The expected row is the date two days back in MM月dd日 form, a newline, then the amount.
        // Calendar.add rolls back across month ends, so run on the 1st it gives the previous
        // month's second-to-last day.
        String row = new SimpleDateFormat("MM月dd日", Locale.US).format(day.getTime()) + "\n300.00";
        assertTrue(await(() -> textOf(detail.getWindow().getDecorView()).contains(row)));
    }

    @Test
    public void theFinancingTotalIsTheSumOfTheFeesShown() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        NPMTradePartnerUtil.getInstance().setCurrentPartnerId("njs");
        // Cast to FragmentActivity so its support fragments can be searched for the financing
        // fragment. If none matches, financing stays null.
        FragmentActivity detail = (FragmentActivity) Robolectric.buildActivity(FinancingDetailActivity.class).setup().get();
        View financing = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFinancingDetailFragment) {
                financing = fragment.getView();
            }
        }
        final ListView list = (ListView) financing.findViewById(R.id.list_view);
        // the data's financing of trader at njs: 40800.00 financed a day ago, at a fee of 3.10
        assertTrue(await(() -> textOf(list).contains("40800.00")));
        // Adds up the fee of each adapter row, building every row view fresh with getView, and a
        // row without a tv_fee view adds 0. For example, one financed row with fee 3.10 sums to
        // 3.10, which tv_total_sum must match.
        double fees = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView fee = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_fee);
            fees += fee == null ? 0 : Double.parseDouble(fee.getText().toString());
        }
        String total = ((TextView) financing.findViewById(R.id.tv_total_sum)).getText().toString();
        // The total's text doubles as the failure message. The 0.001 tolerance absorbs the
        // rounding from adding decimal fees as doubles.
        assertEquals(total, fees, Double.parseDouble(total), 0.001);
    }

    /**
     * Returns the view of the MineFragment attached to MainActivity, so lookups stay inside the
     * mine tab.
     */
    private static View mine(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        // Fails the test outright if no MineFragment is attached.
        throw new AssertionError("no mine tab");
    }
}
