/*
 * Base screen of the crop flow. On a fresh start it launches the camera or the album for a result,
 * shows the picture that comes back, and on confirm runs the subclass's crop and passes the result
 * to onCropped. The picture is held in a field, and album picks also keep their Uri. On recreation
 * the Uri is saved and decoded again, while a camera bitmap is saved as it is.
 */
package com.netease.evvilix.util.picturecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.evvilix.util.ExternalStorageUtil;
import com.netease.silver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the camera ("imageMethod" 0) or the album ("imageMethod" 1), shows it, and
 * on confirm hands the cut picture to the screen that started it. Cancel, or no picture, ends the
 * screen with RESULT_CANCELED.
 */
abstract class PictureCropActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult to tell which
     * source answered.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_ALBUM = 2;
    /** Longest side a picked picture is decoded to. */
    static final int MAX_SIDE = 1280;

    private ImageView pictureView;
    private Bitmap picture;
    private Uri pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_crop);
        pictureView = (ImageView) findViewById(R.id.iv_crop_picture);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        findViewById(R.id.btn_crop_confirm).setOnClickListener(this);
        // A non-null savedInstanceState means the screen is being recreated, so the picture is
        // restored instead of launching a picker again.
        if (savedInstanceState == null) {
            if (getIntent().getIntExtra("imageMethod", 0) == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            } else {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        } else {
            // An album Uri is preferred because the picture can be decoded again from it. Only a
            // camera bitmap, which has no Uri, is restored as a parcel.
            pictureUri = savedInstanceState.getParcelable("pictureUri");
            picture = pictureUri != null ? decode(pictureUri) : (Bitmap) savedInstanceState.getParcelable("picture");
            if (picture != null) {
                pictureView.setImageBitmap(picture);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureUri != null) {
            outState.putParcelable("pictureUri", pictureUri);
        } else if (picture != null) {
            outState.putParcelable("picture", picture);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // The camera is started without an output Uri, so its reply carries a small bitmap
            // under the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            bitmap = decode(data.getData());
            // Keeping the Uri lets onSaveInstanceState store it in place of the decoded bitmap.
            pictureUri = data.getData();
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.picture_crop_unreadable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        picture = bitmap;
        pictureView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Any other click, including cancel, and a confirm with no picture, finishes the screen.
        // On confirm, the subclass's onCropped must end the screen itself.
        if (v.getId() == R.id.btn_crop_confirm && picture != null) {
            onCropped(crop(picture));
        } else {
            finish();
        }
    }

    /** The part of the picture to keep. */
    abstract Bitmap crop(Bitmap source);

    /** What is done with the kept part; ends the screen. */
    abstract void onCropped(Bitmap cropped);

    /** Decodes a picked picture, scaled down by powers of two to at most MAX_SIDE. */
    Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the picture's size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // For example, a 4000x3000 picture gives sample 4 (4000/2 = 2000 is still over 1280,
            // 4000/4 = 1000 is not), so it decodes to about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap under the app's storage folder; returns its path, or null on failure. */
    static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(ExternalStorageUtil.getInternalStorageDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every outcome, and an error on close is dropped because the
            // returned path has already been decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
