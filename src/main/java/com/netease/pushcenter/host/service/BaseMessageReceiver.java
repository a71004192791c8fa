/*
 * Passes broadcasts with the push centre's plain-text message action to the subclass as the
 * "pushmessages" string array. Null intents and other actions are ignored.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收推送中心发给本应用的明文消息广播，交给 onReceiveMsg
 */
public abstract class BaseMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.netease.tech.pushcenter.intent.RECEIVER".equals(intent.getAction())) {
            onReceiveMsg(context, intent.getStringArrayExtra("pushmessages"));
        }
    }

    public abstract void onReceiveMsg(Context context, String[] messages);
}
