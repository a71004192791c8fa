package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's push channel (SocketPushManager): a WebSocket at /socket/push, which the JDK's HttpServer can't
 * take, so the relay hands it the connection before the http server sees it. The app sends
 * {"action":"sub"|"unsub","topic":name}; for each quote topic "HQ_partnerId_goodsId_R_S" subscribed the
 * channel sends {"topic":name,"data":quote}, right after the sub and then every {@link #PERIOD_SECONDS}, the
 * quote being a JSON array of the good's current quote as getRealTimePrice gives it: time (yyyyMMddHHmmss),
 * partnerId, goodsId, new price, raise/loss, up rate, last close, open, high, low, trade flag. The news,
 * UGC and command topics get nothing, the data having nothing new for them.
 */
final class PushSocket {

    /** How many bytes of a plain-http connection's start may be peeked. */
    private static final int PEEK = 16384;
    static final int PERIOD_SECONDS = 3;

    private static final String PATH = "/socket/push";
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stubserver-push");
        thread.setDaemon(true);
        return thread;
    });

    private final Socket client;
    private final OutputStream out;
    private final Data data;
    private final MarketPart market;
    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    private PushSocket(Socket client, Data data, MarketPart market) throws IOException {
        this.client = client;
        this.out = client.getOutputStream();
        this.data = data;
        this.market = market;
    }

    /**
     * The connection's input, able to put back what was peeked; a read gives what was put back without waiting
     * for more (PushbackInputStream's own read would, holding up a request already whole).
     */
    static PushbackInputStream peekable(InputStream in) {
        return new PushbackInputStream(in, PEEK) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int back = buf.length - pos;
                return super.read(b, off, back > 0 ? Math.min(len, back) : len);
            }
        };
    }

    /**
     * Peeks the request at the connection's start: a WebSocket upgrade to /socket/push is answered and served
     * here until it closes (true); anything else is put back unread for the http server (false).
     */
    static boolean take(PushbackInputStream in, Socket client, Data data, MarketPart market) throws IOException {
        byte[] head = new byte[PEEK];
        int n = 0;
        int end = -1;
        while (n < head.length && end < 0) {
            int read = in.read(head, n, head.length - n);
            if (read < 0) {
                break;
            }
            n += read;
            end = new String(head, 0, n, StandardCharsets.ISO_8859_1).indexOf("\r\n\r\n");
        }
        String[] lines = new String(head, 0, Math.max(end, 0), StandardCharsets.ISO_8859_1).split("\r\n");
        String[] requestLine = lines[0].split(" ");
        String key = null;
        boolean upgrade = false;
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            String name = colon < 0 ? "" : lines[i].substring(0, colon).trim().toLowerCase(Locale.US);
            String value = colon < 0 ? "" : lines[i].substring(colon + 1).trim();
            if (name.equals("upgrade")) {
                upgrade = value.equalsIgnoreCase("websocket");
            } else if (name.equals("sec-websocket-key")) {
                key = value;
            }
        }
        if (end < 0 || requestLine.length < 2 || !requestLine[0].equals("GET") || !upgrade || key == null
                || !requestLine[1].split("\\?")[0].equals(PATH)) {
            in.unread(head, 0, n);
            return false;
        }
        in.unread(head, end + 4, n - end - 4);
        new PushSocket(client, data, market).serve(in, key);
        return true;
    }

    private void serve(PushbackInputStream in, String key) throws IOException {
        ScheduledFuture<?> timer = null;
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            timer = TIMER.scheduleAtFixedRate(() -> {
                for (String topic : topics) {
                    if (!sendQuote(topic)) {
                        return;
                    }
                }
            }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
            DataInputStream frames = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 0x8) {
                    // close: answered with a close carrying the same status
                    frame(0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    return;
                } else if (opcode == 0x9) {
                    frame(0xA, payload);
                } else if (opcode == 0x1 || opcode == 0x0) {
                    message.write(payload);
                    if ((first & 0x80) != 0) {
                        received(new String(message.toByteArray(), StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // the app went away, or closed without a close frame
        } finally {
            if (timer != null) {
                timer.cancel(false);
            }
            client.close();
        }
    }

    /** A text message of the app: a topic taken or given up. */
    private void received(String text) throws IOException {
        JsonNode json = Data.MAPPER.readTree(text);
        String action = json.path("action").asText();
        String topic = json.path("topic").asText();
        if (action.equals("sub") && topics.add(topic)) {
            sendQuote(topic);
        } else if (action.equals("unsub")) {
            topics.remove(topic);
        }
    }

    /** Sends the quote of an "HQ_partnerId_goodsId_R_S" topic (nothing for other topics); false once the socket is gone. */
    private boolean sendQuote(String topic) {
        if (!topic.startsWith("HQ_") || !topic.endsWith("_R_S")) {
            return true;
        }
        String pair = topic.substring(3, topic.length() - 4);
        int cut = pair.indexOf('_');
        if (cut <= 0) {
            return true;
        }
        try {
            ObjectNode quote;
            synchronized (data) {
                quote = market.quote(data, pair.substring(0, cut), pair.substring(cut + 1));
            }
            if (quote == null) {
                return true;
            }
            ArrayNode fields = Data.newArray();
            fields.add(quote.path("fdate").asText() + quote.path("ftime").asText());
            fields.add(quote.path("partnerId").asText());
            fields.add(quote.path("goodsId").asText());
            for (String field : new String[]{"newPrice", "raiseLoss", "upRate", "lastClosePrice", "openPrice",
                    "highPrice", "lowerPrice"}) {
                fields.add(quote.path(field).asText());
            }
            fields.add(quote.path("tradeFlag").asInt());
            ObjectNode message = Data.newObject();
            message.put("topic", topic);
            message.put("data", Data.MAPPER.writeValueAsString(fields));
            frame(0x1, Data.MAPPER.writeValueAsBytes(message));
            return true;
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
            return false;
        }
    }

    /** One unmasked, final frame of the server. */
    private void frame(int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >>> shift));
            }
        }
        frame.write(payload);
        write(frame.toByteArray());
    }

    private void write(byte[] bytes) throws IOException {
        synchronized (out) {
            out.write(bytes);
            out.flush();
        }
    }
}
