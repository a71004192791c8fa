/*
 * Plays one video URL on a SurfaceView through MediaPlayerManager under player id 2. play waits
 * until the surface exists: it sets pendingStart, and surfaceCreated calls play again. The four
 * player listeners turn callbacks into a status code, send a message with a matching what value to
 * the handler given by setHandler, and report buffering to LiveRoomBufferReporter. setHandler must
 * be called before playback starts, because the listeners use the handler without a null check.
 * surfaceDestroyed stops player 2, and release drops the handler, holder and listeners.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.liveroom.util.LiveRoomBufferReporter;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;

public class VideoSurfaceView extends SurfaceView {
    private String videoUrl;
    private SurfaceHolder holder;
    /**
     * Set when play is called before a surface exists; cleared once surfaceCreated starts
     * playback.
     */
    private boolean pendingStart;
    private Context context;

    private NELivePlayer.OnCompletionListener completionListener;
    private NELivePlayer.OnErrorListener errorListener;
    private NELivePlayer.OnPreparedListener preparedListener;
    private NELivePlayer.OnInfoListener infoListener;

    /**
     * Receives what 3 (completed), 4 (error), 6 (prepared or buffering ended) and 8 (buffering
     * started).
     */
    private Handler handler;
    /**
     * 1 after play builds the player, 3 when prepared or buffering ends, 2 while buffering, 0 on
     * completion, 4 on error or an empty URL.
     */
    private int status;

    public VideoSurfaceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
    * 初始化
    */
    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        getHolder().addCallback(surfaceCallback);
        setBackgroundColor(Color.TRANSPARENT);
        // Built once here, so each play hands the same listener objects to the builder.
        createListeners();
    }

    public VideoSurfaceView play() {
        if (holder == null) {
            // surface not ready yet, playback starts once it is created
            pendingStart = true;
            return this;
        }
        // With no URL the status becomes 4, but no player is built and no message is sent.
        if (TextUtils.isEmpty(videoUrl)) {
            status = 4;
            return this;
        }
        // Player id 2 is the same id surfaceDestroyed stops and onInfo looks up.
        new MediaPlayerManager.MediaPlayerBuilder()
                .setBufferStrategy2(1)
                .setHardwareDecoder2(true)
                .setScreenOnWhilePlaying2(true)
                .setOnPreparedListener2(preparedListener)
                .setOnCompletionListener2(completionListener)
                .setOnErrorListener2(errorListener)
                .setOnInfoListener2(infoListener)
                .setUrl(videoUrl)
                .setDisplay2(holder)
                .setPlayerId(2)
                .build(context.getApplicationContext());
        // Set right after build; onPrepared later moves it to 3.
        status = 1;
        return this;
    }

    public VideoSurfaceView setVideoUrl(String videoUrl) {
        // A null or empty URL is ignored and the previous one is kept.
        if (!LiveRoomUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;
        }
        return this;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder saved here is what play checks before it builds a player.
            VideoSurfaceView.this.holder = holder;

            //draw black when surface created
            new Thread(new BlackFrameDrawer()).start();

            if (pendingStart) {
                pendingStart = false;
                play();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VideoSurfaceView.this.holder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // With the holder cleared, the next play call waits again until a new surface is
            // created.
            VideoSurfaceView.this.holder = null;
            MediaPlayerManager.getInstance(context.getApplicationContext()).stopPlayer(2);
        }
    };

    class BlackFrameDrawer implements Runnable {

        @Override
        public void run() {
            SurfaceHolder surfaceHolder = holder;
            if (surfaceHolder == null) {
                return;
            }
            // lockCanvas can return null when the surface is not valid; a non-null canvas must be
            // posted back with unlockCanvasAndPost.
            Canvas canvas = surfaceHolder.lockCanvas(null);
            if (canvas == null) {
                return;
            }
            canvas.drawARGB(255, 0, 0, 0);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    private void createListeners() {
        if (completionListener == null) {
            completionListener = new NELivePlayer.OnCompletionListener() {
                @Override
                public void onCompletion(NELivePlayer player) {
                    LiveRoomBufferReporter.onBufferEnd(videoUrl, 0);
                    status = 0;
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            };
        }
        if (errorListener == null) {
            errorListener = new NELivePlayer.OnErrorListener() {
                @Override
                public boolean onError(NELivePlayer player, int what, int extra) {
                    // Closes any open buffering report for this URL before the error status is
                    // set.
                    LiveRoomBufferReporter.onBufferEnd(videoUrl, 0);
                    status = 4;
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    handler.sendMessage(message);
                    // Returning true tells the player the error was handled.
                    return true;
                }
            };
        }
        if (preparedListener == null) {
            preparedListener = new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer player) {
                    status = 3;
                    Message message = handler.obtainMessage();
                    message.what = 6;
                    handler.sendMessage(message);
                }
            };
        }
        if (infoListener == null) {
            infoListener = new NELivePlayer.OnInfoListener() {
                @Override
                public boolean onInfo(NELivePlayer player, int what, int extra) {
                    MediaPlayerManager manager = MediaPlayerManager.getInstance(LDAppContext.getInstance().getContext());
                    // Buffering callbacks count only while player 2 is still registered with the
                    // manager.
                    if (manager.getPlayer(2) != null) {
                        // 701: buffering started, 702: buffering ended
                        if (what == 701) {
                            LiveRoomBufferReporter.onBufferStart(videoUrl, 0);
                            status = 2;
                            Message message = handler.obtainMessage();
                            message.what = 8;
                            handler.sendMessage(message);
                        } else if (what == 702) {
                            LiveRoomBufferReporter.onBufferEnd(videoUrl, 0);
                            // Uses the same status and message as onPrepared.
                            status = 3;
                            Message message = handler.obtainMessage();
                            message.what = 6;
                            handler.sendMessage(message);
                        }
                    }
                    return true;
                }
            };
        }
    }

    public int getCurrentStatus() {
        return status;
    }

    public VideoSurfaceView setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Closes the buffering report and drops references; the player itself is stopped in
     * surfaceDestroyed.
     */
    public void release() {
        LiveRoomBufferReporter.onBufferEnd(videoUrl, 0);
        handler = null;
        holder = null;
        completionListener = null;
        errorListener = null;
        preparedListener = null;
        infoListener = null;
    }
}
