/*
 * Builds ProfitRankActivity while NPMRepository points at an address where nothing answers, and
 * waits for the network error layout. It then restores the server and taps the retry view. After
 * the reload the content layout shows, the podium texts and the list below are filled, and the
 * error layout is gone again.
 */
package com.netease.evvilix.homepage.topicprofitrank.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The profit rank (the home feed's rank card opens it with no extras, see HomePageFragmentTest): a failed
 * load shows the error, a retry shows the data file's ranks, the first three on the podium and the rest below.
 */
@RunWith(AppTestRunner.class)
public class ProfitRankActivityTest {

    @Test
    public void aRetryAfterAnErrorShowsTheRanks() throws Exception {
        String server = System.getProperty(NPMRepository.SERVER_PROPERTY);
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        NPMRepository.init(RuntimeEnvironment.getApplication());
        ProfitRankActivity activity;
        try {
            // the activity is built and the error awaited inside the try, so the failing load has
            // finished before the server is restored; restoring earlier could let that first load
            // succeed.
            activity = Robolectric.buildActivity(ProfitRankActivity.class).setup().get();
            waitUntilShown(activity.findViewById(R.id.layout_commen_network_error));
        } finally {
            // restored in finally, so a timeout still leaves later tests on the normal server.
            System.setProperty(NPMRepository.SERVER_PROPERTY, server);
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_content).getVisibility());

        activity.findViewById(R.id.click_to_refresh).performClick();
        waitUntilShown(activity.findViewById(R.id.layout_content));
        assertEquals("稳健金手指", ((TextView) activity.findViewById(R.id.user_name_top1)).getText().toString());
        assertEquals("+38.62%", ((TextView) activity.findViewById(R.id.profit_money_top1)).getText().toString());
        assertEquals("夜盘老王", ((TextView) activity.findViewById(R.id.user_name_top3)).getText().toString());
        // the list below the podium holds the ranks after the first three.
        assertEquals(3, ((ListView) activity.findViewById(R.id.list_view1)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_commen_network_error).getVisibility());
    }

    /**
     * await polls; the assertion after it turns a timeout into a failure about the expected
     * visibility.
     */
    private static void waitUntilShown(View view) throws Exception {
        AppTestRunner.await(() -> view.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
