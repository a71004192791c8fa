package com.netease.evvilix.util.picturecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Cutting an identity-card photo from a picked picture, as the photo upload asks for it. */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCardCropActivityTest {

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
    }

    private Activity start(int imageMethod, int side) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityCardCropActivity.class);
        intent.putExtra("imageMethod", imageMethod);
        intent.putExtra("photo_request_type_key", side);
        return Robolectric.buildActivity(IdentityCardCropActivity.class, intent).setup().get();
    }

    @Test
    public void aConfirmedPictureIsCutToTheCardAndReturnedForItsSide() throws Exception {
        Activity activity = start(0, 1);
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        activity.findViewById(R.id.btn_crop_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        String path = result.getStringExtra("file_path_key");
        assertTrue(path, path.endsWith("ntes_cut_pic_back.jpg"));
        assertEquals(1, result.getIntExtra("photo_request_type_key", -1));
        byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(400, saved.getWidth());
        assertEquals(252, saved.getHeight());
    }

    @Test
    public void aCancelledAlbumPickEndsTheScreenWithNoPicture() {
        Activity activity = start(1, 0);
        ShadowActivity shadow = shadowOf(activity);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        shadow.receiveResult(album, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(shadow.getResultIntent());
    }
}
