/*
 * Turns Message codes into LoadCallback calls on the handler's thread: what 0 starts, 1 finishes
 * with hasData true only if arg2 is 1, 2 reports an error, and 3 passes arg1 as progress. Other
 * codes are ignored.
 */
package com.netease.evvilix.productdetail.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 加载消息事件
 */
public abstract class LoadMessageHandler extends Handler implements LoadCallback {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onLoadStart();
                break;
            case 1:
                onLoadFinished(msg.arg2 == 1);
                break;
            case 2:
                onLoadError();
                break;
            case 3:
                onProgress(msg.arg1);
                break;
        }
    }

    /**
     * Empty by default, so only subclasses that override it see progress.
     */
    public void onProgress(int progress) {}
}
