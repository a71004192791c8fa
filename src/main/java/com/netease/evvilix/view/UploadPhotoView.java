/*
 * Two-panel upload control for a front and a back photo. Each side shows one of three states: an
 * empty prompt that opens the source chooser, the decoded photo that opens a preview, or a
 * finished mark when the side is ready but no image can be decoded. The owner sets the ready flags
 * and calls loadPhotos to redraw. The clear buttons only drop a flag and notify ClearListener, so
 * the panel keeps its look until loadPhotos runs again. Popups dim the host window to 0.7 alpha,
 * and alpha returns to 1 when they are dismissed.
 */
package com.netease.evvilix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.openaccount.camera.StoragePaths;
import com.netease.silver.R;

import java.io.File;

/** 
 * 功能描述：上传照片界面控件
 */
public class UploadPhotoView extends LinearLayout implements View.OnClickListener {
    /**
     * Set only when the inflating context is an Activity. The popups, the window dimming and
     * setPhotoLayout all use it directly, so those paths need an Activity context.
     */
    private Activity activity;

    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private ImageView frontTipsImage;
    private ImageView backTipsImage;
    private TextView frontStatusText;
    private TextView backStatusText;
    private ImageView frontPhotoImage;
    private ImageView backPhotoImage;
    private ImageView frontFinishedImage;
    private ImageView backFinishedImage;
    private ImageView frontClearButton;
    private ImageView backClearButton;
    /**
     * Last images decoded by loadPhotos; a preview popup is given the bitmap held at the moment it
     * is built.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;

    /**
     * Kept so that a tap while a preview is already showing reuses it instead of building a second
     * popup.
     */
    private PhotoPreviewPopup frontPopup;
    private PhotoPreviewPopup backPopup;

    /**
     * True when the owner has marked that side as captured. Only the setters and the clear buttons
     * change it, and loadPhotos reads it to pick the state.
     */
    private boolean frontReady;
    private boolean backReady;

    /**
     * Optional; when it is null, the clear notification is simply skipped.
     */
    private ClearListener clearListener;

    public enum PhotoSide {PHOTO_FRONT, PHOTO_BACK}

    /**
     * Called after that side's ready flag is already false, so the owner can react and then call
     * loadPhotos to show the empty prompt.
     */
    public interface ClearListener {
        void onClear(PhotoSide side);
    }

    public UploadPhotoView(Context context) {
        super(context);
        init(context);
    }

