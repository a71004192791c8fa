package com.netease.evvilix.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.netease.evvilix.common.context.NPMRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The push channel: topics are subscribed on the configured push server and its messages reach their subscribers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketPushManagerTest {

    private ServerSocket serverSocket;
    private OutputStream toClient;
    private final BlockingQueue<String> fromClient = new LinkedBlockingQueue<String>();

    @After
    public void stop() throws Exception {
        serverSocket.close();
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void subscribedTopicsGetTheirMessagesOnTheMainThreadUntilUnsubscribed() throws Exception {
        startServer();
        final List<String> quick = new ArrayList<String>();
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onReceive(String message) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                quick.add(message);
            }
        };
        Topic topic = new Topic("news_quick");
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);

        JSONObject sub = new JSONObject(next());
        assertEquals("sub", sub.getString("action"));
        assertEquals("news_quick", sub.getString("topic"));
        assertTrue(SocketPushManager.getInstance().isConnected());

        send("{\"topic\":\"news_finance\",\"data\":\"other\"}");
        send("{\"topic\":\"news_quick\",\"data\":\"flash 1\"}");
        long end = System.currentTimeMillis() + 5000;
        while (quick.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[flash 1]", quick.toString());

        SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
        JSONObject unsub = new JSONObject(next());
        assertEquals("unsub", unsub.getString("action"));
        assertEquals("news_quick", unsub.getString("topic"));
    }

    /** Waits for the next text the app sends, letting the main looper run meanwhile. */
    private String next() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        String text = null;
        while (text == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            text = fromClient.poll(10, TimeUnit.MILLISECONDS);
        }
        return text;
    }

    /** A one-connection WebSocket server (RFC 6455 handshake, unfragmented text frames). */
    private void startServer() throws Exception {
        serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + serverSocket.getLocalPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = serverSocket.accept();
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    BufferedReader headers = new BufferedReader(new InputStreamReader(in, "iso-8859-1"));
                    String key = null;
                    for (String line; (line = headers.readLine()) != null && line.length() > 0; ) {
                        if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                            key = line.substring(18).trim();
                        }
                    }
                    byte[] sha1 = MessageDigest.getInstance("SHA-1")
                            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes("iso-8859-1"));
                    toClient = socket.getOutputStream();
                    toClient.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + Base64.encodeToString(sha1, Base64.NO_WRAP) + "\r\n\r\n")
                            .getBytes("iso-8859-1"));
                    toClient.flush();
                    while (true) {
                        in.readUnsignedByte();
                        int length = in.readUnsignedByte() & 0x7f;
                        if (length == 126) {
                            length = in.readUnsignedShort();
                        }
                        byte[] mask = new byte[4];
                        in.readFully(mask);
                        byte[] data = new byte[length];
                        in.readFully(data);
                        for (int i = 0; i < length; i++) {
                            data[i] ^= mask[i % 4];
                        }
                        fromClient.add(new String(data, "utf-8"));
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }
        }).start();
    }

    private synchronized void send(String text) throws Exception {
        byte[] data = text.getBytes("utf-8");
        toClient.write(new byte[]{(byte) 0x81, (byte) data.length});
        toClient.write(data);
        toClient.flush();
    }
}
