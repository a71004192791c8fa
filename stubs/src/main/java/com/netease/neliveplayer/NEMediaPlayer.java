package com.netease.neliveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the live-video player SDK's player. There is no video decoder here: the player
 * keeps the state a player keeps (idle, initialized, preparing, prepared, started, stopped,
 * released) and calls back as a player does, on the thread that built it: prepareAsync reports
 * onPrepared, a start in a state that cannot play reports onError (-38), and an error listener
 * that does not handle the error is followed by onCompletion. No frame is ever shown.
 */
public class NEMediaPlayer implements NELivePlayer {

    private static final String TAG = "NEMediaPlayer";
    private static final int ERROR_INVALID_OPERATION = -38;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int END = 6;

    private final Handler handler;
    private int state = IDLE;
    private boolean startWhenPrepared;
    private String dataSource;
    private int bufferStrategy;
    private long playbackTimeout;
    private boolean hardwareDecoder;
    private SurfaceHolder display;
    private boolean screenOnWhilePlaying;

    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public NEMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setPlaybackTimeout(long timeout) {
        this.playbackTimeout = timeout;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setDisplay(SurfaceHolder display) {
        this.display = display;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
    }

    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource called in state " + state);
        }
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty data source");
        }
        dataSource = path;
        state = INITIALIZED;
    }

    public void prepareAsync(Context context) {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync called in state " + state);
        }
        state = PREPARING;
        Log.d(TAG, "preparing " + dataSource + " (no decoder: nothing will be shown)");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                state = startWhenPrepared ? STARTED : PREPARED;
                startWhenPrepared = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (state == PREPARED || state == STARTED) {
            state = STARTED;
        } else if (state == PREPARING) {
            startWhenPrepared = true;
        } else {
            postError(ERROR_INVALID_OPERATION, 0);
        }
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED || state == STOPPED) {
            state = STOPPED;
            startWhenPrepared = false;
        } else {
            postError(ERROR_INVALID_OPERATION, 0);
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        startWhenPrepared = false;
        dataSource = null;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = END;
        startWhenPrepared = false;
        display = null;
        onPreparedListener = null;
        onVideoSizeChangedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onBufferingUpdateListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
    }

    private void postError(final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean handled = onErrorListener != null && onErrorListener.onError(NEMediaPlayer.this, what, extra);
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(NEMediaPlayer.this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * This listener is stored but never called in this stub. The SDK's player reports the video
     * size once the stream's size is known, so any view sizing tied to this callback keeps its
     * starting size here.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * This listener is only stored and never called here, and so are the info and seek-complete
     * listeners below. The SDK's player reports buffering progress while it loads the stream.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}
