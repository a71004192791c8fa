package com.netease.plugin.trade.service;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the trade plug-in's strategy card type: a view the app supplies (StrategyInfoView)
 * and the plug-in's quick-trade panel shows and animates.
 */
public abstract class IStrategyInfoView extends LinearLayout {

    public IStrategyInfoView(Context context) {
        super(context);
    }

    public abstract String getStrategyId();

    public abstract String getStrategyUpPrice();

    public abstract String getStrategyDownPrice();

    public abstract int getmTargetY();

    public abstract void setmTargetY(int targetY);

    public abstract void startAnimInView();
}
