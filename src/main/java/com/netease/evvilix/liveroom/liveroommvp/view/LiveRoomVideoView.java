/*
 * Wraps an NECustomVideoView in an overlay of controls: exit, shrink, close, expand, a start/pause
 * button and a loading indicator. A caller supplies the url, video size and callback through load,
 * then drives playback with play, pause, stop and reset, and switches layout with enterFullScreen
 * and exitFullScreen. Status events from the inner video view show or hide the loading indicator
 * or trigger pause, and control clicks are forwarded to the callback rather than acted on here.
 * The fields controlsShown, playing, screenMode and the two icon ids are shared by these methods
 * so each visibility or icon change matches the current mode and playback state.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.video.NECustomVideoView;
import com.netease.silver.R;

public class LiveRoomVideoView extends FrameLayout implements View.OnClickListener, NECustomVideoView.OnVideoEventListener {

    // Hot-patch hook; when a patch is installed, calls are redirected to it.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Kept for inflation, resource lookups and the Activity casts in the full-screen methods, so
     * the view must be constructed with an Activity context.
     */
    private Context context;

    private NECustomVideoView videoView;
    private View controlMask;
    private View controlMaskPause;
    private View controlView;
    private TextView exitButton;
    private View controlLayout;
    private TextView shrinkButton;
    private TextView closeButton;
    private TextView expandButton;
    private TextView startPauseButton;
    private View loadingView;

    private String url;
    /**
     * Set only by load from point.x and point.y and read only by enterFullScreen to size the
     * video.
     */
    private int videoWidth;
    private int videoHeight;
    private VideoControlCallback callback;

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper; it only
     * schedules hideControlsRunnable for the five-second auto-hide.
     */
    private Handler handler = new Handler();

    /**
     * True after showControls, false after hideControls; updateStartButton and the overlay tap
     * toggle read it.
     */
    private boolean controlsShown = false;

    /**
     * Per instance, so each view tracks its own playing flag.
     */
    private boolean playing;

    /**
     * Also per instance: enterFullScreen and exitFullScreen swap the icons that play, pause and
     * stop use in this view.
     */
    private int playIcon = R.drawable.icon_video_play;
    /**
     * Whichever pair is current is applied by play, pause and stop, so after a mode switch the
     * button keeps the right size.
     */
    private int stopIcon = R.drawable.icon_video_stop;



    /**
     * Receives every control click; the view itself never starts or stops playback on a
     * start/pause click.
     */
    public interface VideoControlCallback {
        void onStartPauseClick(boolean start);

        void onExitClick();

        void onShrinkClick();

        void onCloseClick();


        void onExpandClick();

        /**
         * Consulted by hideControls: the exit button is hidden there only when this returns true.
         */
        boolean checkRunningTasks();
    }

    private enum ScreenMode {
        FULL_SCREEN, NOT_FULL_SCREEN
    }

    /**
     * Chosen by the full-screen methods; showControls and showLoading show the control row only in
     * NOT_FULL_SCREEN.
     */
    private ScreenMode screenMode = ScreenMode.NOT_FULL_SCREEN;

    public LiveRoomVideoView(Context context) {
        this(context, null);
    }

    public LiveRoomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // When the guard dispatches, inflation and every lookup below are skipped, leaving all
        // view fields null.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -833446436, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -833446436);
            return;
        }
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below search them.
        inflate(context, R.layout.layout_live_room_video_view, this);
        videoView = (NECustomVideoView) findViewById(R.id.video_view);

        controlMask = findViewById(R.id.video_control_mask);
        controlMaskPause = findViewById(R.id.video_control_mask_pause);

        controlView = findViewById(R.id.video_control);
        exitButton = (TextView) controlView.findViewById(R.id.video_control_exit);

        controlLayout = controlView.findViewById(R.id.llControl);

