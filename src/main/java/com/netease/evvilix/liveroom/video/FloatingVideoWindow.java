/*
 * Shows the video overlay as a system alert window on top of other apps. The first setLoading call
 * adds the root view to the WindowManager at the size and position given by VideoLayout, and later
 * calls only move it. The window fades in once when a roomInfo is set. onVisibilityChanged fades
 * it out and can also remove the window and destroy the overlay. The attached flag records whether
 * the view is currently added, and the shown flag records whether it is faded in.
 */
package com.netease.evvilix.liveroom.video;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.netease.galaxy.Galaxy;

/**
 * 显示直播浮窗
 */
public class FloatingVideoWindow extends VideoOverlay {

    /**
     * Kept as a field so that later setLoading calls can move the same window, and the touch
     * listener receives the same object.
     */
    WindowManager.LayoutParams layoutParams;
    private int hideDurationMs = 200;
    private int showDurationMs = 700;
    private boolean attached = false;

    protected FloatingVideoWindow(Context context) {
        super();
        initViews(context);
    }

    private void addWindowView(View rootLayout) {
        // TYPE_SYSTEM_ALERT places the window above other apps, FLAG_NOT_FOCUSABLE passes key
        // input to the windows behind it, and TRANSLUCENT lets the fade animation change its
        // alpha.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = VideoLayout.getGravity();
        layoutParams.x = VideoLayout.getVideoLeft();
        layoutParams.y = VideoLayout.getThumbTop();
        layoutParams.width = VideoLayout.videoWidth;
        layoutParams.height = VideoLayout.videoHeight;
        windowManager.addView(rootLayout, layoutParams);
        rootLayout.setOnTouchListener(new FloatWindowTouchListener(layoutParams, windowManager, context));
        rootLayout.setOnClickListener(new WindowClickListener(context));
        // Consuming the long press means no click follows a long press, and haptic feedback is
        // turned off below.
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The close icon gets its own click listener of the same type, which tells the two apart
        // because the icon is an ImageView.
        closeIcon.setOnClickListener(new WindowClickListener(context));
        rootLayout.setHapticFeedbackEnabled(false);  // 震动反馈

        attached = true;
    }


    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The view is added only once, because adding a view that is already attached throws;
        // later calls just move it with updateViewLayout.
        if (!attached) {
            addWindowView(rootLayout);
        } else {
            layoutParams.x = VideoLayout.getVideoLeft();
            layoutParams.y = VideoLayout.getThumbTop();
            windowManager.updateViewLayout(rootLayout, layoutParams);
        }

        if (!shown && roomInfo != null) {
            // The alpha is set to 0 before the view becomes visible, so the view does not flash at
            // full opacity.
            rootLayout.setAlpha(0);
            rootLayout.setVisibility(View.VISIBLE);
            // Clearing the listener removes any hide listener left by onVisibilityChanged, which
            // would otherwise hide or remove the view when the fade-in ends.
            rootLayout.animate().alpha(1f).setDuration(showDurationMs).setListener(null);
            shown = true;
            Galaxy.doEvent("VIDEO_TO_WINDOW", "视频转视频浮窗");
        }
    }


    @Override
    public boolean onVisibilityChanged(final boolean removeView) {
        if (shown) {
            rootLayout.animate().alpha(0f).setDuration(hideDurationMs).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootLayout.setVisibility(View.GONE);
                    // The view is removed only after the fade ends, and attached is reset so that
                    // the next setLoading call adds it again.
                    if (removeView) {
                        windowManager.removeView(rootLayout);
                        attached = false;
                        VideoOverlay.destroy();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            shown = false;
            return true;
        }
        return false;
    }


}
