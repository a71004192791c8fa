/*
 * Keeps an in-memory working copy of the watchlist and coordinates it with live quotes and a UI
 * Handler. rebuildProducts reloads the saved watchlist from AppPreference, drops null items and
 * filtered partners, and derives parallel lists of items, keys and products. applyMarketInfo
 * indexes incoming quotes by partnerId+goodsId, links each quote to its watch item and raises
 * needsNotify. processWatchItems then reloads or sorts a caller-supplied list and posts message 5
 * carrying that list when something changed or quotes are pending. The three synchronized methods
 * lock the store, so they never run at the same time on one instance.
 */
package com.netease.evvilix.watchlist.model;

import android.os.Handler;
import android.os.Message;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.evvilix.watchlist.update.WatchItemSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchItemStore {

    /**
     * Static hook checked first in every method; when it claims the method id, accessDispatch runs
     * and the method's own body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private ArrayList<NPMWatchItem> watchItems;
    /**
     * Maps partnerId+goodsId to the quote most recently supplied to applyMarketInfo.
     */
    private HashMap<String, NPMFullMarketInfo> marketInfoMap;
    private ArrayList<NPMProduct> products = new ArrayList();
    /**
     * Parallel to watchItems and products: index i of each describes the same saved item, as
     * filled by rebuildProducts.
     */
    private ArrayList<String> productKeys = new ArrayList();
    /**
     * Set by applyMarketInfo and consumed by the next processWatchItems, so new quotes trigger one
     * repaint even when sorting changes nothing.
     */
    private boolean needsNotify = false;

    public WatchItemStore() {
        this.watchItems = new ArrayList();
        this.marketInfoMap = new HashMap();
        this.productKeys = new ArrayList();
    }

    /**
     * msg 0 reloads the saved watchlist into items, while msg 1 and 2 pass that value as the sort
     * mode to WatchItemSorter with the current quotes; any other msg changes nothing and only
     * notifies if quotes are pending.
     */
    public synchronized void processWatchItems(ArrayList<NPMWatchItem> items, int msg, Handler handler) {
        boolean changed = false;
        // On the hook path nothing is posted and needsNotify is left unchanged.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 867591903, new Object[]{items, new Integer(msg), handler})) {
            $ledeIncementalChange.accessDispatch(this, 867591903, new Object[]{items, new Integer(msg), handler});
        } else {
            switch (msg) {
                case 0:
                    changed = copyWatchItems(items);
                    break;
                case 1:
                    if (items != null) {
                        changed = WatchItemSorter.sortItems(items, this.marketInfoMap, 1);
                        break;
                    }
                    break;
                case 2:
                    if (items != null) {
                        changed = WatchItemSorter.sortItems(items, this.marketInfoMap, 2);
                        break;
                    }
                    break;
            }
            // also notify once after new market info has been applied
            if (changed || this.needsNotify) {
                this.needsNotify = false;
                Message message = handler.obtainMessage(5);
                // The message carries the caller's own list object, so the receiver sees the
                // reloaded or sorted contents in place.
                message.obj = items;
                message.sendToTarget();
            }
        }
    }

    /**
     * Refills the caller's list in place from AppPreference and reports true even when nothing is
     * saved, in which case the list ends up empty; a null list yields false and no change.
     */
    private boolean copyWatchItems(ArrayList<NPMWatchItem> items) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 245048381, new Object[]{items})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 245048381, new Object[]{items})).booleanValue();
        } else if (items == null) {
            return false;
        } else {
            List<NPMWatchItem> lists = AppPreference.getInstance().getWatchlistItems();
            items.clear();
            if (lists != null) {
                items.addAll(lists);
            }
            return true;
        }
    }

    /**
     * Clears all three lists before refilling, so they always stay the same length and aligned by
     * index.
     */
    public synchronized void rebuildProducts() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1769788907, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1769788907, new Object[0]);
            return;
        }
        List<NPMWatchItem> list = AppPreference.getInstance().getWatchlistItems();
        this.watchItems.clear();
        this.productKeys.clear();
        this.products.clear();
        // A missing saved watchlist is treated as an empty one, leaving all three lists empty.
        for (NPMWatchItem item : list != null ? list : new ArrayList<NPMWatchItem>()) {
            if (item != null && !PartnerFilterUtil.getFilterOutPartners().contains(item.getPartnerId())) {
                this.watchItems.add(item);
                // Key example: partner "sz" and goods "000001" give "sz000001", the form used by
                // marketInfoMap.
                this.productKeys.add(item.getPartnerId() + item.getGoodsId());
                this.products.add(new NPMProduct(item));
            }
        }
    }

    /**
     * Replaces the quote map wholesale; quotes for unwatched keys stay in the map, and watch items
     * without a quote are left untouched.
     */
    public synchronized void applyMarketInfo(List<NPMFullMarketInfo> marketInfoList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 844119665, new Object[]{marketInfoList})) {
            $ledeIncementalChange.accessDispatch(this, 844119665, new Object[]{marketInfoList});
            return;
        }
        this.marketInfoMap.clear();
        for (NPMFullMarketInfo marketInfo : marketInfoList) {
            if (marketInfo != null) {
                // Null quotes are skipped; when two quotes share a key, the later one wins.
                this.marketInfoMap.put(marketInfo.getPartnerId() + marketInfo.getGoodsId(), marketInfo);
            }
        }
        for (NPMWatchItem watchItem : this.watchItems) {
            if (!(watchItem == null || this.marketInfoMap.get(watchItem.getPartnerId() + watchItem.getGoodsId()) == null)) {
                this.marketInfoMap.get(watchItem.getPartnerId() + watchItem.getGoodsId()).setNPMWatchItem(watchItem);
            }
        }
        this.needsNotify = true;
    }

    public ArrayList<NPMWatchItem> getWatchItems() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 711629385, new Object[0])) {
            return (ArrayList) $ledeIncementalChange.accessDispatch(this, 711629385, new Object[0]);
        }
        return this.watchItems;
    }

    /**
     * Replaces only the item list; productKeys and products keep whatever rebuildProducts last
     * produced.
     */
    public void setWatchItems(ArrayList<NPMWatchItem> watchItems) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1206958041, new Object[]{watchItems})) {
            $ledeIncementalChange.accessDispatch(this, -1206958041, new Object[]{watchItems});
        } else {
            this.watchItems = watchItems;
        }
    }

    public HashMap<String, NPMFullMarketInfo> getMarketInfoMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1757242954, new Object[0])) {
            return (HashMap) $ledeIncementalChange.accessDispatch(this, -1757242954, new Object[0]);
        }
        return this.marketInfoMap;
    }

    public void setMarketInfoMap(HashMap<String, NPMFullMarketInfo> marketInfoMap) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930961356, new Object[]{marketInfoMap})) {
            $ledeIncementalChange.accessDispatch(this, -930961356, new Object[]{marketInfoMap});
        } else {
            this.marketInfoMap = marketInfoMap;
        }
    }

    public ArrayList<NPMProduct> getProducts() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -204339140, new Object[0])) {
            return (ArrayList) $ledeIncementalChange.accessDispatch(this, -204339140, new Object[0]);
        }
        return this.products;
    }
}
