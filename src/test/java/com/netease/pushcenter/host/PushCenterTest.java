/*
 * Checks the push path end to end. Building MainActivity starts the push centre, which fetches a
 * message from the server the runner configured and posts a notification. The test polls the
 * NotificationManager shadow and inflates the notification's RemoteViews to read its text. It then
 * follows the content intent into a new MainActivity. A second test feeds bad and good replies
 * straight to the registration and subscription parsers.
 */
package com.netease.pushcenter.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.push.task.PushResult;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.pushcenter.host.app.AppRegister;
import com.netease.pushcenter.host.request.SubscribeRequest;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** Push: the push centre started by MainActivity brings the data file's message to a notification. */
@RunWith(AppTestRunner.class)
public class PushCenterTest {

    /**
     * Returns the first posted notification, or null when none is posted, so the poll loop can
     * test for arrival.
     */
    private static Notification notification(NotificationManager manager) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            return notification;
        }
        return null;
    }

    /**
     * Depth-first, each TextView's text followed by "|"; a layout holding a title and a body gives
     * "title|body|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aPushMessageBecomesANoticeThatOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sleep sits in the loop's update clause, so each pass idles the main looper, checks
        // again, then waits 20 ms, for at most 10 s.
        for (long end = System.currentTimeMillis() + 10000; notification(manager) == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notice = notification(manager);
        assertEquals("黄金T+D 夜盘 21:00 开市", notice.tickerText.toString());
        // apply() inflates the RemoteViews into real views under a throwaway parent so their text
        // can be read.
        String shown = texts(notice.contentView.apply(app, new FrameLayout(app)));
        assertTrue(shown, shown.contains("开市提醒") && shown.contains("黄金T+D 夜盘 21:00 开市"));

        // Robolectric keeps the intent a PendingIntent wraps, which is what a tap would deliver.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("9001", tapped.getStringExtra("jobId"));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        assertTrue(((RadioButton) opened.findViewById(R.id.tab_home)).isChecked());
    }

    @Test
    public void badRepliesAreNotSuccesses() throws Exception {
        // A reply with only appid is not a success, while the JSON of a fully built AppRegister
        // parses back as one.
        assertFalse(new AppRegister().parse("{\"appid\":\"1\"}"));
        assertTrue(new AppRegister().parse(new AppRegister("1", "p", "c").toJson()));
        SubscribeRequest.SubscribeResponseParser parser = new SubscribeRequest.SubscribeResponseParser();
        // An object where an array of entries is expected is not a success; an array is, and an
        // entry with only an id reads back as null.
        PushResult bad = parser.parse(new ByteArrayInputStream("{\"msg\":\"x\"}".getBytes()));
        assertFalse(bad.isSuccess());
        SubscribeRequest.SubscribeResult ok = (SubscribeRequest.SubscribeResult)
                parser.parse(new ByteArrayInputStream("[{\"id\":\"1\"}]".getBytes()));
        assertTrue(ok.isSuccess());
        assertNull(ok.getEntries()[0]);
    }
}
