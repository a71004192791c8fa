/*
 * Base for the floating video overlay, with one static instance per process. getInstance creates a
 * FloatingVideoWindow on first use, and destroy releases its surface and clears it, so the next
 * call builds new views. initViews builds the whole view tree in code: a black RelativeLayout with
 * a VideoSurfaceView sized by VideoLayout, a centred loading column, a centred play icon and a
 * top-left close icon. The visibility methods switch between the loading column and the play icon.
 * The static helpers forward to the current instance and return false or null when there is none.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.model.RoomInfo;

public abstract class VideoOverlay {
    protected Context context;

    protected RelativeLayout rootLayout;
    protected LinearLayout loadingLayout;
    protected ImageView loadingIcon, playIcon, closeIcon;
    protected TextView loadingText;
    protected VideoSurfaceView surfaceView = null;
    protected RoomInfo roomInfo;

    /**
     * Static, so FloatWindowTouchListener can read it through isShown without a reference to the
     * instance.
     */
    protected static boolean shown = false;
    public static boolean enabled = false;

    protected static VideoOverlay instance = null;

    public static VideoOverlay getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing instance
        // whatever they pass.
        if (instance == null) {
            instance = new FloatingVideoWindow(context);
        }
        return instance;
    }

    /**
     * setPlayerVisible passes its argument here and returns this result.
     */
    public abstract boolean onVisibilityChanged(boolean paused);

    protected WindowManager windowManager;

    protected void initViews(Context context) {
        this.context = context;

        rootLayout = new RelativeLayout(this.context);
        rootLayout.setBackgroundColor(this.context.getResources().getColor(android.R.color.black));

        windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Must run before the surface view is added, because it fills the VideoLayout sizes used
        // for that view below.
        VideoLayout.calculateSizes(windowManager, rootLayout.getContext());

        // loading
        loadingLayout = new LinearLayout(this.context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        // surface view
        surfaceView = new VideoSurfaceView(this.context);
        rootLayout.addView(surfaceView, VideoLayout.videoWidth, VideoLayout.videoHeight);
        // loading icon
        loadingIcon = new ImageView(this.context);
        // The drawable is looked up by name at runtime; an unknown name gives id 0.
        loadingIcon.setImageResource(context.getResources().getIdentifier("icon_video_loading", "drawable", context.getPackageName()));
        LinearLayout.LayoutParams loadingIconParams = new LinearLayout.LayoutParams(LiveRoomUtils.dpToPx(this.context, 15), LiveRoomUtils.dpToPx(this.context, 15));
        loadingLayout.addView(loadingIcon, loadingIconParams);
        // loading text
        loadingText = new TextView(this.context);
        loadingText.setText("加载中...");
        loadingText.setTextColor(this.context.getResources().getColor(android.R.color.white));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
        LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLayout.addView(loadingText, loadingTextParams);
        // add loading layout
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(loadingLayout, loadingParams);
        // Hidden until setLoading(true) or showLoading.
        loadingLayout.setVisibility(View.GONE);
        // play icon
        playIcon = new ImageView(this.context);
        playIcon.setImageResource(context.getResources().getIdentifier("icon_video_play", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(LiveRoomUtils.dpToPx(this.context, 22), LiveRoomUtils.dpToPx(this.context, 22));
        playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(playIcon, playIconParams);
        playIcon.setVisibility(View.GONE);
        // close icon
        closeIcon = new ImageView(this.context);
        closeIcon.setImageResource(context.getResources().getIdentifier("close_little", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(LiveRoomUtils.dpToPx(this.context, 22), LiveRoomUtils.dpToPx(this.context, 22));
        closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(closeIcon, closeIconParams);
        closeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showLoading, this does not start or stop the icon rotation.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // The tag lets code that holds only the root view get back the room.
        rootLayout.setTag(roomInfo);
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static boolean isShown() {
        return shown;
    }

    public VideoOverlay showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        // Keeps spinning until detach or destroy stops it; hideAll and showPlayIcon leave it
        // running.
        RotationAnimator.getInstance().startRotation(loadingIcon);
        return this;
    }

    /**
     * Stops the spinner and hides the play icon but leaves the loading column's visibility as it
     * was.
     */
    public VideoOverlay detach() {
        RotationAnimator.getInstance().stopRotation(loadingIcon);
        playIcon.setVisibility(View.GONE);
        return this;
    }

    public VideoOverlay showPlayIcon() {
        loadingLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public VideoOverlay hideAll() {
        loadingLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        return this;
    }

    /**
     * Returns false when no instance exists, without creating one.
     */
    public static boolean setPlayerVisible(boolean notShown) {
        if (instance != null) {
            return instance.onVisibilityChanged(notShown);
        }
        return false;
    }

    public static VideoSurfaceView getSurfaceView() {
        return instance != null ? instance.surfaceView : null;
    }

    public static boolean hasSurfaceView() {
        return instance != null && instance.surfaceView != null;
    }

    /**
     * Resets the rotation animator, releases the surface view's references, then drops the
     * instance.
     */
    public static void destroy() {
        RotationAnimator.resetInstance();

        if (instance != null && instance.surfaceView != null) {
            instance.surfaceView.release();
        }

        instance = null;
    }
}
