/*
 * Checks the identity-card crop screen. Opened with a picture source and a card side, it fetches a
 * picture from the camera or the album, cuts it on confirm, writes a JPEG and returns its path
 * together with the side. One test follows the whole path from the photo upload screen, through
 * the crop screen, and back into the upload screen's front image.
 */
package com.netease.evvilix.util.picturecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.openaccount.activity.UploadPhotoActivity;
import com.netease.silver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Cutting an identity-card photo from a picked picture, as the photo upload asks for it, which then shows it. */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCardCropActivityTest {

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
    }

    /**
     * imageMethod picks the source, 0 for the camera and 1 for the album as the tests show, and
     * photo_request_type_key names the card side that comes back in the result.
     */
    private Activity start(int imageMethod, int side) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityCardCropActivity.class);
        intent.putExtra("imageMethod", imageMethod);
        intent.putExtra("photo_request_type_key", side);
        // setup() runs the screen through its start, which is when it asks for the picture.
        return Robolectric.buildActivity(IdentityCardCropActivity.class, intent).setup().get();
    }

    @Test
    public void aConfirmedPictureIsCutToTheCardAndReturnedForItsSide() throws Exception {
        Activity activity = start(0, 1);
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The picture comes back as a bitmap in the data extra, the way a camera thumbnail does.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        activity.findViewById(R.id.btn_crop_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        String path = result.getStringExtra("file_path_key");
        // Side 1 is saved under the back-side file name.
        assertTrue(path, path.endsWith("ntes_cut_pic_back.jpg"));
        assertEquals(1, result.getIntExtra("photo_request_type_key", -1));
        byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(400, saved.getWidth());
        // The 400 by 400 picture keeps its full width and is cut to 252 rows, so the crop trims
        // the height.
        assertEquals(252, saved.getHeight());
    }

    @Test
    public void aPictureFromTheAlbumShowsOnTheUploadScreen() {
        // the upload screen's front side -> 从相册选择
        Activity upload = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent().putExtra("target_partner_id", "pmec")).setup().get();
        // Tapping the front side opens a popup with the picture sources; its album button then
        // starts the crop screen for a result.
        upload.findViewById(R.id.layout_photo_front).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_user_album).performClick();
        Intent cropIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(IdentityCardCropActivity.class, cropIntent).setup().get();
        // Given the upload screen's intent, the crop screen goes straight to the album picker.
        Intent album = shadowOf(crop).getNextStartedActivityForResult().intent;

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(crop).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        crop.findViewById(R.id.btn_crop_confirm).performClick();
        // Passing the crop's result code and intent back to the upload screen completes the round
        // trip.
        shadowOf(upload).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ImageView front = (ImageView) upload.findViewById(R.id.iv_real_pic_front);
        assertEquals(View.VISIBLE, front.getVisibility());
        // An 800-wide picture stays 800 wide on the front image.
        assertEquals(800, ((BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aCancelledAlbumPickEndsTheScreenWithNoPicture() {
        Activity activity = start(1, 0);
        ShadowActivity shadow = shadowOf(activity);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // A cancel arrives with no data intent at all.
        shadow.receiveResult(album, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        // No picture means no result intent, not an empty one.
        assertNull(shadow.getResultIntent());
    }
}
