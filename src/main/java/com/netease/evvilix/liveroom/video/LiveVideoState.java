package com.netease.evvilix.liveroom.video;

/**
 * Whether the live room's video is playing now: the one shared player of MediaPlayerManager.
 */
public class LiveVideoState {

    public static boolean isPlaying() {
        return MediaPlayerManager.isPlaying();
    }
}
