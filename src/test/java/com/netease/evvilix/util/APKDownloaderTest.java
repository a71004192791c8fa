/*
 * Checks that cancelling the update download stops it. A JDK HttpServer on a free loopback port
 * announces a 20 KB body, sends 1 KB and then stalls on a latch. While it stalls, the test waits
 * for the notification's bar to show progress and sends the cancel broadcast. Only after that does
 * it release the server. The test then checks the result code, the removed notification, that no
 * activity was started and that the temp file is short.
 */
package com.netease.evvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The update download: the notification's bar shows its progress, its cancel button stops it, and no install
 * follows. Its small server stalls mid-file so the cancel lands during the download, which the stand-in server
 * does not do.
 */
@RunWith(AppTestRunner.class)
public class APKDownloaderTest {

    @Test
    public void theCancelButtonStopsTheDownload() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        // Port 0 makes the system pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The declared length of 20480 bytes is the full size; the 1024 bytes sent first
                // put the bar at 5 percent.
                exchange.sendResponseHeaders(200, 20 * 1024);
                OutputStream out = exchange.getResponseBody();
                try {
                    out.write(new byte[1024]);
                    out.flush();
                    started.countDown();
                    // The wait is bounded to 10 seconds, so the handler can't stall forever if the
                    // cancel never comes.
                    cancelled.await(10, TimeUnit.SECONDS);
                    // Once the app has closed the connection this write throws, and the catch
                    // below takes it.
                    out.write(new byte[19 * 1024]);
                    out.close();
                } catch (Exception e) {
                    // the app closed the connection
                }
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Marked mounted before the downloader is created, because the file is written under
        // ExternalStorageUtil.getDownloadPath(), which is checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        APKDownloader downloader = new APKDownloader(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
        downloader.okdownload();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // the notification's bar fills with the part that came (1 KB of 20)
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppTestRunner.await(() -> {
            // apply inflates the notification's RemoteViews, so the bar's real state can be read.
            ProgressBar bar = (ProgressBar) shadowOf(notifications).getNotification(16010).contentView
                    .apply(app, null).findViewById(R.id.progressBar1);
            // The bar can only be determinate with progress above zero once the declared length
            // and the first bytes have arrived.
            return !bar.isIndeterminate() && bar.getProgress() > 0;
        }));

        app.sendBroadcast(new Intent(app.getPackageName() + ".DOWNLOAD_BTN_CLICKED"));
        // Idling the main looper lets the receiver handle the cancel before the server is
        // released, so the download cannot finish first.
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        // The notification's removal marks the end of the cancel.
        AppTestRunner.await(() -> shadowOf(notifications).getNotification(16010) == null);
        server.stop(0);
        assertEquals(APKDownloader.APKDownloaderResponse.ERR_USER_CANCEL, downloader.result.retCode);
        assertNull(shadowOf(notifications).getNotification(16010));
        assertNull(shadowOf(app).getNextStartedActivity()); // no install
        // Anything shorter than the full 20480 bytes shows the download stopped partway; a missing
        // file has length zero and also passes.
        assertTrue(new File(ExternalStorageUtil.getDownloadPath(), "EVVILIX_temp.apk").length() < 20 * 1024);
    }
}
