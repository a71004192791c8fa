/*
 * Wraps another click listener so that clicks arriving within 500 ms of an accepted click are
 * dropped. An accepted click clears an idle flag, is forwarded, and posts a delayed runnable that
 * sets the flag back. The Monitor start and end calls bracket every click, and a true start result
 * ends the click before it can be forwarded.
 */
package com.netease.evvilix.util;

import android.os.Handler;
import android.view.View;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

public class HandleQuickClickListener implements View.OnClickListener {

    private View.OnClickListener listener;
    private Handler mHandler;
    private boolean mIsClickProcessorIdle = true;
    private Runnable mClickProcessorResetRunnable;


    public HandleQuickClickListener(View.OnClickListener listener) {
        this.listener = listener;
        initOnHandleQuickClickListener();
    }

    private void initOnHandleQuickClickListener() {
        // The no-argument Handler binds to the current thread's Looper, so construct this on a
        // thread that has one (usually the main thread); the reset runnable runs there.
        mHandler = new Handler();
        mClickProcessorResetRunnable = new Runnable() {
            @Override
            public void run() {
                mIsClickProcessorIdle = true;
            }
        };
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if(Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // 500毫秒内的重复点击被忽略
        if (mIsClickProcessorIdle){
            // The flag is cleared before forwarding, so later clicks are dropped until the reset
            // runs; for example, clicks at 0, 300 and 600 ms forward the first and third.
            mIsClickProcessorIdle = false;
            if(listener != null) {
                listener.onClick(view);
            }
            // The 500 ms delay is posted only after the wrapped listener returns, so a slow
            // listener lengthens the window.
            mHandler.postDelayed(mClickProcessorResetRunnable,500l);
        }
        Monitor.onViewClickEnd(null);
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
