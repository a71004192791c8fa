/*
 * Static helpers that shrink bitmaps so that neither side exceeds 1000 pixels by a power-of-two
 * factor, plus shared selection state. selectedPaths is read and written by the grid adapter and
 * the album manager, which keeps the picture selection across screens and rescans.
 */
package com.common.ntesfeedback.sendpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureUtils {

    public static Bitmap scaleBitmap(Bitmap raw) {
        // step 1, calc sample size
        int sizeMax = 1000;
        int sampleSize = 0;
        // Finds the smallest shift that brings both sides to 1000 or less. For example, 3000x2000
        // gives 1500x1000 at shift 1 and 750x500 at shift 2, so the bitmap is scaled by 1/4.
        while (raw.getWidth() >> sampleSize > sizeMax || raw.getHeight() >> sampleSize > sizeMax) {
            sampleSize++;
        }

        // step 2, scale bitmap
        sampleSize = (int) Math.pow(2d, sampleSize);
        Matrix m = new Matrix();
        // When the bitmap is already within the limit, the shift stays 0 and the scale is 1.
        m.postScale(1f / sampleSize, 1f / sampleSize);
        Bitmap bmp = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), m, true);
        return bmp;
    }

    /**
     * The same two-pass decode as in BitmapCache, but with a 1000-pixel limit; it returns null for
     * a null path or when the file can't be read.
     */
    public static Bitmap decodeSampledFile(String filePath) {
        Bitmap bmp = null;
        if (filePath != null) {
            try {
                // step 1, decode image bounds
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bis, null, opts);
                bis.close();

                // step 2, calc sample size
                int sizeMax = 1000;
                int sampleSize = 0;
                while (opts.outWidth >> sampleSize > sizeMax || opts.outHeight >> sampleSize > sizeMax) {
                    sampleSize++;
                }

                // step 3, decode bitmap
                bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
                // The shift becomes a power-of-two sample size, e.g. a shift of 2 gives 4.
                opts.inSampleSize = (int) Math.pow(2d, sampleSize);
                opts.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeStream(bis, null, opts);
                bis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bmp;
    }

    public static int sampleCount = 0;
    public static boolean compressEnabled = true;

    public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
    /**
     * Shared selection list with no synchronization: grid taps add and remove entries, and
     * removeMissingSelected prunes paths whose files are gone.
     */
    public static List<String> selectedPaths = new ArrayList<String>();
}
