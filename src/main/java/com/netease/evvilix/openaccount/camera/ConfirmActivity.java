/*
 * Shows the photo at the path passed in the file_path_key extra and lets the user accept or reject
 * it. Confirm finishes with RESULT_OK and no data, since the caller already holds the path. Cancel
 * finishes with no result set, which the caller sees as RESULT_CANCELED. If the file exists but
 * cannot be decoded, an alert offers a single button that closes the screen.
 */
package com.netease.evvilix.openaccount.camera;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.silver.R;

import java.io.File;

public class ConfirmActivity extends EVVILIXBaseActivity {

    ImageView previewImage;
    Button cancelButton;
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_photo);
        initToolbar(R.string.open_account_upload_title_short);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        previewImage = (ImageView) findViewById(R.id.iv_picture_show);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void setListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Galaxy.doEvent("OPEN_ACCOUNT", "取消拍照");
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Galaxy.doEvent("OPEN_ACCOUNT", "上传身份证");
                // No intent is attached because CaptureActivity returns its own stored path on
                // RESULT_OK.
                ConfirmActivity.this.setResult(RESULT_OK);
                finish();

            }
        });
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // A missing key gives null here, and new File(null) throws a NullPointerException.
        String filePath = bundle.getString("file_path_key");
        File picFile = new File(filePath);
        // When the file does not exist, the image view is left empty and no alert is shown.
        if (picFile.exists()) {
            // decodeFile returns null when the file is not a decodable image, which leads to the
            // alert branch.
            Bitmap photoBmp = BitmapFactory.decodeFile(filePath);
            if (photoBmp != null) {
                previewImage.setImageBitmap(photoBmp);
            } else {
                showAlertDialog(
                        null,
                        getString(R.string.capture_fail),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConfirmActivity.this.finish();
                            }
                        },
                        null,
                        null,
                        false,
                        false);
            }
        }
    }

}
