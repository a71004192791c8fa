/*
 * Popup with the same layout as the identity card chooser, but both the photograph and album
 * buttons open CircleImageCropActivity. The imageMethod extra tells that screen which source to
 * use: 0 for the photograph button and 1 for the album button. The screen is started without a
 * result request, so its outcome does not come back through the host's onActivityResult. Cancel, a
 * choice or a release above the panel hand the popup to Monitor.dismissPopupWindow.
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
import com.netease.evvilix.util.picturecrop.CircleImageCropActivity;
import com.netease.silver.R;

/**
 * 功能描述：用户头像上传选择popup
 */
public class PicturePopupWindow extends PopupWindow implements View.OnClickListener{

    private View popupView;
    private Button photographButton;
    private Button cancelButton;
    private Activity activity;
    private Button albumButton;

    /**
     * The layout, listeners and window settings match IdentityCardPopupWindow; only the click
     * handling differs.
     */
    public PicturePopupWindow(final Activity activity) {
        super(activity);

        this.activity = activity;
        popupView = View.inflate(activity, R.layout.pic_popup, null);
        photographButton = (Button) popupView.findViewById(R.id.btn_photograph);
        albumButton = (Button) popupView.findViewById(R.id.btn_user_album);
        cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        photographButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Monitor.dismissPopupWindow(PicturePopupWindow.this);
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

            // Compares the release point with pop_layout's top offset, and only an ACTION_UP above
            // it dismisses. Returning true consumes all touches on popupView.
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y= (int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        Monitor.dismissPopupWindow(PicturePopupWindow.this);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so any view other than the album button leads to the photograph source.
        int method = 0;
        if (v.getId() == R.id.btn_photograph) {
            method = 0;
        }else if(v.getId()==R.id.btn_user_album){
            method = 1;
        }

        Intent intent = new Intent();
        intent.setClassName(activity, CircleImageCropActivity.class.getName());
        intent.putExtra("imageMethod", method);

        activity.startActivity(intent);
        Monitor.dismissPopupWindow(PicturePopupWindow.this);
    }

}
