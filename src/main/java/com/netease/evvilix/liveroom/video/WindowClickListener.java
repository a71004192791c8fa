/*
 * Handles clicks on the floating video window and on its close icon. It ignores clicks that come
 * too fast and stops the video service with action 2. A click on an ImageView then shows the
 * player, clears the mobile-network flag and sends a broadcast to close the small video. Any other
 * view opens LiveRoomActivity with the view's RoomInfo tag serialized to JSON.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.evvilix.model.RoomInfo;

public class WindowClickListener implements View.OnClickListener {
    private Context context;

    /**
     * Starts at construction time, so clicks within the first second after the listener is created
     * are also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    private int clickInterval = 1000;  //点击间隔，单位：ms

    public WindowClickListener(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Every ignored click restarts the interval: with clicks at 0, 600 and 1300 ms, the click
        // at 600 is dropped, and the click at 1300 is only 700 ms after it, so it is dropped too.
        if (time - lastClickTime < clickInterval) {
            lastClickTime = time;
            return;
        }
        lastClickTime = time;

        stopVideoService();
        if (v instanceof ImageView) {
            // 关闭视频
            VideoOverlay.setPlayerVisible(true);
            NetworkConnectionManager.getInstance().onMobileNetwork = false;
            context.sendBroadcast(new Intent("com.netease.evvilix.liveroom.closelittlevideo"));
        } else {
            // 打开直播间
            RoomInfo initRoomInfo = (RoomInfo) v.getTag();
            Intent intent = new Intent();
            intent.setClass(LDAppContext.getInstance().getContext(), LiveRoomActivity.class);
            intent.putExtra("init_room_info_key", JsonSerializer.getInstance().serialize(initRoomInfo));
            intent.putExtra("reOpenLiveRoom", true);
            // Passes true when the overlay video is disabled.
            intent.putExtra("videoStopStatus", !VideoOverlay.enabled);
            // The activity is started from the application context, not from an activity, so it
            // needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LDAppContext.getInstance().getContext().startActivity(intent);

            Galaxy.doEvent("VIDEO_WINDOW_CLICKED", "点击视频浮窗");
        }
    }

    private void stopVideoService() {
        Intent intent = new Intent();
        intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
        intent.putExtra("action", 2);
        LDAppContext.getInstance().getContext().startService(intent);
    }
}
