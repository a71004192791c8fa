/*
 * Reports video buffering in a live room as start and end events sent to the kLiveVideoBufferEvent
 * data collection. setRoomInfo must first be given a non-zero room id and a non-empty user name;
 * until then onBufferStart and onBufferEnd return without doing anything. All state is static, so
 * one buffering episode is tracked for the whole process. onBufferStart records the URL and type
 * and sets buffering, and onBufferEnd sends the end event only while buffering is set. Each method
 * offers the call to the static patch hook before running its own body.
 */
package com.netease.evvilix.liveroom.util;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.util.DataCollectionHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomBufferReporter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Zero means no room has been set; together with userName it gates both public callbacks.
     */
    private static int roomId;
    private static String userName;

    /**
     * URL and type of the last reported start, which reportBufferEnd compares against the end it
     * is sending.
     */
    private static String videoUrl;
    private static int videoType;
    /**
     * True between a reported start and its end; this lets a second start close the first and
     * causes an end with no open start to be dropped.
     */
    private static boolean buffering;


    public static void setRoomInfo(int id, String name) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1888665590,
                new Object[]{new Integer(id), name})) {
            $ledeIncementalChange.accessDispatch(null, 1888665590, new Integer(id),
                    name);
        } else if (id == 0 || TextUtils.isEmpty(name)) {
            return;
        } else {
            roomId = id;
            userName = name;
            LiveRoomLogger.logVerbose("BufferData", "setRoomId:" + roomId + userName);
        }

    }

    public static void onBufferStart(String url, int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1619463440,
                new Object[]{url, new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(null, 1619463440, url,
                    new Integer(type));
        } else if (roomId == 0 || TextUtils.isEmpty(userName)) {
            return;
        } else {
            // A start while still buffering first sends an end for the stored URL and type, so the
            // earlier start is never left without an end event.
            if (buffering) {
                LiveRoomLogger.logVerbose("BufferData", "last buffer not close, must be error!");
                reportBufferEnd(videoUrl, videoType);
            }
            buffering = true;

            reportBufferStart(url, type);
        }

    }

    public static void onBufferEnd(String url, int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1479284937,
                new Object[]{url, new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(null, -1479284937, url,
                    new Integer(type));
        } else if (roomId == 0 || TextUtils.isEmpty(userName)) {
            return;
        } else {
            // An end with no open start is ignored, so a duplicate end callback produces only one
            // end event.
            if (!buffering) {
                return;
            }

            reportBufferEnd(url, type);

            buffering = false;
        }

    }


    private static void reportBufferStart(String url, int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1438021304,
                new Object[]{url, new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(null, 1438021304, url,
                    new Integer(type));
        } else {videoUrl = url;
            videoType = type;

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("eventType", "start");
            parameters.put("kLoginUserName", userName);

            // Each event carries only its own wall-clock time in milliseconds; no duration is
            // computed here.
            parameters.put("kBufferStartTime",
                    String.valueOf(System.currentTimeMillis()));
            parameters.put("kNetworkState", getNetworkState());
            parameters.put("kLiveRoomID", String.valueOf(roomId));
            // Type 0 is reported as live, and any other value as demand.
            parameters.put("kVideoType", type == 0 ? "live" : "demand");
            parameters.put("kVideoQuality", "high");
            parameters.put("kVideoUrl", url);
            parameters.put("kVideoPosition", "APP");
            DataCollectionHelper.doCustomDataCollect("kLiveVideoBufferEvent",
                    parameters);
            LiveRoomLogger.logVerbose("BufferData", "send start:" + roomId + userName + url);}
    }

    private static void reportBufferEnd(String url, int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -643720481,
                new Object[]{url, new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(null, -643720481, url,
                    new Integer(type));
        } else {Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("eventType", "end");
            parameters.put("kLoginUserName", userName);

            parameters.put("kBufferEndTime",
                    String.valueOf(System.currentTimeMillis()));
            parameters.put("kNetworkState", getNetworkState());
            parameters.put("kLiveRoomID", String.valueOf(roomId));
            parameters.put("kVideoType", type == 0 ? "live" : "demand");
            parameters.put("kVideoQuality", "high");
            parameters.put("kVideoUrl", url);
            parameters.put("kVideoPosition", "APP");

            // Flags notMatch when no start URL was ever stored or the end's URL or type differs
            // from the stored start, but the event is still sent. For example, a start for URL A
            // with type 0 followed by an end for URL B with type 0 gets notMatch=true.
            if (videoUrl== null || !videoUrl.equals(url) || videoType != type) {
                LiveRoomLogger.logVerbose("BufferData", "save not match something wrong!");
                parameters.put("notMatch", "true");
            }

            DataCollectionHelper.doCustomDataCollect("kLiveVideoBufferEvent",
                    parameters);
            LiveRoomLogger.logVerbose("BufferData", "send end:" + roomId + userName + url);}

    }

    private static String getNetworkState() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1743637280, new Object[0])) {
            return (String) $ledeIncementalChange
                    .accessDispatch(null, 1743637280);
        } else {String result = "";
            // Maps network type codes 0, 1 and 2 to None, Wifi and Mobile; any other code is also
            // reported as None.
            switch (LiveRoomUtils.getNetworkType(LDAppContext.getInstance()
                    .getContext())) {
                case 0:
                    result = "None";
                    break;
                case 1:
                    result = "Wifi";
                    break;
                case 2:
                    result = "Mobile";
                    break;
                default:
                    result = "None";
                    break;
            }
            return result;}

    }

}
