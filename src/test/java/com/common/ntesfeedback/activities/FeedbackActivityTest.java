/*
 * Drives the feedback screen end to end under AppTestRunner. A logged-in user opens it from the
 * settings screen, the conversation loads, and sends of blank text, text, a picture and a failing
 * message are checked against the list's rows. The Photos provider, registered under the authority
 * media, supplies the one picture the album grid shows, read from a PNG written to the cache
 * directory. The system property HOST_SETTING is pointed at a local address to make a send fail,
 * then restored before the resend. A second FeedbackActivity built from the same intent reloads
 * the conversation to check what the server kept.
 */
package com.common.ntesfeedback.activities;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.sendpicture.AlbumActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import plugin.feedback.AppContext;

/**
 * The feedback plug-in's screen: settings -> 意见反馈 opens it on the user's conversation; a message and a
 * picture from the album are sent, get the stand-in's auto reply, and are in the conversation it returns after; an
 * empty message is refused, and one that failed is sent again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    /** One method: the plug-in framework keeps the first Application of the JVM, and with it the route. */
    @Test
    public void fromSettingsAMessageAndAPictureAreSentAndInTheConversationAnEmptyOneIsRefusedAFailedOneResent() throws Exception {
        // The feedback screen opens on the signed-in user's conversation, so the login has to come
        // first.
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // Photos.query reads this static field for the _data column, so it must be set before the
        // album queries the provider.
        Photos.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(Photos.photo)) {
            // A 40 x 30 bitmap; its width of 40 is checked again at the end, after the picture is
            // downloaded from the server.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Photos.class).create("media");

        // The click only starts an intent, which Robolectric records instead of launching, so it
        // is taken from the application and launched by hand.
        Robolectric.buildActivity(MineSettingsActivity.class).setup().get().findViewById(com.netease.silver.R.id.item_feedback).performClick();
        Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        // setup() runs create, start and resume, which starts the conversation loading.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
        EditText input = (EditText) feedback.findViewById(R.id.feedback_input);
        // the data file's conversation of demo@example.com
        assertTrue(await(() -> textOf(list).contains("行情刷新很慢")));

        // Text of spaces only counts as empty: a toast appears and the list keeps its 2 loaded
        // rows.
        input.setText("  ");
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());

        // The reply text showing up proves that both the send and the reply arrived.
        input.setText("K线图打不开");
        feedback.findViewById(R.id.feedback_send).performClick();
        assertTrue(await(() -> textOf(list).contains("您的反馈已收到")));

        // The picture button's intent is replayed into AlbumActivity; tapping cell 0 selects the
        // single photo, and done finishes with RESULT_OK.
        feedback.findViewById(R.id.feedback_picture).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.feedback_album_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        album.findViewById(R.id.feedback_album_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The result is handed back to the feedback screen by hand, together with the intent that
        // started the album.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, null);
        // 2 loaded rows + text and reply + picture and reply make 6; row 4 is the picture, and a
        // non-null msgId shows the server accepted it.
        assertTrue(await(() -> list.getCount() == 6 && ((FeedbackMessage) list.getItemAtPosition(4)).getMsgId() != null));

        // Keeps the configured host so it can be restored; the local address makes the next send
        // fail, and its row shows 发送失败.
        String server = System.getProperty(AppContext.NetworkConfig.HOST_SETTING);
        System.setProperty(AppContext.NetworkConfig.HOST_SETTING, "127.0.0.1:9");
        input.setText("无法登录");
        feedback.findViewById(R.id.feedback_send).performClick();
        assertTrue(await(() -> textOf(list).contains("发送失败")));
        // Restored before the resend, or the resend would fail as well.
        System.setProperty(AppContext.NetworkConfig.HOST_SETTING, server);
        // Row 6 is the failed message; its resend button sends it again, and its reply brings the
        // count to 8 with no failure mark left.
        list.getAdapter().getView(6, null, list).findViewById(R.id.feedback_item_resend).performClick();
        assertTrue(await(() -> list.getCount() == 8));
        assertFalse(textOf(list).contains("发送失败"));

        // Reloaded from the server: 2 old rows plus the three sent ones make 5, so the replies are
        // not among them, and row 3 is the picture.
        ListView again = (ListView) Robolectric.buildActivity(FeedbackActivity.class, open).setup().get().findViewById(R.id.feedback_list);
        assertTrue(await(() -> again.getCount() == 5));
        assertTrue(textOf(again).contains("K线图打不开") && textOf(again).contains("无法登录"));
        String imageUrl = ((FeedbackMessage) again.getItemAtPosition(3)).getImageUrl();
        // Downloading the picture's URL and decoding it gives width 40, the bitmap written at the
        // start.
        try (InputStream in = new URL(imageUrl).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** The device's pictures: the one photo the test wrote, in an album 相机. */
    public static class Photos extends ContentProvider {
        /**
         * Every images query returns this file's path as _data.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns; a URI that does not end in
            // /images/media gets it empty.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.getPath().endsWith("/images/media")) {
                Object[] row = new Object[columns.length];
                // Each column gets a value: _data the photo's path, bucket_display_name 相机, and
                // any other column, such as an id, the text 1.
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_data") ? photo.getPath()
                            : columns[i].equals("bucket_display_name") ? "相机" : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
