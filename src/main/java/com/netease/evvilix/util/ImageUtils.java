/*
 * Turns a local image file into a JPEG whose longer side is at most MAX_BOUND pixels and returns
 * the new file's path. resizeImage reads only the bounds first. It then either decodes at full
 * size or decodes with a sample factor and finishes with an exact Matrix scale, and passes the
 * bitmap to saveBmp, which writes it at quality 50. The remaining helpers read dimensions, decode
 * a stream, or pick a sample size.
 */
package com.netease.evvilix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 对图片进行缩小，如果图片尺寸超过最大尺寸则调整尺寸， 否则直接转存为jpg
 */
public class ImageUtils {

    /** 最大边大小 */
    private static final int MAX_BOUND = 1000;
    private static final String POSTFIX_PNG = ".png";

    /**
     * 功能描述：对选中的图片进行缩小或转码
     * 
     * @param srcPath
     *            源图片的sd卡路径
     * @return 执行转码或缩小操作之后保存的图片路径
     */
    public static String resizeImage(String srcPath){
        // Any exception falls through to the catch, which returns srcPath itself instead of a new
        // path.
        String result = null;
        try {
            // 将图片按照固定大小进行压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
            // filled in for the size test.
            Bitmap origBitmap = BitmapFactory.decodeFile(srcPath, options);
            int width = options.outWidth;
            int hight = options.outHeight;
            //如果宽高都小于设定值直接转为jpg
            if (width <= MAX_BOUND && hight <= MAX_BOUND) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                origBitmap = BitmapFactory.decodeFile(srcPath, options);
                // getTempSavePath is concatenated directly with the name, so it needs a trailing
                // separator; for example, an 800×600 source becomes "<dir>800-600_<millis>.jpg".
                String path = getTempSavePath()+width+"-"+hight+"_"+System.currentTimeMillis()+".jpg";
                result = path;
                saveBmp(origBitmap, path);
                
            }
            // 如果宽高超过设定最大值则按设定最大值等比例缩小
            else {
                float scale = 1;
                if(hight>width){
                    // This is ceiling division of the longer side by MAX_BOUND; for example,
                    // 3000×2000 gives (3000+999)/1000 = 3.
                    options.inSampleSize = (hight + MAX_BOUND - 1) / MAX_BOUND;
                }else{
                    options.inSampleSize = (width + MAX_BOUND - 1) / MAX_BOUND;
                }
                options.inJustDecodeBounds = false;
                
                // The stream is closed in finally, so it is released even when decoding throws.
                InputStream fis = new BufferedInputStream(
                        new FileInputStream(new File(srcPath)));
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(fis, null, options);
                } finally {
                    fis.close();
                }
                // Sampling alone can leave a side above MAX_BOUND; the exact scale then brings the
                // longer side to 1000, for example 1500×1000 with scale 1000/1500 ≈ 0.667 becomes
                // 1000×667.
                if (options.outWidth > MAX_BOUND || options.outHeight > MAX_BOUND) {
                    if (options.outHeight > options.outWidth) {
                        // 压缩比例
                        scale = MAX_BOUND / (float) options.outHeight;
                    } else {
                        // 压缩比例
                        scale = MAX_BOUND / (float) options.outWidth;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // 获取缩放后的图片
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // The name uses the final bitmap size, not the source size.
                String path = getTempSavePath()+bitmap.getWidth()+"-"+bitmap.getHeight()+"_"+System.currentTimeMillis()+".jpg";
                result = path;
                saveBmp(bitmap, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = srcPath;
        }
        return result;
    }
    
    /**
     * Decodes the stream and closes it, whether or not decoding succeeds.
     */
    public static Bitmap decodeAndClose(InputStream in) {
        // A failure to close is only logged, so the bitmap, or any decode exception, still reaches
        // the caller.
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the bounds are read, and the result is formatted as width*height, for example
     * "1920*1080".
     */
    public static String getImageSize(final String srcPath){
        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int hight = options.outHeight;
        return width+"*"+hight;
    }
    /**
     * 功能描述：缓存图片
     * 
     * @param bm
     * @param fileName
     */
    public static boolean saveBmp(Bitmap bm, String fileName) {
        boolean result = true;
        try {
            File f = new File(fileName);
            // Any existing file is deleted first so that createNewFile can succeed; false is
            // returned if creation fails or an IOException occurs.
            if (f.exists()) {
                f.delete();
            }
            if (f.createNewFile()) {
                FileOutputStream out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
                out.close();
            }else{
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Needs options.outWidth already filled in, for example by a bounds-only decode. Only the
     * width is considered: for outWidth 4000 and expect 1000, the half width is 2000; 2000/1 >
     * 1000 doubles the factor to 2, and 2000/2 is not greater, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int expect) {
        int inSampleSize = 1;

        if (options.outWidth > expect) {
            int halfWidth = options.outWidth / 2;

            while ((halfWidth / inSampleSize) > expect) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    public static String getTempSavePath(){
        return ExternalStorageUtil.getInternalStorageDir();
    }

}
