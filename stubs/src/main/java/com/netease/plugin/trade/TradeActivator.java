package com.netease.plugin.trade;

import com.netease.plugin.trade.service.NPMTradePublicService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the trade plug-in's starter (com.netease.plugin.trade, outside this tree): when the
 * framework starts the plug-in it registers the trade service under its type's name, where the app
 * looks it up (LDAppContext.getNPMTradePublicService).
 */
public class TradeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        context.registerService(NPMTradePublicService.class.getName(), new TradePublicServiceImpl(), null);
    }
}
