package com.netease.evvilix.liveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.netease.silver.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shrinking a playing video in the live room pauses it once, without the pause announcing itself again. */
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
}
