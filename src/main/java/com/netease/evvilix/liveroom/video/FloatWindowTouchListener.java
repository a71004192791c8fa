/*
 * Makes a floating window draggable and snaps it to an edge when the drag ends. ACTION_DOWN
 * records the window position and the raw touch point. ACTION_MOVE shifts the window by the
 * finger's offset from that point through WindowManager.updateViewLayout. ACTION_UP, if the last
 * move passed the touch slop, starts a single shared ValueAnimator that rewrites one coordinate of
 * the caller's layoutParams on each frame. The animation cancels itself as soon as VideoOverlay
 * reports it is not shown.
 */
package com.netease.evvilix.liveroom.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.netease.evvilix.liveroom.util.LiveRoomUtils;

public class FloatWindowTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates at ACTION_DOWN; each move is measured from here, not from the
     * previous move event.
     */
    private float downRawX;
    private float downRawY;
    private int startX;
    private int startY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Recomputed on every ACTION_MOVE, so it reflects only the latest move: true when the finger
     * is at least the touch slop away from the down point.
     */
    private boolean moved;
    /**
     * Created on the first snap and reused; later snaps swap its update listener and its values.
     */
    private ValueAnimator animator;
    /**
     * Read once at construction; stays 0 if no WindowManager was given.
     */
    private int screenWidth;
    private Context context;

    private enum Axis {
        X, Y
    }

    public FloatWindowTouchListener(WindowManager.LayoutParams layoutParams, WindowManager windowManager, Context context) {
        moved = false;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.context = context;
        initScreenWidth();
    }

    private void initScreenWidth() {
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                startX = layoutParams.x;
                startY = layoutParams.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // snap the window to the nearest edge
                    if (layoutParams.y < LiveRoomUtils.dpToPx(context, 20)) {
                        animateTo(view, layoutParams.y, 5, Axis.Y);
                    } else if (layoutParams.y > VideoLayout.controlsTop) {
                        animateTo(view, layoutParams.y, VideoLayout.videoTop - 5, Axis.Y);
                    } else if (layoutParams.x < (screenWidth - view.getMeasuredWidth()) / 2) {
                        animateTo(view, layoutParams.x, LiveRoomUtils.dpToPx(context, 12), Axis.X);
                    } else {
                        animateTo(view, layoutParams.x, screenWidth - view.getMeasuredWidth() - LiveRoomUtils.dpToPx(context, 12), Axis.X);
                    }
                    // Returning true keeps the view's own onTouchEvent from seeing this ACTION_UP,
                    // so a drag does not also count as a click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    moved = true;
                }

                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                // A drag that comes back within slop of the start leaves moved false, so the
                // release neither snaps nor is consumed.
                if (Math.abs(downRawX - event.getRawX()) >= touchSlop || Math.abs(downRawY - event.getRawY()) >= touchSlop) {
                    moved = true;
                } else {
                    moved = false;
                }
                // The float offset is truncated to whole pixels.
                layoutParams.x = startX + (int) (event.getRawX() - downRawX);
                layoutParams.y = startY + (int) (event.getRawY() - downRawY);
                windowManager.updateViewLayout(view, layoutParams);
                break;
        }
        // Down, move and short taps return false, so the view still handles them itself.
        return false;
    }

    private void animateTo(final View view, int from, int to, final Axis axis) {
        if (animator == null) {
            animator = ValueAnimator.ofInt(from, to);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
        }
        // Drops the listener from the previous snap, which may hold a different axis.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                switch (axis) {
                    case X:
                        layoutParams.x = animatedValue;
                        break;
                    case Y:
                        layoutParams.y = animatedValue;
                        break;
                }

                // Once the overlay is hidden, the animator stops instead of updating a window that
                // is no longer shown.
                if (isOverlayShown(view)) {
                    windowManager.updateViewLayout(view, layoutParams);
                } else {
                    animator.cancel();
                }
            }
        });
        // Needed on every call because the reused animator still holds the range from its first
        // snap.
        animator.setIntValues(from, to);
        animator.start();
    }

    private boolean isOverlayShown(View view) {
        return VideoOverlay.isShown();
    }
}
