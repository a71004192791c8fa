package com.netease.evvilix.liveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.netease.silver.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shrinking a playing video in the live room pauses it once, without the pause announcing itself again; 全屏 turns
 * the same room to landscape with the video filling the screen's height.
 */
@RunWith(AppTestRunner.class)
public class LiveRoomVideoViewTest {

    @Test
    public void pausingAPlayingVideoStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra("init_room_info_key", "{\"roomId\":7,\"roomName\":\"黄金直播间\",\"allowed\":1}");
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        LiveRoomVideoView video = (LiveRoomVideoView) activity.findViewById(R.id.live_room_video_view);
        video.setUrl("rtmp://127.0.0.1/live/7");
        video.play();
        video.pause();
        assertEquals(4, video.getVideoCurrentStates());
    }

    @Test
    public void fullScreenTurnsTheSameRoomWithTheVideoFillingTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra("init_room_info_key", "{\"roomId\":7,\"roomName\":\"黄金直播间\",\"allowed\":1}");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity activity = room.get();
        // the room's video comes on, and 全屏 is tapped: the room asks for landscape, which Android then turns to
        activity.showMessageDialog(1, "rtmp://127.0.0.1/live/7", true);
        activity.findViewById(R.id.video_control_expand).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, room.get());
        assertEquals(activity.getWindow().getDecorView().getHeight(), activity.findViewById(R.id.live_room_video_view).getHeight());
    }
}
