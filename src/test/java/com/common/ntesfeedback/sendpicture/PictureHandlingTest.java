/*
 * Tests the album's picture selection and the PictureUtils image helpers. The selection lives in
 * the static PictureUtils.selectedPaths, which outlives each test and so is cleared around it.
 * ImageGridAdapter toggles ImageItem.selected, reports the count to its listener and, over ten
 * taps with a cap of nine, posts one handler message. TenPhotos gives AlbumActivity ten rows to
 * select from, and the last test pins the scaled sizes for given inputs.
 */
package com.common.ntesfeedback.sendpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.activities.FeedbackActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureHandlingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void atMostNinePicturesAreSelectedAndAMissingOriginalFallsBackToItsThumbnail() throws Exception {
        // selectedPaths is static, so picks left by earlier code must be cleared, or the count
        // would start above zero.
        PictureUtils.selectedPaths.clear();
        List<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 0; i < 10; i++) {
            ImageItem item = new ImageItem();
            item.filePath = tmp.newFile("p" + i + ".jpg").getPath();
            items.add(item);
        }
        // Item 0's original file does not exist but its thumbnail does, so selecting it must store
        // the thumbnail's path instead.
        items.get(0).filePath = new File(tmp.getRoot(), "gone.jpg").getPath();
        items.get(0).thumbPath = tmp.newFile("t0.jpg").getPath();

        final List<Integer> messages = new ArrayList<Integer>();
        // Records only each message's what code; delivery waits until the main looper is idled.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        final int[] count = {0};
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageGridAdapter adapter = new ImageGridAdapter(activity, items, handler);
        adapter.setListener(new ImageGridAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int c) {
                count[0] = c;
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        // Ten taps on ten different pictures: the first nine are selected, and the tenth is over
        // the limit and stays unselected.
        for (int i = 0; i < 10; i++) {
            adapter.getView(i, null, parent).findViewById(R.id.image).performClick();
        }
        // Runs the posted handler messages so that messages is filled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, count[0]);
        assertEquals(9, PictureUtils.selectedPaths.size());
        assertTrue(PictureUtils.selectedPaths.contains(items.get(0).thumbPath));
        assertFalse(items.get(9).selected);
        assertEquals(1, messages.size());

        // At the limit a tap on a selected picture still deselects it.
        adapter.getView(0, null, parent).findViewById(R.id.image).performClick();
        assertFalse(items.get(0).selected);
        assertFalse(PictureUtils.selectedPaths.contains(items.get(0).thumbPath));
        assertEquals(8, PictureUtils.selectedPaths.size());
        // Cleared again so the next test starts with no selection.
        PictureUtils.selectedPaths.clear();
    }

    @Test
    public void deselectingAPictureAtTheLimitCountsTheDoneButtonDown() throws Exception {
        // Registers TenPhotos under media, so the album's image query gets ten rows.
        Robolectric.buildContentProvider(TenPhotos.class).create("media");
        Activity album = Robolectric.setupActivity(AlbumActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.feedback_album_grid);
        for (int i = 0; i < 9; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        }
        Button done = (Button) album.findViewById(R.id.feedback_album_done);
        // The done button shows the count as 发送(n); nine taps give 9, and a tap on the already
        // selected picture 0 lowers it to 8 even at the limit.
        assertEquals("发送(9)", done.getText().toString());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        assertEquals("发送(8)", done.getText().toString());
        PictureUtils.selectedPaths.clear();
    }

    /**
     * Only the query differs from Photos: ten rows with _data /sdcard/DCIM/p0.jpg to p9.jpg and
     * _id 0 to 9, and the text 1 in other columns. The loop condition also stops at once for URIs
     * not ending in /images/media, which gives an empty cursor.
     */
    public static class TenPhotos extends FeedbackActivityTest.Photos {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int n = 0; n < 10 && uri.getPath().endsWith("/images/media"); n++) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_data") ? "/sdcard/DCIM/p" + n + ".jpg" : columns[i].equals("_id") ? n : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void picturesAreShrunkByPowersOfTwoUntilBothSidesFitTheLimit() throws Exception {
        // 2400 x 1800 still doesn't fit as 1200 x 900 after one halving, and fits as 600 x 450
        // after two; 1000 x 40 already fits and is left as it is.
        Bitmap big = PictureUtils.scaleBitmap(Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888));
        assertEquals(600, big.getWidth());
        assertEquals(450, big.getHeight());
        Bitmap fits = PictureUtils.scaleBitmap(Bitmap.createBitmap(1000, 40, Bitmap.Config.ARGB_8888));
        assertEquals(1000, fits.getWidth());

        File png = tmp.newFile("wide.png");
        FileOutputStream os = new FileOutputStream(png);
        Bitmap.createBitmap(2100, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        // Decoding the 2100 x 900 PNG with sampling gives 525 x 225, a factor of 4; a missing file
        // or a null path gives null, not an exception.
        Bitmap decoded = PictureUtils.decodeSampledFile(png.getPath());
        assertEquals(525, decoded.getWidth());
        assertEquals(225, decoded.getHeight());
        assertNull(PictureUtils.decodeSampledFile(new File(tmp.getRoot(), "none.png").getPath()));
        assertNull(PictureUtils.decodeSampledFile(null));
    }
}
