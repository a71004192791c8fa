package com.netease.evvilix.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.silver.AppTestRunner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The push channel: through the stand-in, a quote topic's subscriber gets the good's quote; when its server
 * can't be reached, the app stays unconnected, retries after its delay, and topics are taken and given up
 * meanwhile without sending, and it comes up again once the server is back. The failure runs first: the
 * channel, once open, stays open.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocketPushManagerTest {

    @Test
    public void theSubscriberOfAQuoteTopicGetsTheQuote() throws Exception {
        final String[] received = new String[1];
        SocketPushManager.getInstance().subscribeTopic(new Topic("HQ_hht_XAU_R_S"), new Subscriber() {
            @Override
            public void onReceive(String message) {
                received[0] = message;
            }
        });
        AppTestRunner.await(() -> received[0] != null);
        assertNotNull(received[0]);
        // time, partner, goods, new price, raise/loss, up rate, last close, open, high, low, trade flag
        List<?> quote = JsonSerializer.getInstance().deserialize(received[0], ArrayList.class, Object.class);
        assertEquals(received[0], "hht XAU 11", quote.get(1) + " " + quote.get(2) + " " + quote.size());
        assertEquals(Float.parseFloat(quote.get(6).toString()) + Float.parseFloat(quote.get(4).toString()),
                Float.parseFloat(quote.get(3).toString()), 0.01f);
        assertEquals(Integer.class, quote.get(10).getClass());
    }

    @Test
    public void aFailedConnectionKeepsSubscribingWithoutSending() throws Exception {
        String server = System.getProperty(NPMRepository.SERVER_PROPERTY);
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        NPMRepository.init(RuntimeEnvironment.getApplication());
        try {
            Subscriber subscriber = new Subscriber() {
                @Override
                public void onReceive(String message) {
                }
            };
            SocketPushManager push = SocketPushManager.getInstance();
            push.subscribeTopic(new Topic("news_quick"), subscriber);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SocketPushManager.RECONNECT_DELAY / 4));
            }
            assertFalse(push.isConnected());
            // with the socket gone, these must not try to send
            push.subscribeTopic(new Topic("news_finance"), subscriber);
            push.unsubscribeTopic(new Topic("news_quick"), subscriber);
            push.unsubscribeTopic(new Topic("news_finance"), subscriber);
            assertFalse(push.isConnected());
        } finally {
            System.setProperty(NPMRepository.SERVER_PROPERTY, server);
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
        // the server back, the app's own topic (RemoteCommand) brings the channel up again
        for (long end = System.currentTimeMillis() + 10000; !SocketPushManager.getInstance().isConnected()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SocketPushManager.RECONNECT_DELAY / 4));
        }
        assertTrue(SocketPushManager.getInstance().isConnected());
    }
}
