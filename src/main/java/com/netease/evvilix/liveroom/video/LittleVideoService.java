package com.netease.evvilix.liveroom.video;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.netease.evvilix.model.RoomInfo;

/**
 * Plays the live room's video in the floating window (VideoOverlay) while the user is outside the
 * live room. The int extra "action" 1 plays (the stream of the extra "url", else of the window's
 * room) and 2 stops; the String action "liveConnectChange" (now on a mobile network) stops the
 * playback until the user agrees to go on. The window shows loading, the picture or the play icon
 * as the player reports.
 */
public class LittleVideoService extends Service {

    private static final int PLAYER_ID = 2;

    private String videoUrl;

    /**
     * The messages VideoSurfaceView sends: 3 completed, 4 failed, 6 playing, 8 buffering.
     */
    private final Handler playerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!VideoOverlay.hasSurfaceView()) {
                return;
            }
            VideoOverlay overlay = VideoOverlay.getInstance(getApplicationContext());
            switch (msg.what) {
                case 6:
                    overlay.hideAll();
                    break;
                case 8:
                    overlay.showLoading();
                    break;
                case 3:
                case 4:
                    stopPlaying();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Added after VideoSurfaceView's own callback, so on a surface that arrives after play() was
     * asked for, the player VideoSurfaceView has just built is started here.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            MediaPlayerManager manager = MediaPlayerManager.getInstance(getApplicationContext());
            if (manager.getPlayer(PLAYER_ID) != null) {
                manager.play();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("liveConnectChange".equals(intent.getStringExtra("action"))) {
                stopPlaying();
            } else {
                int action = intent.getIntExtra("action", 0);
                if (action == 1) {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        videoUrl = url;
                    }
                    startPlaying();
                } else if (action == 2) {
                    stopPlaying();
                }
            }
        }
        return START_NOT_STICKY;
    }

    private void startPlaying() {
        if (!VideoOverlay.hasSurfaceView()) {
            return;
        }
        VideoOverlay overlay = VideoOverlay.getInstance(getApplicationContext());
        RoomInfo roomInfo = overlay.getRoomInfo();
        if (TextUtils.isEmpty(videoUrl) && roomInfo != null) {
            videoUrl = roomInfo.getVideoUrl();
        }
        VideoSurfaceView surfaceView = VideoOverlay.getSurfaceView();
        NetworkConnectionManager.getInstance().registerReceiver(getApplicationContext()).setStatusProvider(surfaceView);
        overlay.showLoading();
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.setVideoUrl(videoUrl).setHandler(playerHandler).play();
        MediaPlayerManager manager = MediaPlayerManager.getInstance(getApplicationContext());
        if (manager.getPlayer(PLAYER_ID) != null) {
            manager.play();
        }
    }

    private void stopPlaying() {
        MediaPlayerManager.getInstance(getApplicationContext()).stopPlayer(PLAYER_ID);
        if (VideoOverlay.hasSurfaceView()) {
            VideoOverlay.getInstance(getApplicationContext()).showPlayIcon();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHandler.removeCallbacksAndMessages(null);
        if (VideoOverlay.hasSurfaceView()) {
            VideoOverlay.getSurfaceView().getHolder().removeCallback(surfaceCallback);
        }
        MediaPlayerManager.getInstance(getApplicationContext()).stopPlayer(PLAYER_ID);
        NetworkConnectionManager.getInstance().destroy();
    }
}
