/*
 * Shows one bitmap in a full-screen PopupWindow whose only content is an ImageView, and the
 * image's click listener is what closes it.
 */
package com.netease.evvilix.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;

/**
 * 证件照片预览: 全屏显示给定的图片, 点击任意处关闭.
 */
public class PhotoPreviewPopup extends PopupWindow {

    public PhotoPreviewPopup(Activity activity, Bitmap bitmap) {
        super(activity);
        ImageView imageView = new ImageView(activity);
        // FIT_CENTER scales the whole bitmap into the screen and keeps its aspect ratio, leaving
        // transparent bands beside or above it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Monitor.dismissPopupWindow(PhotoPreviewPopup.this);
            }
        });
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup receive key events such as back.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
