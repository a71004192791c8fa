/*
 * Turns app lifecycle event names into actions on the video overlay. On stop, it sends action 2 to
 * LittleVideoService, hides the player and stores the result of setPlayerVisible(false) in
 * restoreOnStart. The next start resumes the overlay only if that flag is set. Destroy shows the
 * player again and clears the flag, and any other event name is ignored.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Intent;

import com.netease.evvilix.common.context.LDAppContext;

public class LittleVideoController {


    static boolean restoreOnStart = false;
    public static boolean inForeground = true;

    public static void onLiveEvent(String eventName) {
        if ("liveApplicationStart".equals(eventName)) {
            inForeground = true;
            if (restoreOnStart) {
                restoreOnStart = false;
                resumeVideoService();
            }
        } else if ("liveApplicationStop".equals(eventName)) {
            inForeground = false;
            restoreOnStart = stopAndHideVideo();
        } else if ("liveApplicationDestroy".equals(eventName)) {
            destroyVideo();
            restoreOnStart = false;
        }
    }

    private static void resumeVideoService() {
        // Passes VideoOverlay.enabled to setLoading, and only sends action 1 to the service when
        // it is true.
        VideoOverlay.getInstance(LDAppContext.getInstance().getContext()).setLoading(VideoOverlay.enabled);
        if (VideoOverlay.enabled) {
            Intent intent = new Intent();
            intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
            intent.putExtra("action", 1);
            LDAppContext.getInstance().getContext().startService(intent);
        }
    }

    private static boolean stopAndHideVideo() {
        Intent intent = new Intent();
        intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
        intent.putExtra("action", 2);
        LDAppContext.getInstance().getContext().startService(intent);

        return VideoOverlay.setPlayerVisible(false);
    }

    private static void destroyVideo() {
        VideoOverlay.setPlayerVisible(true);
    }


}
