package com.netease.silver;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.urs.auth.URSAuth;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app (the start, and the tests) on Robolectric against the stand-in server from stubs/: the
 * server is started once a JVM, before any Application is created, and every server setting points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static String server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
    }

    /**
     * Drops the app's request queue (Volley's, kept in a static field) after each test: Volley holds back a call to
     * an address while another to it is under way until that one's answer is delivered on the main looper, and a
     * test that ends first leaves it under way for good, so the next test's calls to it would never go out. The
     * next test's Application makes a new queue.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            Field queue = bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.sydator.ldhttprequest.LDHttpRequest").getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                queue.get(null).getClass().getMethod("stop").invoke(queue.get(null));
                queue.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * Logs in as a person does: once the sign-in client has its app id (asked for at the app's start), the data
     * file's user name and password typed into LoginActivity, and its login tapped; the sign-in service's answer,
     * then the app's own server's session, device and partner accounts, let the screen finish.
     */
    public static void logIn(String userName, String password) throws Exception {
        await(() -> !URSAuth.getInstance().getCachedID().isEmpty());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user)).setText(userName);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        if (!await(login::isFinishing)) {
            throw new AssertionError("the login didn't finish");
        }
    }

    /**
     * Runs the main looper until the condition holds (network calls answer on their own threads), up to 10 s;
     * returns whether it holds then.
     */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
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

    /** Whether the dialog shown last shows the text. */
    public static boolean dialogSays(String text) {
        return ShadowDialog.getLatestDialog() != null && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    /** The code of the SMS that the action has the stand-in send (it writes the SMS to its log). */
    public static String smsSent(Runnable action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
            await(() -> log.toString().contains("SMS code for"));
            // the stand-in logs before it answers: the answer reaches the screen a moment later
            idleFor(300);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for .*: (\\d+)").matcher(log.toString());
        if (!code.find()) {
            throw new AssertionError("no SMS sent: " + log);
        }
        return code.group(1);
    }
}
