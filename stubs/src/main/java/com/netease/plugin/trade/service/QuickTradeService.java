package com.netease.plugin.trade.service;

/**
 * Stand-in for the trade plug-in's quick-trade service type, of which the app uses the trade kinds.
 */
public interface QuickTradeService {

    enum TradeType {
        QUICK
    }
}
