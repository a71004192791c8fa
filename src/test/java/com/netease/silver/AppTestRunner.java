package com.netease.silver;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.urs.auth.URSAuth;
import com.netease.urs.util.Preference;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.Iterator;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app (the start, and each job's test) on Robolectric against the stand-in server from stubs/: the
 * server is started once a JVM, before any Application is created, and every server setting points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** A test's own input: the top-level keys of this resource (beside the test class) replace the data file's. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Data {
        String value();
    }

    private static String server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Data data = testClass.getAnnotation(Data.class);
        if (data != null && server == null) {
            System.setProperty("stubs.data", merged(testClass, data.value()));
        }
        startServer();
    }

    /** The stand-in server's "127.0.0.1:port". */
    public static synchronized String startServer() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server didn't start", e);
            }
            StubServer.pointSettingsAt(server);
        }
        return server;
    }

    private static String merged(Class<?> testClass, String resource) throws InitializationError {
        ObjectMapper mapper = new ObjectMapper();
        try (InputStream base = StubServer.class.getResourceAsStream("data.json");
             InputStream own = testClass.getResourceAsStream(resource)) {
            ObjectNode data = (ObjectNode) mapper.readTree(base);
            ObjectNode mine = (ObjectNode) mapper.readTree(own);
            Iterator<String> keys = mine.getFieldNames();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, mine.get(key));
            }
            File file = File.createTempFile("stubs-data", ".json");
            file.deleteOnExit();
            mapper.writeValue(file, data);
            return file.getPath();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /**
     * Logs in as the app does once the sign-in service has answered: the sign-in client keeps the app id and the
     * token it was given (those of the test's "accounts" record), then LoginActivity's login success path runs
     * and the app asks its own server for the session, the device and the partner accounts.
     */
    public static void logIn(String userName, String ursId, String token) throws Exception {
        new Preference(RuntimeEnvironment.getApplication()).saveID(ursId);
        URSAuth.getInstance().saveURSToken(token);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Method success = LoginActivity.class.getDeclaredMethod("saveLoginUser", String.class, String.class);
        success.setAccessible(true);
        success.invoke(login, userName, userName);
        await(login::isFinishing);
        if (!login.isFinishing()) {
            throw new AssertionError("the login didn't finish");
        }
    }

    /** Runs the main looper until the condition holds (network calls answer on their own threads), up to 10 s. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for answers nothing on the screen waits on. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** The text a person sees in the view: every shown TextView's, and every row a list can scroll to. */
    public static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                text.append(textOf(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
