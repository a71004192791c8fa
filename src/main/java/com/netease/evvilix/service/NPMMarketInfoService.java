/*
 * Fetches real-time prices for one product by partner and goods id, or for many at once packed
 * into one goods query parameter. Both are GET requests built by NPMService's newRequest and
 * started with the caller's listener. The single call yields a MarketInfoResponse and the list
 * call a MarketInfoListResponse.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.MarketInfoResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

import java.util.List;

/**
 * Real-time prices of products.
 */
public class NPMMarketInfoService extends NPMService {

    /**
     * Created when the class loads; this class's accessor is instance() rather than getInstance().
     */
    private static final NPMMarketInfoService instance = new NPMMarketInfoService();

    public static NPMMarketInfoService instance() {
        return instance;
    }

    /**
     * Products go as "partnerId_goodsId" pairs, comma separated.
     */
    public void fetchRealTimeMarketInfoForProductList(List<NPMProduct> products, LDHttpServiceListener listener) {
        StringBuilder goods = new StringBuilder();
        for (NPMProduct product : products) {
            // A comma goes before every item but the first. Products (p1, g1) and (p2, g2) give
            // "p1_g1,p2_g2", and an empty list sends an empty string.
            if (goods.length() > 0) {
                goods.append(',');
            }
            // Neither id is escaped, so an id that itself holds "_" or "," blurs the pair
            // boundaries on the wire.
            goods.append(product.getPartnerId()).append('_').append(product.getGoodsId());
        }
        NPMRequest request = newRequest("priceinfo/getRealTimePriceList.do", LDHttpMethod.GET, MarketInfoListResponse.class);
        request.addGetParam("goods", goods.toString());
        request.start(listener);
    }

    public void fetchRealTimeMarketInfoForProduct(String partnerId, String goodsId, LDHttpServiceListener listener) {
        NPMRequest request = newRequest("priceinfo/getRealTimePrice.do", LDHttpMethod.GET, MarketInfoResponse.class);
        request.addGetParam("partnerId", partnerId);
        request.addGetParam("goodsId", goodsId);
        request.start(listener);
    }
}
