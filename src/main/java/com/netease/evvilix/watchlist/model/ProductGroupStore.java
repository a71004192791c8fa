/*
 * Holds the product catalogue for the watchlist editor in three indexed forms: a flat display
 * list, product lists grouped by category key, and market-info lists grouped the same way.
 * indexWatchItems records which partnerId+goodsId keys are already watched. loadProducts then
 * rebuilds the flat and grouped lists and marks each product as added by looking keys up in that
 * index, so indexWatchItems must run first for the flags to be current. attachMarketInfo pairs
 * each market-info entry with the product at the same position in the flat list, so its input must
 * follow the order loadProducts produced.
 */
package com.netease.evvilix.watchlist.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.service.response.ProductListResponse;
import com.netease.evvilix.util.PartnerFilterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductGroupStore {

    /**
     * Static hook checked at the top of every method: when it is non-null and isNeedPatch answers
     * true for the method's numeric id, accessDispatch runs instead and the method's own body is
     * skipped, its return value standing in where the method returns one.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Display order: every kept product except those of partner sge, in response order, followed
     * by the sge products, also in response order.
     */
    private ArrayList<NPMProduct> products = new ArrayList();
    /**
     * Keyed by category, which is "preference" for partners sh, sz and ods and the partner id
     * itself for everything else.
     */
    private HashMap<String, ArrayList<NPMProduct>> productsByPartner = new HashMap();
    private HashMap<String, ArrayList<NPMFullMarketInfo>> marketInfoByPartner = new HashMap();
    /**
     * Keyed by partnerId concatenated with goodsId, for example "sh" and "600000" give "sh600000";
     * the same key is checked in loadProducts.
     */
    private HashMap<String, NPMWatchItem> watchItemsByKey = new HashMap();

    public void loadProducts(ProductListResponse productListResponse) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -417694528, new Object[]{productListResponse})) {
            $ledeIncementalChange.accessDispatch(this, -417694528, new Object[]{productListResponse});
            return;
        }
        List<NPMProduct> productList = productListResponse.getRet();
        // The old lists are cleared only when the response has entries, so an empty response
        // leaves the previous products and groups in place.
        if (productList.size() > 0) {
            this.products.clear();
            this.productsByPartner.clear();
        }
        List<NPMProduct> sguProducts = new ArrayList<NPMProduct>();
        for (NPMProduct product : productList) {
            // Null products and products of filtered-out partners are skipped entirely and appear
            // in no list.
            if (product == null || PartnerFilterUtil.getFilterOutPartners().contains(product.getPartnerId())) {
                continue;
            }
            // sh, sz and ods products are grouped together under "preference"
            if (product.getPartnerId().equals("sh") || product.getPartnerId().equals("sz") || product.getPartnerId().equals("ods")) {
                product.setCategory("preference");
                if (this.productsByPartner.get("preference") == null) {
                    this.productsByPartner.put("preference", new ArrayList());
                }
                this.productsByPartner.get("preference").add(product);
            } else {
                product.setCategory(product.getPartnerId());
                if (this.productsByPartner.get(product.getPartnerId()) == null) {
                    this.productsByPartner.put(product.getPartnerId(), new ArrayList());
                }
                this.productsByPartner.get(product.getPartnerId()).add(product);
            }
            // A product counts as added when its key was present in the last indexWatchItems call;
            // an empty index marks nothing.
            product.setIsAddd(this.watchItemsByKey.get(product.getPartnerId() + product.getGoodsId()) != null);
            // "sge" products are appended after all other products
            if (product.getPartnerId().equalsIgnoreCase("sge")) {
                // The match ignores case, so "SGE" is also moved to the end.
                sguProducts.add(product);
            } else {
                this.products.add(product);
            }
        }
        this.products.addAll(sguProducts);
    }

    public void attachMarketInfo(List<NPMFullMarketInfo> marketInfoList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 844119665, new Object[]{marketInfoList})) {
            $ledeIncementalChange.accessDispatch(this, 844119665, new Object[]{marketInfoList});
        } else if (marketInfoList != null) {
            this.marketInfoByPartner.clear();
            for (int i = 0; i < marketInfoList.size(); i++) {
                NPMFullMarketInfo marketInfo = marketInfoList.get(i);
                if (marketInfo == null) {
                    continue;
                }
                // Position i in the market-info list is assumed to describe the product at
                // position i in products; null entries are skipped but still advance i, which
                // keeps the two lists aligned.
                marketInfo.setNPMProduct(this.products.get(i));
                // The product's category, not the market info, decides whether the entry goes to
                // "preference"; other entries are grouped by the market info's own partnerId.
                if ("preference".equals(categoryAt(i))) {
                    if (this.marketInfoByPartner.get("preference") == null) {
                        this.marketInfoByPartner.put("preference", new ArrayList());
                    }
                    this.marketInfoByPartner.get("preference").add(marketInfo);
                } else {
                    if (this.marketInfoByPartner.get(marketInfo.getPartnerId()) == null) {
                        this.marketInfoByPartner.put(marketInfo.getPartnerId(), new ArrayList());
                    }
                    this.marketInfoByPartner.get(marketInfo.getPartnerId()).add(marketInfo);
                }
            }
        }
    }

    private String categoryAt(int i) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 574199042, new Object[]{new Integer(i)})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 574199042, new Object[]{new Integer(i)});
        }
        return this.products.get(i).getCategory();
    }

    public ArrayList<NPMProduct> getProducts() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -204339140, new Object[0])) {
            return (ArrayList) $ledeIncementalChange.accessDispatch(this, -204339140, new Object[0]);
        }
        return this.products;
    }

    /**
     * An unknown partner id yields a fresh empty list that is not stored, so adding to it does not
     * change the store.
     */
    public ArrayList<NPMProduct> getProductsByPartner(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2089420195, new Object[]{partnerId})) {
            return (ArrayList) $ledeIncementalChange.accessDispatch(this, 2089420195, new Object[]{partnerId});
        }
        ArrayList<NPMProduct> products = this.productsByPartner.get(partnerId);
        if (products == null) {
            products = new ArrayList();
        }
        return products;
    }

    public ArrayList<NPMFullMarketInfo> getMarketInfoByPartner(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 237873837, new Object[]{partnerId})) {
            return (ArrayList) $ledeIncementalChange.accessDispatch(this, 237873837, new Object[]{partnerId});
        }
        ArrayList<NPMFullMarketInfo> marketInfos = this.marketInfoByPartner.get(partnerId);
        if (marketInfos == null) {
            marketInfos = new ArrayList();
        }
        return marketInfos;
    }

    /**
     * The index is replaced, not merged; when two items share a key, the later one wins.
     */
    public void indexWatchItems(List<NPMWatchItem> watchItemList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1208984949, new Object[]{watchItemList})) {
            $ledeIncementalChange.accessDispatch(this, -1208984949, new Object[]{watchItemList});
            return;
        }
        this.watchItemsByKey.clear();
        for (NPMWatchItem item : watchItemList) {
            this.watchItemsByKey.put(item.getPartnerId() + item.getGoodsId(), item);
        }
    }
}
