/*
 * Reacts to connectivity changes while the video overlay is shown, choosing from the network type
 * and the VideoSurfaceView's current status whether to pause playback, show a toast, or open
 * ConnectDialogActivity. A registered receiver feeds each connectivity broadcast through
 * updateNetworkState, onPlayerEvent and onPlayerStatusChanged. Events have effect only after
 * setStatusProvider and registerReceiver have both been called. Commands reach LittleVideoService
 * as intents sent through the application context. The public onMobileNetwork flag is shared with
 * MediaPlayerManager, which clears it when the stream url changes.
 */
package com.netease.evvilix.liveroom.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;

/**
 * 视频播放网络是否可以用管理
 */
public class NetworkConnectionManager {

    /**
     * 网络状态信息广播接收者
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * The intent contents are ignored; the current network type is read again instead.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState();
        }
    }

    /**
     * When true, showConnectDialog pauses and toasts instead of opening the dialog, and status 1
     * to 3 on mobile network only toasts.
     */
    public boolean onMobileNetwork = false;
    
    /** 实例 */
    private static NetworkConnectionManager instance = null;

    private VideoSurfaceView statusProvider;

    private BroadcastReceiver networkReceiver;

    private Context context;

    private NetworkConnectionManager() {

    }

    /**
     * synchronized makes concurrent first calls create a single instance.
     */
    public static synchronized NetworkConnectionManager getInstance() {
        if (instance == null) {
            instance = new NetworkConnectionManager();
        }
        return instance;
    }

    /**
     * Registers at most once; a null context is a no-op, and while a receiver exists the first
     * stored context is kept.
     */
    public NetworkConnectionManager registerReceiver(Context context) {
        if (networkReceiver == null) {
            if (context == null) {
                return this;
            }
            this.context = context;
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        }

        return this;
    }

    public void unregisterReceiver(Context context) {
        // networkReceiver is cleared here, which allows registering again.
        if (networkReceiver != null) {
            // Unregisters from the context passed in, not from the stored one.
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void setStatusProvider(VideoSurfaceView statusProvider) {
        this.statusProvider = statusProvider;
    }

    private void updateNetworkState() {
        int networkState = LiveRoomUtils.getNetworkType(context);
        // The type code from LiveRoomUtils goes straight to onPlayerEvent as the event id.
        onPlayerEvent(networkState);
    }

    /**
     * 网络状态变化处理
     * 
     * @param eventId
     *            网络类型
     */
    public void onPlayerEvent(int eventId) {
        // registerReceiver here is a no-op when already registered, so this only re-registers
        // after unregisterReceiver.
        if (VideoOverlay.isShown() && statusProvider != null) {
            registerReceiver(context);
            onPlayerStatusChanged(eventId);
        } else {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on get application or surface view!");
        }
    }

    /**
     * Paths: flag set gives pause plus toast; dialog already showing gives nothing; otherwise
     * notify the service and open the dialog.
     */
    private void showConnectDialog() {
        if (onMobileNetwork == true) {
            pausePlayback();
            Toast.makeText(context, "\u5f53\u524d\u6b63\u5728\u79fb\u52a8\u7f51\u7edc\u4e0b\u64ad\u653e\u89c6\u9891!", Toast.LENGTH_SHORT).show();
        } else {
            if(ConnectDialogActivity.isShowing) {
                return;
            }
            notifyConnectChange();
            Intent intent = new Intent();
            intent.setClass(LDAppContext.getInstance().getContext(), ConnectDialogActivity.class);
            // NEW_TASK is needed because the activity is started from an application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LDAppContext.getInstance().getContext().startActivity(intent);
        }
    }

    public void onPlayerStatusChanged(int networkState) {
        if (VideoOverlay.isShown()) {
            // Type 0 causes no action.
            if (networkState == 0) {
                return;
            }
            // 移动网络
            if (networkState == 2) {
                // Status 0 or 4 always goes to showConnectDialog, which itself checks the flag;
                // status 1 to 3 checks the flag first.
                switch (statusProvider.getCurrentStatus()) {
                    case 0:
                    case 4:
                        showConnectDialog();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (onMobileNetwork == true) {
                            Toast.makeText(context, "\u5f53\u524d\u6b63\u5728\u79fb\u52a8\u7f51\u7edc\u4e0b\u64ad\u653e\u89c6\u9891!", Toast.LENGTH_SHORT).show();
                        } else {
                            notifyConnectChange();
                            showConnectDialog();
                        }
                        break;
                    default:
                        break;
                }
            } else if (networkState == 1) {
                // On type 1 only status 0 or 4 pauses, and not while the connect dialog is
                // showing.
                switch (statusProvider.getCurrentStatus()) {
                    case 0:
                    case 4:
                        if(!ConnectDialogActivity.isShowing) {
                            pausePlayback();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 通知网络状态改变
     */
    private void notifyConnectChange() {
        Intent intent = new Intent();
        intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
        // The action extra here is a string, while pausePlayback sends the integer 1 under the
        // same key.
        intent.putExtra("action", "liveConnectChange");
        LDAppContext.getInstance().getContext().startService(intent);
    }

    /**
     * 暂停播放服务
     */
    public void pausePlayback() {
        Intent intent = new Intent();
        intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
        intent.putExtra("action", 1);
        LDAppContext.getInstance().getContext().startService(intent);
    }

    /**
     * After destroy, registerReceiver and setStatusProvider must be called again before events
     * take effect.
     */
    public void destroy() {
        unregisterReceiver(context);
        statusProvider = null;
        networkReceiver = null;
        context = null;
    }
}
