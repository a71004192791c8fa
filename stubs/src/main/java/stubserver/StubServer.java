package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which can't be had here: the app's own services (evvilix.server), sign-in
 * (urs.host), the push centre, A/B tests, feedback, hot-fix patches and the live player, all on one port of
 * this machine, told apart by path. Each answer is computed from the request and the data file (see
 * {@link Data}); writes change the data in memory. An unknown path answers 404.
 * <p>
 * The port takes plain http and https alike (the sign-in client calls the same host both ways): the first
 * byte of a connection tells a TLS handshake, which goes to an https server on a certificate made at the start
 * with the JDK's keytool; {@link #pointSettingsAt} hands that certificate to the JVM as its trust store.
 * <p>
 * Run alone: {@code java stubserver.StubServer [port]}; the app's start runs it in its own JVM.
 */
public final class StubServer {

    /** The settings through which the app finds its servers. */
    static final String[] URL_SETTINGS = {"evvilix.server", "liveplayer.server", "patch.server"};
    static final String[] HOST_SETTINGS = {"urs.host", "pushcenter.host", "abtest.host", "feedback.host"};

    private static final String PASSWORD = "stubserver";

    /** The setting of the public key with which the app seals its trade key (KeyManager). */
    static final String KEY_SETTING = "evvilix.publicKey";

    private final MarketPart market = new MarketPart();
    private final AccountPart account = new AccountPart();
    private final List<Part> parts = Arrays.asList(new SignInPart(), new OtherServersPart(), market,
            new HomePart(), new LiveRoomPart(), account);
    private final Data data;
    private final File trustStore;
    private final ServerSocket socket;
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stubserver");
        thread.setDaemon(true);
        return thread;
    });

    private StubServer(int port) throws Exception {
        data = Data.load();
        File dir = Files.createTempDirectory("stubserver").toFile();
        File keyStore = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        File cert = new File(dir, "server.cer");
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "server", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(threads);
            server.start();
        }
        socket = new ServerSocket(port, 50, loopback);
        threads.execute(() -> relay(http.getAddress().getPort(), https.getAddress().getPort()));
    }

    private static StubServer started;

    /** Starts the server on the port (0: any free one) and returns its "127.0.0.1:port". */
    public static synchronized String start(int port) throws Exception {
        started = new StubServer(port);
        return "127.0.0.1:" + started.socket.getLocalPort();
    }

    /**
     * Points every server setting of the app, the JVM's trust store and the app's public key for its trade key
     * at the server started last.
     */
    public static synchronized void pointSettingsAt(String hostPort) {
        System.setProperty("javax.net.ssl.trustStore", started.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        for (String setting : URL_SETTINGS) {
            System.setProperty(setting, "http://" + hostPort);
        }
        for (String setting : HOST_SETTINGS) {
            System.setProperty(setting, hostPort);
        }
        System.setProperty(KEY_SETTING, started.account.publicKey());
    }

    public static void main(String[] args) throws Exception {
        String hostPort = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + hostPort + "; -D" + KEY_SETTING + "=" + started.account.publicKey());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Answer answer = null;
            synchronized (data) {
                for (Part part : parts) {
                    answer = part.answer(request, data);
                    if (answer != null) {
                        break;
                    }
                }
            }
            if (answer == null) {
                answer = Answer.status(404, "no such path: " + request.path);
            }
            for (String[] header : answer.headers) {
                exchange.getResponseHeaders().add(header[0], header[1]);
            }
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] text = String.valueOf(e).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Takes each connection on the public port and hands it to the http or the https server, or, for the push
     * channel's WebSocket, to {@link PushSocket}.
     */
    private void relay(int httpPort, int httpsPort) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                threads.execute(() -> {
                    try {
                        PushbackInputStream in = PushSocket.peekable(client.getInputStream());
                        int first = in.read();
                        if (first < 0) {
                            client.close();
                            return;
                        }
                        in.unread(first);
                        if (first != 0x16 && PushSocket.take(in, client, data, market)) {
                            return;
                        }
                        // 0x16: a TLS handshake record
                        Socket server = new Socket(InetAddress.getLoopbackAddress(), first == 0x16 ? httpsPort : httpPort);
                        threads.execute(() -> pump(in, server, client));
                        pump(server.getInputStream(), client, server);
                    } catch (IOException e) {
                        close(client);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pump(InputStream in, Socket to, Socket from) {
        byte[] buffer = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(to);
            close(from);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    private static SSLContext sslContext(File keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", tlsProvider());
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Conscrypt's TLS when Conscrypt is on the class path, else the JDK's. Robolectric puts Conscrypt first
     * among the JVM's security providers, and the JDK's TLS, which looks up its key exchange by that order,
     * then fails every handshake it serves in that JVM.
     */
    private static Provider tlsProvider() throws Exception {
        try {
            return (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return SSLContext.getDefault().getProvider();
        }
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output));
        }
    }
}
