package com.netease.neliveplayer;

/**
 * Stand-in for the live-video player SDK's player type and its callbacks.
 */
public interface NELivePlayer {

    interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer player, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer player);
    }
}
