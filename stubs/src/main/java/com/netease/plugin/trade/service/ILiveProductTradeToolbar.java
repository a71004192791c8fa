package com.netease.plugin.trade.service;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the trade plug-in's live-room trade toolbar type: a view the plug-in supplies.
 */
public abstract class ILiveProductTradeToolbar extends FrameLayout {

    public ILiveProductTradeToolbar(Context context) {
        super(context);
    }

    public abstract void initProduct(String partnerId, String partnerName, String wareId, String wareName);

    public abstract void setAnchorView(View anchorView);
}
