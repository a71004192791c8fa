/*
 * Maps an NELivePlayer bound to this view's surface onto a small status machine. a() builds and
 * starts the player, or defers until surfaceCreated when no holder exists yet, and b() stops it.
 * Every player callback and surface event ends in setStatus, which drops repeats and notifies the
 * listener. The surface callbacks keep holder current and stop an active player when the surface
 * goes away.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.evvilix.liveroom.util.LiveRoomBufferReporter;
import com.netease.neliveplayer.NELivePlayer;

/**
 * The live room's own video surface. It plays its url through MediaPlayerManager under player id
 * 1 and reports each change of status to its listener: 1 starting, 2 buffering, 3 playing,
 * 4 stopped (paused, failed or no url), 0 finished; a status it already has is not reported again. Playback asked for before the surface exists
 * starts once it does.
 */
public class NECustomVideoView extends SurfaceView {

    /**
     * tag is always PLAYER_ID, since setStatus is the only caller.
     */
    public interface OnVideoEventListener {
        void onVideoEvent(int tag, int status, String message);
    }

    /**
     * Kept apart from id 2, which LittleVideoService uses for the floating window, so
     * MediaPlayerManager.stopPlayer can stop each player on its own.
     */
    private static final int PLAYER_ID = 1;

    private OnVideoEventListener mListener;
    private String url;
    private SurfaceHolder holder;
    private boolean pendingStart;
    /**
     * Starts at 0, the same value as finished, so a first setStatus(0) on a new view reports
     * nothing.
     */
    private int status;

    public NECustomVideoView(Context context) {
        super(context);
        init();
    }

    public NECustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                holder = surfaceHolder;
                // Replays a start deferred by a(). For example, a() with no surface sets status 1
                // and pendingStart. Here a() runs again and builds the player, and its own
                // setStatus(1) is a repeat and is not reported, so the listener next hears 3.
                if (pendingStart) {
                    pendingStart = false;
                    a();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                holder = surfaceHolder;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                holder = null;
                // Only 1, 2 or 3 means a player may be running. After 0 or 4 there is nothing to
                // stop.
                if (status != 0 && status != 4) {
                    b();
                }
            }
        });
    }

    public void setmListener(OnVideoEventListener listener) {
        this.mListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * Starts playing the url.
     */
    public void a() {
        if (TextUtils.isEmpty(url)) {
            setStatus(4, "url is empty");
            return;
        }
        // Status 1 is reported now, before any player exists, so the listener sees starting while
        // the surface is pending.
        if (holder == null) {
            pendingStart = true;
            setStatus(1, null);
            return;
        }
        MediaPlayerManager manager = new MediaPlayerManager.MediaPlayerBuilder()
                .setBufferStrategy2(0)
                .setHardwareDecoder2(true)
                .setScreenOnWhilePlaying2(true)
                .setOnPreparedListener2(new NELivePlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(NELivePlayer player) {
                        setStatus(3, null);
                    }
                })
                .setOnCompletionListener2(new NELivePlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(NELivePlayer player) {
                        // Completion and error also call onBufferEnd, matching any onBufferStart
                        // sent on 701.
                        LiveRoomBufferReporter.onBufferEnd(url, 1);
                        setStatus(0, null);
                    }
                })
                .setOnErrorListener2(new NELivePlayer.OnErrorListener() {
                    @Override
                    public boolean onError(NELivePlayer player, int what, int extra) {
                        LiveRoomBufferReporter.onBufferEnd(url, 1);
                        setStatus(4, "error " + what);
                        return true;
                    }
                })
                .setOnInfoListener2(new NELivePlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(NELivePlayer player, int what, int extra) {
                        // 701: buffering started, 702: buffering ended
                        if (what == 701) {
                            LiveRoomBufferReporter.onBufferStart(url, 1);
                            setStatus(2, null);
                        } else if (what == 702) {
                            LiveRoomBufferReporter.onBufferEnd(url, 1);
                            setStatus(3, null);
                        }
                        return true;
                    }
                })
                .setUrl(url)
                .setDisplay2(holder)
                .setPlayerId(PLAYER_ID)
                .build(getContext().getApplicationContext());
        // build can leave no player under this id, and that counts as a failure rather than a
        // start.
        if (manager.getPlayer(PLAYER_ID) == null) {
            setStatus(4, "player error");
            return;
        }
        // Reported before play(). onPrepared or a later 702 moves the status to 3.
        setStatus(1, null);
        manager.play();
    }

    /**
     * Stops playing and releases the player.
     */
    public void b() {
        // Cleared so a surface created after this call does not restart playback.
        pendingStart = false;
        MediaPlayerManager.getInstance(getContext().getApplicationContext()).stopPlayer(PLAYER_ID);
        setStatus(4, null);
    }

    private void setStatus(int status, String message) {
        // Drops repeats. For example, a 702 arriving while status is already 3 from onPrepared
        // changes nothing and notifies no one.
        if (this.status == status) {
            return;
        }
        this.status = status;
        if (mListener != null) {
            mListener.onVideoEvent(PLAYER_ID, status, message);
        }
    }
}
