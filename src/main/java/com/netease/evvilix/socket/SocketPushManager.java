/*
 * Keeps one WebSocket to the push server, shared by all subscribers. subscribeTopic records the
 * subscriber and topic and opens the socket if none exists, onOpen sends a subscription for every
 * recorded topic, and incoming messages are dispatched by topic name. State changes are posted to
 * the main looper, so subscribe and unsubscribe must be called there too. When the socket closes
 * or fails it is dropped and reopened after RECONNECT_DELAY, but only while some topic still has
 * subscribers.
 */
package com.netease.evvilix.socket;

import android.os.Handler;
import android.os.Looper;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.NPMUserService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's long connection for pushed prices and news: a WebSocket to the push server, opened
 * when the first topic is subscribed and reopened after a failure while topics remain.
 * The client sends {"action":"sub"|"unsub","topic":name[,"login_id","login_token"]}; the server
 * sends {"topic":name,"data":text}, which goes to the topic's subscribers on the main thread.
 */
public class SocketPushManager {

    static final String PUSH_URL = "https://push.example/socket/push";
    static final long RECONNECT_DELAY = 5000;

    private static final SocketPushManager instance = new SocketPushManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** By topic name; touched on the main thread only. */
    private final Map<String, List<Subscriber>> subscribers = new HashMap<String, List<Subscriber>>();
    /**
     * Topic objects by name, kept in step with subscribers so that onOpen and
     * resubscribeUserTopics know what to send.
     */
    private final Map<String, Topic> topics = new HashMap<String, Topic>();
    /**
     * The current socket, or null when none is open or opening; callbacks compare against it so
     * that events from an old socket are ignored.
     */
    private WebSocket socket;
    private volatile boolean connected;

    public static SocketPushManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void subscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic.getName());
        if (list == null) {
            list = new ArrayList<Subscriber>();
            subscribers.put(topic.getName(), list);
            topics.put(topic.getName(), topic);
            // When the socket is not yet connected, the sub is left to onOpen, which sends every
            // recorded topic.
            if (connected) {
                send("sub", topic);
            }
        }
        // Adding the same subscriber twice is a no-op, so it receives each message once.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
        // Called on every subscribe; connect returns at once when a socket already exists.
        connect();
    }

    public void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic.getName());
        // The unsub goes out only when the last subscriber leaves; the socket itself is not closed
        // here.
        if (list != null && list.remove(subscriber) && list.isEmpty()) {
            subscribers.remove(topic.getName());
            topics.remove(topic.getName());
            if (connected) {
                send("unsub", topic);
            }
        }
    }

    /**
     * The push token is bound to the logged in user: the user's topics are subscribed again, now
     * with the login.
     */
    public void afterBindSuccess() {
        resubscribeUserTopics();
    }

    /**
     * The user logged out: the user's topics are subscribed again without the login.
     */
    public void invalidateToken() {
        resubscribeUserTopics();
    }

    private void resubscribeUserTopics() {
        if (!connected) {
            return;
        }
        for (Topic topic : topics.values()) {
            if (topic.isNeedLogin()) {
                // Unsubscribing first lets the following sub carry or drop the login fields
                // according to the current login state.
                send("unsub", topic);
                send("sub", topic);
            }
        }
    }

    private void connect() {
        // Prevents a second socket, and stops reconnecting once every topic has been unsubscribed.
        if (socket != null || subscribers.isEmpty()) {
            return;
        }
        Request request = new Request.Builder().url(NPMRepository.resolveUrl(PUSH_URL)).build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket webSocket, Response response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A late onOpen from a socket that was already replaced or dropped is
                        // ignored.
                        if (webSocket != socket) {
                            return;
                        }
                        connected = true;
                        for (Topic topic : topics.values()) {
                            send("sub", topic);
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject json = new JSONObject(text);
                    // Runs on OkHttp's thread. A message without a topic throws and is dropped,
                    // while a missing data field becomes an empty string.
                    deliver(json.getString("topic"), json.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                lost(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                lost(webSocket);
            }
        });
    }

    private void deliver(final String topic, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Subscriber> list = subscribers.get(topic);
                if (list != null) {
                    // Iterates over a copy so that a subscriber may unsubscribe from within
                    // onReceive.
                    for (Subscriber subscriber : new ArrayList<Subscriber>(list)) {
                        subscriber.onReceive(data);
                    }
                }
            }
        });
    }

    private void lost(final WebSocket webSocket) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webSocket != socket) {
                    return;
                }
                connected = false;
                // Clearing socket lets the delayed connect build a new one after RECONNECT_DELAY
                // (5000 ms).
                socket = null;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, RECONNECT_DELAY);
            }
        });
    }

    private void send(String action, Topic topic) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action);
            json.put("topic", topic.getName());
            // Login fields are sent only for a login topic while the user is logged in; otherwise
            // the sub is anonymous.
            if (topic.isNeedLogin() && NPMUserService.instance().hasLogin()) {
                json.put("login_id", NPMUserService.instance().getCachedID());
                json.put("login_token", NPMUserService.instance().getToken());
            }
            socket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
