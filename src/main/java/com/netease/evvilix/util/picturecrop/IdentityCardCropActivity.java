package com.netease.evvilix.util.picturecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Cuts an identity-card photo from a picked picture: the largest centred part with the card's
 * proportions (85.6 x 54). Answers like the camera screen: RESULT_OK with "file_path_key" (the
 * saved JPEG) and the "photo_request_type_key" it was given (0 front, 1 back).
 */
public class IdentityCardCropActivity extends PictureCropActivity {

    /** Height over width of an identity card. */
    static final float CARD_RATIO = 54f / 85.6f;

    @Override
    Bitmap crop(Bitmap source) {
        int width = source.getWidth();
        int height = Math.round(width * CARD_RATIO);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height / CARD_RATIO);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    @Override
    void onCropped(Bitmap cropped) {
        int requestType = getIntent().getIntExtra("photo_request_type_key", 0);
        // The same names the camera screen saves to, one per side.
        String path = save(cropped, requestType == 1 ? "ntes_cut_pic_back.jpg" : "ntes_cut_pic.jpg", Bitmap.CompressFormat.JPEG);
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("file_path_key", path);
            bundle.putInt("photo_request_type_key", requestType);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
