/*
 * Opens the trade tab for a live strategy through UIBusService, only for supported partners and
 * only after logging a Galaxy event.
 */
package com.netease.evvilix.liveroom.util;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.evvilix.publicservice.UIBusService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TradeNavigator {
    public static void openTrade(UIBusService uiBusService, StrategyLive trade) {
        try {
            // Nothing happens for a null service, a null trade or a partner outside the four
            // accepted ids.
            if (uiBusService != null && trade != null && isTradePartner(trade.getPartnerId())) {
                Galaxy.doEvent("LIVE_ROOM_TAB", "跟单");
                // wareID and wareName are URL-encoded as UTF-8. partnerId and price are appended
                // as they are.
                uiBusService.openUri("ntesfa://tab?tab=trade&partnerId=" + trade.getPartnerId() + "&tradeTab=POSITION&wareID="+ URLEncoder.encode(trade.getWareId(),"UTF-8") +
                        "&wareName=" + URLEncoder.encode(trade.getWareDesc(), "UTF-8") + "&price=" + trade.getPrice(), null);
            }
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught here; other exceptions from the calls
            // above reach the caller.
            e.printStackTrace();
        }

    }

    public static boolean isTradePartner(String partnerId) {
        // The match is exact and case-sensitive, and a null partnerId returns false.
        return "njs".equals(partnerId) || "sge".equals(partnerId) || "pmec".equals(partnerId) ||
                "hht".equals(partnerId);
    }
}
