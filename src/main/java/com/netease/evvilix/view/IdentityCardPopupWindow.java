/*
 * Popup that lets the user choose how a photo for one side is obtained. The photograph button
 * starts CaptureActivity, and the album button starts IdentityCardCropActivity with imageMethod 1.
 * Both are started for result with request code 288 and carry the side index given to the
 * constructor under photo_request_type_key, so the host activity gets the outcome in its own
 * onActivityResult. A choice, the cancel button or a release above the panel each end with this
 * popup handed to Monitor.dismissPopupWindow.
 */
package com.netease.evvilix.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.openaccount.camera.CaptureActivity;
import com.netease.evvilix.util.picturecrop.IdentityCardCropActivity;
import com.netease.silver.R;

/**
 * 功能描述：用户照片上传选择popup
 */
public class IdentityCardPopupWindow extends PopupWindow implements View.OnClickListener{

    private View popupView;
    private Button photographButton;
    private Button cancelButton;
    private Activity activity;
    private Button albumButton;

    // 照片类型，传给拍照或裁剪界面
    private int selection;

    /**
     * activity must be non-null, because it launches the next screens and receives their results.
     */
    public IdentityCardPopupWindow(final Activity activity, int selection) {
        super(activity);

        this.activity = activity;
        this.selection = selection;
        popupView = View.inflate(activity, R.layout.pic_popup, null);
        photographButton = (Button) popupView.findViewById(R.id.btn_photograph);
        albumButton = (Button) popupView.findViewById(R.id.btn_user_album);
        cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);

        photographButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Monitor.dismissPopupWindow(IdentityCardPopupWindow.this);
            }
        });
        //设置PopupWindow的View
        this.setContentView(popupView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置触摸监听
        popupView.setOnTouchListener(new View.OnTouchListener() {

            // A release whose y is smaller than pop_layout's top offset counts as a tap outside
            // the panel: with that top at 600, a release at y 400 dismisses and one at 700 does
            // not. Returning true consumes every touch that reaches popupView.
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y= (int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        Monitor.dismissPopupWindow(IdentityCardPopupWindow.this);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_photograph) {
            Intent intent = new Intent();
            intent.setClassName(activity, CaptureActivity.class.getName());
            intent.putExtra("photo_request_type_key", selection);
            activity.startActivityForResult(intent, 288);
        }else if(v.getId()==R.id.btn_user_album){
            Intent intent = new Intent();
            intent.setClassName(activity, IdentityCardCropActivity.class.getName());
            intent.putExtra("imageMethod", 1);
            intent.putExtra("photo_request_type_key", selection);
            activity.startActivityForResult(intent, 288);
        }
        // Runs after either launch, so the popup closes as soon as a choice is made.
        Monitor.dismissPopupWindow(IdentityCardPopupWindow.this);
    }

}
