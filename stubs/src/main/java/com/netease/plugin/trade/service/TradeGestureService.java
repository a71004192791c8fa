package com.netease.plugin.trade.service;

/**
 * Stand-in for the trade plug-in's gesture-password service type (implemented by the plug-in).
 */
public interface TradeGestureService {

    /** state of the trade gesture password; the app acts on 2 */
    int getStatus();
}
