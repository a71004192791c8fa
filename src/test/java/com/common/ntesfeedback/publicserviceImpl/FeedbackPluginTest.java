package com.common.ntesfeedback.publicserviceImpl;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.evvilix.main.activity.MainActivity;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The feedback plug-in: started by the main screen, it fetches the signed-in user's replies. */
@RunWith(AppTestRunner.class)
public class FeedbackPluginTest {

    @Test
    public void theMainScreenStartsThePluginWhichFetchesTheReplies() throws Exception {
        AppTestRunner.logIn("demo@example.com", "demo1234");

        SharedPreferences seen = RuntimeEnvironment.getApplication().getSharedPreferences("ntesfeedback", Context.MODE_PRIVATE);
        seen.edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the data file's conversation of demo@example.com ends with the reply 502
        assertTrue(AppTestRunner.await(() -> "502".equals(seen.getString("lastReplyId", null))));
    }
}
