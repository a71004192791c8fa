/*
 * Copies an Android Message's what, arg1, arg2 and obj into public fields, with arg1 going to
 * firstArg, arg2 to secondArg and obj to payload.
 */
package com.netease.evvilix.productdetail.utils;

import android.os.Message;

import com.sydator.common.LedeIncementalChange;

public class MessageHolder {
    static LedeIncementalChange $ledeIncementalChange;
    public int secondArg;
    public int firstArg;
    public int what;
    public Object payload;

    public MessageHolder(Message message) {
        this.firstArg = message.arg1;
        this.secondArg = message.arg2;
        this.what = message.what;
        this.payload = message.obj;
    }
}
