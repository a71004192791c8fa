/*
 * Declares the calls for a chart data loader: initial load, fetching newer or older data, an
 * emptiness check, and forwarding a message to a handler.
 */
package com.netease.evvilix.productdetail.chart2;

import android.os.Handler;

import com.netease.evvilix.productdetail.utils.MessageHolder;

public interface KLineLoader {

    void load();

    void refreshLatest();

    void loadMore();

    boolean isEmpty2();

    void dispatchMessage(Handler handler, MessageHolder holder);
}
