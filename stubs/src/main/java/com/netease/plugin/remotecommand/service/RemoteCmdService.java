package com.netease.plugin.remotecommand.service;

import android.util.Log;

/**
 * Stand-in for the remote-command plug-in's entry point. The plug-in that carries out remote
 * commands is not part of this build, so the commands the app hands on are logged, with the device
 * and product they were addressed to.
 */
public class RemoteCmdService {

    private static final String TAG = "RemoteCmdService";

    private static String deviceId;
    private static String productId;

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void setProductId(String id) {
        productId = id;
    }

    public static void handleCmd(String cmd) {
        Log.i(TAG, "remote command for device " + deviceId + ", product " + productId + " not carried out: " + cmd);
    }
}
