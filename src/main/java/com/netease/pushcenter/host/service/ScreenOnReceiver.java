/*
 * On each screen-on broadcast, logs the event and asks for the push service to start with an
 * ACTION_BOOT intent that carries a "trigger" action extra. Null intents and other actions are
 * ignored.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.push.log.PushLogger;
import com.common.push.util.StringUtils;

class ScreenOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            PushLogger.logDebug("push_log", "screen on");
            Intent commandIntent = new Intent();
            commandIntent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");
            commandIntent.putExtra("com.netease.tech.pushcenter.action", "trigger");
            // A failure to start the service is swallowed, so onReceive does not throw from here.
            try{
                StringUtils.startService(context, commandIntent);
            }catch(Exception e){
                
            }
        }
    }

}
