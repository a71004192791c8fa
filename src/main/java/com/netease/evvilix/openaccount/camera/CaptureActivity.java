/*
 * Runs the camera screen for photographing one side of a card and hands the saved photo back to
 * the activity that started it. init picks a target file name from the request type and sets up
 * the shared CameraController singleton with it. It also ties opening the camera, the preview and
 * releasing the camera to the preview surface's lifecycle. Pressing the shot button asks the
 * controller for a preview frame. When the controller reports the saved file through onImageSaved,
 * ConfirmActivity is shown, and only an OK from it makes this activity return the file path and
 * request type with RESULT_OK and finish.
 */
package com.netease.evvilix.openaccount.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.silver.R;

public class CaptureActivity extends EVVILIXBaseActivity implements CameraController.OnImageSavedListener {


    private SurfaceView surfaceView;
    private ImageButton shotButton;
    /**
     * Singleton shared with FrameView, which reads the frame rectangle and file name from the same
     * instance.
     */
    private CameraController cameraManager;

    private SurfaceHolder surfaceHolder;
    /**
     * Remembered from onImageSaved so that onActivityResult can return it after the user confirms.
     */
    private String filePath;

    private int requestType;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        initToolbar(R.string.open_account_upload_title_short);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != cameraManager) {
            // The singleton outlives this activity, so its listener is cleared when the activity
            // is destroyed.
            cameraManager.clearListener();
        }
    }

    @Override
    public void onImageSaved(String filePath) {
        this.filePath = filePath;
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra("file_path_key", filePath);
        // Request code 40 is matched in onActivityResult, and the path is also passed so
        // ConfirmActivity can preview the photo.
        startActivityForResult(intent, 40);
    }

    @Override
    protected void bindViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        shotButton = (ImageButton) findViewById(R.id.shot_btn);
    }

    @Override
    protected void setListener() {
        shotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cameraManager) {
                    cameraManager.requestPreviewFrame();
                    // Disabling the button blocks a second capture until ConfirmActivity returns,
                    // where onActivityResult enables it again.
                    shotButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void init() {
        // A missing key defaults to 0, the front side, but getExtras() must be non-null, so the
        // starting intent needs at least one extra.
        requestType = getIntent().getExtras().getInt("photo_request_type_key", 0);

        String target = null;
        // Any request type other than 0 or 1 leaves target null when it is handed to the
        // controller.
        switch (requestType) {
            // front side of the card
            case 0:
                target = "ntes_cut_pic.jpg";
                break;

            // back side of the card
            case 1:
                target = "ntes_cut_pic_back.jpg";
                break;

        }

        cameraManager = CameraController.getInstance();
        cameraManager.initialize(this, target);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // If opening the camera throws, a toast is shown and the preview is not
                    // started.
                    cameraManager.openCamera(surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CaptureActivity.this, getString(R.string.camera_unavailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                cameraManager.startPreview();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview is stopped before the camera is released.
                cameraManager.stopPreview();
                cameraManager.release();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != shotButton) {
            // The button is enabled again for every returning result, so a cancelled confirmation
            // lets the user shoot again.
            shotButton.setEnabled(true);
        }
        switch (requestCode) {
            case 40:
                switch (resultCode) {
                    // Any other result code, such as a cancel, leaves this activity open for a
                    // retake.
                    case RESULT_OK:
                        Bundle bundle = new Bundle();
                        bundle.putString("file_path_key", filePath);
                        bundle.putInt("photo_request_type_key", requestType);

                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
                break;
        }
    }

}
