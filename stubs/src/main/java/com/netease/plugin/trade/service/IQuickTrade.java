package com.netease.plugin.trade.service;

import android.view.View;

/**
 * Stand-in for the trade plug-in's quick-trade panel type (implemented by the plug-in).
 */
public interface IQuickTrade {

    void clearQuickOrderManager();

    void initProduct(String partnerId, String wareId, String wareDesc);

    void setStrategyInfo(boolean show, IStrategyInfoView strategyInfo);

    void setAnchorView(View anchorView);

    void buy(QuickTradeService.TradeType type);

    void sell(QuickTradeService.TradeType type);
}
