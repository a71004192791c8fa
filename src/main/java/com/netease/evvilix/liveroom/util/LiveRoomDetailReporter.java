/*
 * Reports a live-room viewing session to the LiveRoomDetailEvent data collection as a start event,
 * a heartbeat every 30 seconds, and an end event. The expected order is setRoomInfo, then
 * startReporting, then stopReporting. A Handler drives the heartbeats by reposting heartbeatTask
 * while roomState is 1. All state is static, so only one session is tracked at a time, and
 * starting again or switching rooms first ends the open session. Each method offers the call to
 * the static patch hook first.
 */
package com.netease.evvilix.liveroom.util;

import android.os.Handler;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.util.DataCollectionHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomDetailReporter {
    static LedeIncementalChange $ledeIncementalChange;
    private static int roomId;
    private static String userName;
    private static String allowed;

    // 1 while a session is being reported, 0 otherwise
    private static int roomState;
    /**
     * Set when the start event is sent and repeated unchanged in every heartbeat and the end
     * event; reset to 0 on stop.
     */
    private static long startTimeStamp;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * its constructor throws if that thread has no Looper.
     */
    private static Handler handler = new Handler();

    private static Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The heartbeat is sent before the state check, and the loop then either reposts
            // itself 30 seconds later or calls stopReporting. That stop sends no end event,
            // because roomState is then not 1.
            sendHeartbeat();
            if (handler != null && roomState == 1) {
                handler.postDelayed(heartbeatTask, 30 * 1000);
            } else {
                stopReporting();
            }

        }
    };

    public static void setRoomInfo(int id, String name, String allow) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1937774656,
                new Object[]{new Integer(id), name, allow})) {
            $ledeIncementalChange
                    .accessDispatch(null, 1937774656, new Integer(id), name, allow);
        } else {
            LiveRoomLogger.logVerbose("DetailData", "setRoomId:" + id);
            // Rejected unless id is non-zero and name and allow are both non-empty; a rejected
            // call keeps the previous values. The log line above runs before this check, so
            // rejected ids are logged too.
            if (id == 0 || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(allow)) {
                return;
            }

            // Switching rooms mid-session sends the end event under the old room's fields before
            // they are overwritten.
            if (roomState == 1) {
                LiveRoomLogger.logVerbose("DetailData",
                        "setRoomId liveRoomStatus error!");
                stopReporting();
            }

            roomId = id;
            userName = name;
            allowed = allow;

        }

    }

    public static void startReporting() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1392327932, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, -1392327932);
        } else {
            // An open session is ended first, so calling start twice gives end then start rather
            // than two overlapping heartbeat loops.
            if (roomState == 1) {
                stopReporting();
            }

            if (handler != null) {
                // Clears any heartbeat still queued, even when no session was open.
                handler.removeCallbacks(heartbeatTask);
            }

            if (roomId == 0 || TextUtils.isEmpty(userName)
                    || TextUtils.isEmpty(allowed)) {
                LiveRoomLogger.logVerbose("DetailData", "fatal error room id is 0");

                return;
            }

            startTimeStamp = System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            LiveRoomLogger
                    .logVerbose("DetailData", "report start id:" + roomId
                            + " liveRoomTimeStamp:" + startTimeStamp
                            + " currentTime:" + currentTime);

            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("roomId", "" + roomId);
            parameters.put("startTime", "" + startTimeStamp);
            parameters.put("eventType", "start");
            parameters.put("userName", userName);
            parameters.put("allowed", allowed);
            DataCollectionHelper.doCustomDataCollect("LiveRoomDetailEvent",
                    parameters);

            // roomState becomes 1 only after the first heartbeat is scheduled, so a session counts
            // as open only when a handler exists.
            if (handler != null) {
                handler.postDelayed(heartbeatTask, 30 * 1000);
                roomState = 1;
            }

        }

    }

    public static void sendHeartbeat() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1524810466, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, -1524810466);
        } else {long currentTime = System.currentTimeMillis();
            LiveRoomLogger
                    .logVerbose("DetailData", "report heartbeat id:" + roomId
                            + " liveRoomTimeStamp:" + startTimeStamp
                            + " currentTime:" + currentTime);

            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("roomId", "" + roomId);
            parameters.put("startTime", "" + startTimeStamp);
            parameters.put("eventType", "heartBeat");
            parameters.put("userName", userName);
            parameters.put("allowed", allowed);
            DataCollectionHelper.doCustomDataCollect("LiveRoomDetailEvent",
                    parameters);}

    }

    public static void stopReporting() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 492354365, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, 492354365);
        } else {if (handler != null) {handler.removeCallbacks(heartbeatTask);}

            // The end event is sent only for an open session; calling stop with no open session
            // just resets the state.
            if (roomState == 1) {
                long currentTime = System.currentTimeMillis();
                LiveRoomLogger.logVerbose("DetailData", "report end id:"
                        + roomId + " liveRoomTimeStamp:" + startTimeStamp
                        + " currentTime:" + currentTime);

                Map<String, String> parameters = new HashMap<String, String>();

                parameters.put("roomId", "" + roomId);
                parameters.put("startTime", "" + startTimeStamp);
                parameters.put("eventType", "end");
                parameters.put("userName", userName);
                parameters.put("allowed", allowed);
                DataCollectionHelper.doCustomDataCollect("LiveRoomDetailEvent",
                        parameters);
            }

            // roomId, userName and allowed are kept, so startReporting can run again for the same
            // room without another setRoomInfo.
            roomState = 0;
            startTimeStamp = 0;
        }

    }

}
