package com.netease.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** A/B tests (job 14): a login fetches the user's cases; the app's registered cases take their flags. */
@RunWith(AppTestRunner.class)
public class ABTestCaseManagerTest {

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void aLoginFetchesTheUsersCases() throws Exception {
        ABTestAndroid abTest = ABTestAndroid.getInstance();
        assertEquals(0, abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0));
        AppTestRunner.logIn("trader@example.com", "trade5678");

        // case 74 gives this user flag 2, case 111 its own flag 1; case 119 isn't served: the default
        idleUntil(() -> abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0) == 2);
        assertEquals(1, abTest.findFlagByCase("CASE_FULLSCREEN_PLAN", 0));
        assertEquals(5, abTest.findFlagByCase("CASE_NEWER_ACTIVITY", 5));
        abTest.setEnable(false);
        assertEquals(0, abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0));
    }
}