/////////////////控制////////////////////////////
        shrinkButton = (TextView) controlView.findViewById(R.id.video_control_shrink);
        closeButton = (TextView) controlView.findViewById(R.id.video_control_close);
        expandButton = (TextView) controlView.findViewById(R.id.video_control_expand);
        startPauseButton = (TextView) controlView.findViewById(R.id.video_control_start_pause);
        loadingView = controlView.findViewById(R.id.video_control_loading);

        controlView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        shrinkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        startPauseButton.setOnClickListener(this);

        videoView.setmListener(this);

        // KitKat and later get a 30dp top margin for the exit button in normal mode; older
        // versions get 10dp here and are never changed by the full-screen methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 30), 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 10), 0, 0);
        }

    }

    /**
     * Point must be non-null; url and callback are stored through their setters, so a patched
     * setter also applies here.
     */
    public void load(String url, Point point, VideoControlCallback callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 378029752, new Object[]{url, point, callback})) {
            $ledeIncementalChange.accessDispatch(this, 378029752, url, point, callback);
            return;
        }
        setUrl(url);
        videoWidth = point.x;
        videoHeight = point.y;
        setCallback(callback);
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
    }

    public void setCallback(VideoControlCallback callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 860178882, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 860178882, callback);
            return;
        }
        this.callback = callback;
    }

    public int getVideoCurrentStates() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2024071280, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2024071280)).intValue();
        }
        // Returns the inner view's raw status code, the same codes switched on in onVideoEvent and
        // onClick.
        return videoView.getCurrentStatus();
    }

    public void exitFullScreen() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1252440247, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1252440247);
            return;
        }
        screenMode = ScreenMode.NOT_FULL_SCREEN;
        // The control row is shown only when the start/pause button is fully VISIBLE; while
        // loading hides that button the row stays hidden.
        if (startPauseButton.getVisibility() != GONE && startPauseButton.getVisibility() != INVISIBLE) {
            controlLayout.setVisibility(VISIBLE);
        } else {
            controlLayout.setVisibility(INVISIBLE);
        }
        // Restores the small icons and reapplies the one matching this view's playing flag.
        playIcon = R.drawable.icon_video_play;
        stopIcon = R.drawable.icon_video_stop;
        if (playing) {
            startPauseButton.setBackgroundResource(stopIcon);
        } else {
            startPauseButton.setBackgroundResource(playIcon);
        }
        //恢复原来的大小
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.requestLayout();
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 30), 0, 0);
            
        }

    }

    public void enterFullScreen() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -252843525, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -252843525);
            return;
        }
        screenMode = ScreenMode.FULL_SCREEN;
        playIcon = R.drawable.icon_video_play_big;
        stopIcon = R.drawable.icon_video_stop_big;
        // The control row is hidden in full screen, and showControls and showLoading keep it
        // hidden while screenMode is FULL_SCREEN.
        controlLayout.setVisibility(INVISIBLE);
        if (playing) {
            startPauseButton.setBackgroundResource(stopIcon);
        } else {
            startPauseButton.setBackgroundResource(playIcon);
        }
        //设置全屏
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Example: videoWidth 1080, videoHeight 1920 gives ratio 1.777…, which meets 16/9, so
        // height becomes 1080 and width 1080/9*16 = 1920. Integer division truncates: videoWidth
        // 1000 gives width 111*16 = 1776.
        double ratio = (double) videoHeight / (double) videoWidth;
        if (ratio >= (double) 16 / (double) 9) {
            layoutParams.height = videoWidth;
            layoutParams.width = layoutParams.height / 9 * 16;
        } else if (ratio < (double) 16 / (double) 9) {
            // Example: videoWidth 1920, videoHeight 1080 gives ratio 0.5625, so width becomes 1080
            // and height 1080/16*9 = 67*9 = 603, since 67.5 truncates to 67.
            layoutParams.width = videoHeight;
            layoutParams.height = layoutParams.width / 16 * 9;
        }
        videoView.requestLayout();

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) exitButton.getLayoutParams()).setMargins(LiveRoomUtils.dpToPx(context, 13), LiveRoomUtils.dpToPx(context, 10), 0, 0);
      
        }

    }

    public void reset() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1666846516, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1666846516);
            return;
        }
        // pause runs only for a nonzero status, and it ends by showing the controls before the
        // lines below hide them again.
        if (videoView.getCurrentStatus() != 0) {
            pause();
        }
        controlMask.setVisibility(VISIBLE);
        hideControls();
        // Hides the exit button unconditionally, unlike hideControls, which hides it only when the
        // callback reports running tasks.
        exitButton.setVisibility(INVISIBLE);
    }

    public void play() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 367447301, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 367447301);
            return;
        }
        // A null or empty url logs a warning and leaves every view and the playing flag untouched.
        if (TextUtils.isEmpty(url)) {
            LiveRoomLogger.logWarn("VideoView", "url is null!");
            return;
        }
        // The url is handed to the inner view on every call, so a url changed through setUrl takes
        // effect on the next play.
        videoView.setUrl(url);
        exitButton.setVisibility(VISIBLE);
        controlMask.setVisibility(INVISIBLE);
        // Uses the current stopIcon, so the button matches the full-screen or normal icon set.
        startPauseButton.setBackgroundResource(stopIcon);
        playing = true;
        controlMaskPause.setVisibility(INVISIBLE);
        // Also cancels any pending auto-hide, since hideControls removes hideControlsRunnable.
        hideControls();
        videoView.a();
    }

    public void pause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1602327195, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1602327195);
            return;
        }
        // Passing false hides the loading indicator but leaves the control row as it is;
        // updateStartButton then decides the button's visibility from controlsShown.
        hideLoading(false);
        videoView.b();
        startPauseButton.setBackgroundResource(playIcon);
        playing = false;
        controlMaskPause.setVisibility(VISIBLE);

        // Cancelling the pending hide before showControls keeps the controls up for as long as
        // playback stays paused.
        handler.removeCallbacks(hideControlsRunnable);
        showControls();
    }

    /**
     * Unlike pause, this neither calls the inner view nor shows the pause mask; it only resets the
     * controls and icon to the stopped look.
     */
    public void stop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 713884758, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 713884758);
            return;
        }
        showControls();
        startPauseButton.setBackgroundResource(playIcon);
        playing = false;
    }

    @Override
    public void onVideoEvent(int tag, int status, String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 49371122, new Object[]{tag, status, message})) {
            $ledeIncementalChange.accessDispatch(this, 49371122, tag, status, message);
            return;
        }
        // Statuses 1 and 2 both show the loading indicator, 3 hides it together with the control
        // row, 4 runs pause; any other status is ignored.
        switch (status) {
            case 1:
                showLoading();
                break;
            case 2:
                showLoading();
                break;
            case 3:
                hideLoading(true);
                break;
            case 4:
                pause();
                break;

        }
    }

    private void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1791436234, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1791436234);
            return;
        }
        // The start/pause button is hidden while loading so only the indicator shows in its place.
        startPauseButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        if (screenMode == ScreenMode.NOT_FULL_SCREEN) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(INVISIBLE);
        }
        // The indicator image may be missing from the layout, in which case no animation runs.
        View view = loadingView.findViewById(R.id.iv_loading);
        if (view != null) {
            Animation anim = view.getAnimation();
            // An animation already attached to the image is restarted; loading_anim is loaded only
            // when none is attached.
            if (anim == null) anim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
            view.startAnimation(anim);
        }
    }

    private void hideLoading(boolean needHide) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291776597, new Object[]{needHide})) {
            $ledeIncementalChange.accessDispatch(this, -1291776597, needHide);
            return;
        }
        loadingView.setVisibility(View.INVISIBLE);
        if (needHide)
            controlLayout.setVisibility(INVISIBLE);
        updateStartButton();
    }

    private void updateStartButton() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1041759227, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1041759227);
            return;
        }
        // Ties the button to the control state: visible only while the controls are shown.
        if (!controlsShown) {
            startPauseButton.setVisibility(View.INVISIBLE);
        } else {
            startPauseButton.setVisibility(View.VISIBLE);
        }
    }

    private void showControls() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1620974389, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1620974389);
            return;
        }
        controlsShown = true;
        exitButton.setVisibility(View.VISIBLE);
        if (screenMode == ScreenMode.NOT_FULL_SCREEN) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(INVISIBLE);
        }
        // While the loading indicator is up the start/pause button stays hidden, so the two never
        // show together.
        if (loadingView.getVisibility() == View.VISIBLE) {
            startPauseButton.setVisibility(View.INVISIBLE);
        } else {
            startPauseButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1613692328, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1613692328);
            return;
        }
        controlsShown = false;
        // A null callback leaves the exit button visible.
        if (callback != null && callback.checkRunningTasks()) {
            exitButton.setVisibility(INVISIBLE);
        }
        controlLayout.setVisibility(INVISIBLE);
        startPauseButton.setVisibility(View.INVISIBLE);
        // Removing the pending runnable keeps a scheduled hide from running again after an
        // explicit hide.
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true, the click is closed with onViewClickEnd and none
        // of the branches below run; every other path also ends with onViewClickEnd.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.video_control // id
            :
                if (videoView.getCurrentStatus() != 0 && videoView.getCurrentStatus() != 4) {
                    handler.removeCallbacks(hideControlsRunnable);
                    if (!controlsShown) {
                        showControls();
                        handler.postDelayed(hideControlsRunnable, 5_000);
                    } else {
                        hideControls();
                    }
                }
                break;

            case R.id.video_control_exit // id
                    :
                if (callback != null) {
                    callback.onExitClick();
                }
                break;

            case R.id.video_control_shrink // id
                    :
                if (callback != null) {
                    callback.onShrinkClick();
                }
                break;

            case R.id.video_control_close // id
                    :
                if (callback != null) {
                    callback.onCloseClick();
                }
                break;

            case R.id.video_control_expand // id
                    :
                if (callback != null) {
                    callback.onExpandClick();
                }
                break;

            case R.id.video_control_start_pause // id
                    :
                switch (videoView.getCurrentStatus()) {
                    case 0:
                    case 4:
                        if (callback != null) {
                            callback.onStartPauseClick(false);
                        }
                        break;
                    case 3:
                        if (callback != null) {
                            callback.onStartPauseClick(true);
                        }
                        break;
                    default:
                        break;
                }
                break;

        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Instance field initializers run before the constructor body, so this runnable is set before
     * initViews and any click or pause can use it.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            LiveRoomVideoView.this.hideControls();
        }
    };
}
