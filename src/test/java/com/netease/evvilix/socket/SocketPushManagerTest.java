package com.netease.evvilix.socket;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The push channel when its server can't be reached (the stand-in has no push channel): the app stays
 * unconnected, retries after its delay, and topics are taken and given up meanwhile without sending.
 */
@RunWith(AppTestRunner.class)
public class SocketPushManagerTest {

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
    }
}
