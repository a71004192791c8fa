/*
 * Describes a GET for real-time price data. getPath picks an https or http address from the
 * MetalHtppsSwitch config value, and get appends partnerId and goodsId as query parameters to the
 * URL builder it is given. Both overrides of RequestBuilder consult the static patch hook before
 * running their own body.
 */
package com.netease.evvilix.http.request;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

public class MarketInfoRequest extends RequestBuilder {
    static LedeIncementalChange $ledeIncementalChange;
    private String partnerId;
    private String goodsId;

    public MarketInfoRequest(String partnerId, String goodsId) {
        this.partnerId = partnerId;
        this.goodsId = goodsId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this,
                    525787454);
        } else {
            String httpsSwitch = Tools.getConfigParam("MetalHtppsSwitch");
            // Only the exact value 1 selects https; null, "0" or "2" all give http, and a
            // non-numeric value makes parseInt throw NumberFormatException out of getPath.
            if (null != httpsSwitch && 1 == Integer.parseInt(httpsSwitch)) {
                return "https://api.example/interfaces/ngxcache/priceinfo/getRealTimePrice.do";
            } else {
                return "http://api.example/interfaces/ngxcache/priceinfo/getRealTimePrice.do";
            }
        }
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
            $ledeIncementalChange.accessDispatch(this, -244459514, builder);
        } else {
            // Parameters are added in this order, so partnerId precedes goodsId in the query
            // string.
            builder.addQueryParameter("partnerId", partnerId).
                    addQueryParameter("goodsId", goodsId);
        }
    }
}
