package com.netease.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/** A/B tests: a login fetches the user's cases; the app's registered cases take their flags. */
@RunWith(AppTestRunner.class)
public class ABTestCaseManagerTest {

    @Test
    public void aLoginFetchesTheUsersCases() throws Exception {
        ABTestAndroid abTest = ABTestAndroid.getInstance();
        assertEquals(0, abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0));
        AppTestRunner.logIn("trader@example.com", "trade5678");

        // case 74 gives this user flag 2, case 111 its own flag 1; case 119 isn't served: the default
        assertTrue(AppTestRunner.await(() -> abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0) == 2));
        assertEquals(1, abTest.findFlagByCase("CASE_FULLSCREEN_PLAN", 0));
        assertEquals(5, abTest.findFlagByCase("CASE_NEWER_ACTIVITY", 5));
        abTest.setEnable(false);
        assertEquals(0, abTest.findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0));
    }
}