    public UploadPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates directly into this view, so the layout's children become its content; they must
     * exist before findViews and setListeners run.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_upload_photo, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        findViews();
        setListeners();
    }

    private void findViews() {
        frontLayout = (RelativeLayout) findViewById(R.id.layout_photo_front);
        backLayout = (RelativeLayout) findViewById(R.id.layout_photo_back);
        frontTipsImage = (ImageView) findViewById(R.id.iv_photo_tips_front);
        backTipsImage = (ImageView) findViewById(R.id.iv_photo_tips_back);
        frontStatusText = (TextView) findViewById(R.id.tv_photo_status_front);
        backStatusText = (TextView) findViewById(R.id.tv_photo_status_back);
        frontPhotoImage = (ImageView) findViewById(R.id.iv_real_pic_front);
        backPhotoImage = (ImageView) findViewById(R.id.iv_real_pic_back);
        frontFinishedImage = (ImageView) findViewById(R.id.iv_photo_tips_front_finished);
        backFinishedImage = (ImageView) findViewById(R.id.iv_photo_tips_back_finished);
        frontClearButton = (ImageView) findViewById(R.id.btn_clear_photo_front);
        backClearButton = (ImageView) findViewById(R.id.btn_clear_photo_back);
    }

    private void setListeners() {
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        frontPhotoImage.setOnClickListener(this);
        backPhotoImage.setOnClickListener(this);
        frontClearButton.setOnClickListener(this);
        backClearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_photo_front:
            case R.id.layout_photo_back:
                showSourcePopup(view.getId());
                break;
            case R.id.iv_real_pic_front:
            case R.id.iv_real_pic_back:
                showPreviewPopup(view.getId());
                break;
            // Clearing changes no views here; the side stays drawn as before until loadPhotos is
            // called.
            case R.id.btn_clear_photo_front:
                frontReady = false;
                if (clearListener != null) {
                    clearListener.onClear(PhotoSide.PHOTO_FRONT);
                }
                break;
            case R.id.btn_clear_photo_back:
                backReady = false;
                if (clearListener != null) {
                    clearListener.onClear(PhotoSide.PHOTO_BACK);
                }
                break;
        }
    }

    /**
     * 点击空白选择照片时显示pop，根据不同id传入不同的照片类型
     *
     * @param id 被点击的区域id
     */
    private void showSourcePopup(int id) {
        // 照片类型：0 为正面，1 为反面
        int selection = 0;
        // Only the two layout ids reach this method, so selection is 0 for front and 1 for back.
        // The value travels to the capture or crop screen as photo_request_type_key.
        if (id == R.id.layout_photo_front) {
            selection = 0;
        } else if (id == R.id.layout_photo_back) {
            selection = 1;
        }
        // A new chooser is built on every tap, so isShowing below is false and the
        // Monitor.showAtLocation call always runs.
        IdentityCardPopupWindow pop = new IdentityCardPopupWindow(activity, selection);
        //键盘穿透popupwindow
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the whole activity window behind the chooser; the dismiss listener set below puts
        // alpha back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        if (!pop.isShowing()) {
            Monitor.showAtLocation(pop, activity.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Set after showing the chooser; it fires later, when the chooser is dismissed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 点击图片显示预览popup
     *
     * @param id 被点击的图片id
     */
    private void showPreviewPopup(int id) {
        switch (id) {
            case R.id.iv_real_pic_front: {
                // Each side builds a new preview popup unless one is already showing, so the popup
                // is given the bitmap held at this tap.
                if (frontPopup == null || !frontPopup.isShowing()) {
                    frontPopup = new PhotoPreviewPopup(activity, frontBitmap);
                }
                // The dim is applied on every tap, even when the preview is already up; the
                // listener below restores full alpha once the preview closes.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                activity.getWindow().setAttributes(lp);
                if (!frontPopup.isShowing()) {
                    Monitor.showAtLocation(frontPopup, activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                }
                // Replaced on each tap, so only the latest listener is kept; each one resets the
                // same window alpha.
                frontPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().setAttributes(params);
                    }
                });
            }
            break;
            case R.id.iv_real_pic_back: {
                // Same flow as the front side, using the back bitmap and the back popup.
                if (backPopup == null || !backPopup.isShowing()) {
                    backPopup = new PhotoPreviewPopup(activity, backBitmap);
                }
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                activity.getWindow().setAttributes(lp);
                if (!backPopup.isShowing()) {
                    Monitor.showAtLocation(backPopup, activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                }
                backPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().setAttributes(params);
                    }
                });
            }
            break;
        }
    }

    /**
     * Both file names are fixed under StoragePaths.getStorageDir. Each call rereads whatever files
     * sit at those paths now, instead of reusing earlier bitmaps.
     */
    public void loadPhotos() {
        String frontPath = StoragePaths.getStorageDir() + "ntes_cut_pic.jpg";
        String backPath = StoragePaths.getStorageDir() + "ntes_cut_pic_back.jpg";
        if (frontReady) {
            // Reset first, so a missing file cannot leave the previous image in place: a ready
            // side with no file gives null and shows the finished mark.
            frontBitmap = null;
            File front = new File(frontPath);
            if (front.exists()) {
                frontBitmap = BitmapFactory.decodeFile(frontPath);
            }
            // A failed decode also yields null, so an unreadable file shows the finished mark just
            // as a missing one does.
            if (frontBitmap != null) {
                showFrontPhoto();
            } else {
                showFrontFinished();
            }
        } else {
            // When the side is not ready, the empty prompt is shown even if a file exists at the
            // path.
            showFrontEmpty();
        }

        // The back side follows the same three-way choice with its own path and flag.
        if (backReady) {
            backBitmap = null;
            File front = new File(backPath);
            if (front.exists()) {
                backBitmap = BitmapFactory.decodeFile(backPath);
            }
            if (backBitmap != null) {
                showBackPhoto();
            } else {
                showBackFinished();
            }
        } else {
            showBackEmpty();
        }
    }

    /**
     * Photo state: the area click is disabled so that taps go to the photo preview, and the clear
     * button is offered.
     */
    private void showFrontPhoto() {
        frontPhotoImage.setVisibility(VISIBLE);
        frontClearButton.setVisibility(VISIBLE);
        frontTipsImage.setVisibility(GONE);
        frontFinishedImage.setVisibility(GONE);
        frontStatusText.setVisibility(GONE);

        frontPhotoImage.setImageBitmap(frontBitmap);
        frontPhotoImage.setEnabled(true);
        frontLayout.setEnabled(false);
    }

    /**
     * Ready without an image: the finished mark and clear button are shown, and there is no
     * preview because the photo view is hidden.
     */
    private void showFrontFinished() {
        frontFinishedImage.setVisibility(VISIBLE);
        frontClearButton.setVisibility(VISIBLE);
        frontPhotoImage.setVisibility(GONE);
        frontTipsImage.setVisibility(GONE);
        frontStatusText.setVisibility(GONE);

        frontLayout.setEnabled(false);
    }

    /**
     * Enabling the area is what lets a tap open the source chooser again.
     */
    private void showFrontEmpty() {
        frontTipsImage.setVisibility(VISIBLE);
        frontStatusText.setVisibility(VISIBLE);
        frontClearButton.setVisibility(GONE);
        frontFinishedImage.setVisibility(GONE);
        frontPhotoImage.setVisibility(GONE);
        frontLayout.setEnabled(true);
    }

    private void showBackPhoto() {
        backPhotoImage.setVisibility(VISIBLE);
        backClearButton.setVisibility(VISIBLE);
        backStatusText.setVisibility(GONE);
        backTipsImage.setVisibility(GONE);
        backFinishedImage.setVisibility(GONE);

        backPhotoImage.setImageBitmap(backBitmap);
        backPhotoImage.setEnabled(true);
        backLayout.setEnabled(false);
    }

    private void showBackFinished() {
        backFinishedImage.setVisibility(VISIBLE);
        backClearButton.setVisibility(VISIBLE);
        backPhotoImage.setVisibility(GONE);
        backStatusText.setVisibility(GONE);
        backTipsImage.setVisibility(GONE);

        backLayout.setEnabled(false);
    }

    private void showBackEmpty() {
        backTipsImage.setVisibility(VISIBLE);
        backStatusText.setVisibility(VISIBLE);
        backPhotoImage.setVisibility(GONE);
        backFinishedImage.setVisibility(GONE);
        backClearButton.setVisibility(GONE);
        backLayout.setEnabled(true);
    }

    /**
     * 设置上传区域的宽高，按此View的宽度 等比分配图片的位置大小
     *
     * @param width 此View的宽度
     */
    public void setPhotoLayout(int width) {
        // Each area's height is half the given width minus Tools.getPixelByDip(activity, 25), and
        // its width is that height times 16/10 in integer math. For example, a width of 1080 and
        // 75 from that call give height 465 and width 744.
        int pictureH = width / 2 - Tools.getPixelByDip(activity, 25);
        int pictureW = pictureH * 16 / 10;
        ViewGroup.LayoutParams lp = frontLayout.getLayoutParams();
        lp.height = pictureH;
        lp.width = pictureW;
        // The same params object is set on both areas, so front and back always end up the same
        // size.
        frontLayout.setLayoutParams(lp);
        backLayout.setLayoutParams(lp);
    }

    /**
     * The setters only store the flag; call loadPhotos afterwards to redraw.
     */
    public void setFrontReady(boolean frontReady) {
        this.frontReady = frontReady;
    }

    public void setBackReady(boolean backReady) {
        this.backReady = backReady;
    }

    public boolean getFrontReady() {
        return frontReady;
    }

    public boolean getBackReady() {
        return backReady;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }
}
