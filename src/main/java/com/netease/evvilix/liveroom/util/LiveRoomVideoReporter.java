/*
 * Reports video watching in a live room as start, heartbeat and end events through
 * DataCollectionHelper, keeping all state in static fields shared by every caller. setRoomInfo has
 * to come first, because reportStart sends nothing unless a room id, a user name and a permission
 * are set. reportStart posts a heartbeat every 30 seconds, which continues while status is 1 and
 * MediaPlayerManager reports playback. Otherwise the heartbeat calls reportEnd, which cancels
 * further heartbeats and resets status and startTime.
 */
package com.netease.evvilix.liveroom.util;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.evvilix.liveroom.video.MediaPlayerManager;
import com.netease.evvilix.util.DataCollectionHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomVideoReporter {
    private static int roomId = 0;//当前直播间ID，0表示尚未进入直播间
    private static long startTime = 0;//某段直播开始的时间戳
    private static String userName;//当前用户名
    private static String allowed;//当前用户视频直播权限

    private static int status = 0;//当前直播间的直播状态，0：尚未开始直播，1：处于直播状态

    /**
     * The Handler is created when the class loads, so heartbeats run on the looper of the thread
     * that first touches this class.
     */
    private static Handler handler = new Handler();
    private static Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            reportHeartbeat();
            // A player that has stopped still gets one more heartbeat, followed at once by an end
            // event.
            if (handler != null && status == 1) {
                if (MediaPlayerManager.isPlaying()) {
                    handler.postDelayed(heartbeatRunnable, 30 * 1000);
                } else {
                    reportEnd();
                }
            } else {
                reportEnd();
            }
        }
    };

    public static void setRoomInfo(int roomId, String userName, String allowed) {
        LiveRoomLogger.logVerbose("VideoData", "setRoomId:" + roomId);
        //有效的参数
        if (roomId != 0 && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(allowed)) {
            //特殊情况，之前一个房间尚未退出并上报结束
            if (status == 1) {
                LiveRoomLogger.logVerbose("VideoData", "setRoomId liveRoomStatus error!");
                reportEnd();
            }

            LiveRoomVideoReporter.roomId = roomId;
            LiveRoomVideoReporter.userName = userName;
            LiveRoomVideoReporter.allowed = allowed;
        }
    }

    public static void reportStart() {
        //特殊情况，之前一个房间尚未退出并上报结束
        if (status == 1) {
            reportEnd();
        }

        //清除积压消息
        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }

        //new liveRoomId
        if (roomId != 0 && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(allowed)) {
            // startTime is sent with every event of this session, which ties its heartbeats and
            // its end back to this start.
            startTime = System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            LiveRoomLogger.logVerbose("VideoData", "report start id:" + roomId + " liveRoomTimeStamp:" + startTime + " currentTime:" + currentTime);
            Map data = new HashMap<String, String>();
            data.put("roomId", roomId + "");
            data.put("startTime", startTime + "");
            data.put("eventType", "start");
            data.put("userName", userName);
            data.put("allowed", allowed);
            DataCollectionHelper.doCustomDataCollect("LiveRoomVideoEvent", data);

            if (handler != null) {
                handler.postDelayed(heartbeatRunnable, 30 * 1000);
                // status becomes 1 only after the heartbeat is posted, and reportEnd sends its end
                // event only when status is 1.
                status = 1;
            }
        } else {
            LiveRoomLogger.logVerbose("VideoData", "fatal error room id is 0");
        }
    }

    /**
     * Sends the current room state without checking status, so a call outside a session reports
     * startTime 0.
     */
    public static void reportHeartbeat() {
        long currentTime = System.currentTimeMillis();
        LiveRoomLogger.logVerbose("VideoData", "report heartbeat id:" + roomId + " liveRoomTimeStamp:" + startTime + " currentTime:" + currentTime);
        Map data = new HashMap<String, String>();
        data.put("roomId", roomId + "");
        data.put("startTime", startTime + "");
        data.put("eventType", "heartBeat");
        data.put("userName", userName);
        data.put("allowed", allowed);
        DataCollectionHelper.doCustomDataCollect("LiveRoomVideoEvent", data);
    }

    public static void reportEnd() {
        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }

        if (status == 1) {
            //特殊情况，异常退出了
            if (roomId == 0) {
                LiveRoomLogger.logVerbose("VideoData", "fatal error room id is 0 on end");
                status = 0;
                startTime = 0;
                roomId = 0;
                return;
            }
            long currentTime = System.currentTimeMillis();
            LiveRoomLogger.logVerbose("VideoData", "report end id:" + roomId + " liveRoomTimeStamp:" + startTime + " currentTime:" + currentTime);
            Map data = new HashMap<String, String>();
            data.put("roomId", roomId + "");
            data.put("startTime", startTime + "");
            data.put("eventType", "end");
            data.put("userName", userName);
            data.put("allowed", allowed);
            DataCollectionHelper.doCustomDataCollect("LiveRoomVideoEvent", data);
        }

        // roomId, userName and allowed are kept, so reportStart can begin a new session for the
        // same room without another setRoomInfo.
        status = 0;
        startTime = 0;
    }
}
