package com.netease.evvilix.openaccount.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One shared camera for the card capture screen: opens the back camera in portrait, shows the
 * preview, and on request cuts the part of one preview frame inside the frame rect (the card
 * frame FrameView draws) and saves it as a JPEG named by the target file name.
 */
public final class CameraController {

    public interface OnImageSavedListener {
        void onImageSaved(String filePath);
    }

    /** Width of the card frame as a share of the screen width. */
    private static final float FRAME_WIDTH_RATIO = 0.8f;
    /** Height over width of an identity card (85.6 mm x 54 mm). */
    private static final float CARD_RATIO = 54f / 85.6f;

    private static final CameraController instance = new CameraController();

    private Camera camera;
    private OnImageSavedListener listener;
    private String fileName;
    private Rect frameRect;
    private int screenWidth;
    private int screenHeight;
    private boolean previewing;

    private CameraController() {
    }

    public static CameraController getInstance() {
        return instance;
    }

    /**
     * Sets who is told of a saved photo (the context, when it listens), the file name to save to,
     * and the frame rect, centred on the screen.
     */
    public void initialize(Context context, String fileName) {
        this.fileName = fileName;
        this.listener = context instanceof OnImageSavedListener ? (OnImageSavedListener) context : null;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int width = (int) (screenWidth * FRAME_WIDTH_RATIO);
        int height = (int) (width * CARD_RATIO);
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;
        frameRect = new Rect(left, top, left + width, top + height);
    }

    public void clearListener() {
        listener = null;
    }

    public Rect getFrameRect() {
        return frameRect;
    }

    public String getFileName() {
        return fileName;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** Takes the next preview frame and saves the part inside the frame rect. */
    public void requestPreviewFrame() {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                String path = savePicture(data, size.width, size.height);
                if (path != null && listener != null) {
                    listener.onImageSaved(path);
                }
            }
        });
    }

    /**
     * The preview frame is landscape (the sensor's), the screen portrait: screen x runs along the
     * frame's y, and screen y along the frame's x. The cut is turned upright before saving.
     */
    String savePicture(byte[] data, int previewWidth, int previewHeight) {
        if (frameRect == null || fileName == null || screenWidth == 0 || screenHeight == 0) {
            return null;
        }
        Rect cut = new Rect(frameRect.top * previewWidth / screenHeight,
                (screenWidth - frameRect.right) * previewHeight / screenWidth,
                frameRect.bottom * previewWidth / screenHeight,
                (screenWidth - frameRect.left) * previewHeight / screenWidth);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null).compressToJpeg(cut, 100, jpeg);
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(StoragePaths.getStorageDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
