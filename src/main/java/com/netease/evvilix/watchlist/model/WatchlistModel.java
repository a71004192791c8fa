/*
 * Data side of the watchlist edit screen: reads and writes the saved watchlist through
 * AppPreference, loads the bundled product catalogue from assets, and requests live quotes,
 * reporting each outcome to every callback registered through BaseModel. Add, remove and save
 * validate their input, persist the resulting list, pass it to
 * DataCollectionHelper.hotProductListEvent and then report success. A failed validation reports
 * false without touching storage. Items are matched by the concatenated key partnerId+goodsId, the
 * same key the watchlist stores use.
 */
package com.netease.evvilix.watchlist.model;

import android.content.Context;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.ProductListResponse;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.evvilix.watchlist.contract.EditWatchListContract;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchlistModel extends BaseModel<EditWatchListContract.EditWatchListView.EditViewCallbacks>
        implements EditWatchListContract.EditWatchListView {
    /**
     * Static hook checked first in every method; when it claims the method id, accessDispatch runs
     * in place of the body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created with the model and handed out by getProductStore; no other method here reads it.
     */
    private ProductGroupStore productStore = new ProductGroupStore();

    public void removeWatchItem(NPMWatchItem item) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1849132315, new Object[]{item})) {
            $ledeIncementalChange.accessDispatch(this, -1849132315, new Object[]{item});
        } else if (Tools.isEmpty(item.getPartnerId()) || Tools.isEmpty(item.getGoodsId())) {
            notifyRemoveResult(false);
        } else {
            List<NPMWatchItem> list = AppPreference.getInstance().getWatchlistItems();
            boolean hit = false;
            NPMWatchItem hitItem = null;
            // The loop does not stop at the first match, so the last entry with an equal key is
            // the one removed, and only that one occurrence goes.
            for (NPMWatchItem listItem : list) {
                if ((listItem.getPartnerId() + listItem.getGoodsId()).equals(item.getPartnerId() + item.getGoodsId())) {
                    hit = true;
                    hitItem = listItem;
                }
            }
            // An item that is not in the list still leads to a save and a true result, so removal
            // reports success whether or not anything was removed.
            if (hit) {
                list.remove(hitItem);
            }
            AppPreference.getInstance().saveWatchlistItems(list);
            DataCollectionHelper.hotProductListEvent(list);
            notifyRemoveResult(true);
        }
    }

    public void addWatchItem(NPMWatchItem item) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1612259845, new Object[]{item})) {
            $ledeIncementalChange.accessDispatch(this, -1612259845, new Object[]{item});
        } else if (Tools.isEmpty(item.getPartnerId()) || Tools.isEmpty(item.getGoodsId()) || Tools.isEmpty(item.getGoodsName())) {
            notifyAddResult(false);
        } else {
            List<NPMWatchItem> list = AppPreference.getInstance().getWatchlistItems();
            boolean hit = false;
            for (NPMWatchItem listItem : list) {
                // Once a match is found the OR keeps hit true for the rest of the loop, e.g.
                // matches at positions 0 and 3 both leave it true.
                hit = (listItem.getPartnerId() + listItem.getGoodsId()).equals(item.getPartnerId() + item.getGoodsId()) || hit;
            }
            // An existing key is not added again, yet the list is still saved and the result is
            // true, so adding is idempotent.
            if (!hit) {
                list.add(item);
            }
            AppPreference.getInstance().saveWatchlistItems(list);
            DataCollectionHelper.hotProductListEvent(list);
            notifyAddResult(true);
        }
    }

    /**
     * Persists the list exactly as given, order included, so a reordered list replaces the saved
     * one; the outcome is reported through onDragResult.
     */
    public void saveWatchItems(ArrayList<NPMWatchItem> items) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 247864592, new Object[]{items})) {
            $ledeIncementalChange.accessDispatch(this, 247864592, new Object[]{items});
        } else if (items.size() == 0) {
            notifySaveResult(false);
        } else {
            boolean hasError = false;
            Iterator<NPMWatchItem> it = items.iterator();
            while (it.hasNext()) {
                NPMWatchItem item = it.next();
                // A single invalid or null item rejects the whole list and nothing is saved.
                if (item == null || Tools.isEmpty(item.getPartnerId()) || Tools.isEmpty(item.getGoodsId()) || Tools.isEmpty(item.getGoodsName())) {
                    hasError = true;
                    break;
                }
            }
            if (hasError) {
                notifySaveResult(false);
                return;
            }
            AppPreference.getInstance().saveWatchlistItems(items);
            DataCollectionHelper.hotProductListEvent(items);
            notifySaveResult(true);
        }
    }

    /**
     * Sends the saved watchlist to callbacks as read, with no filtering.
     */
    public void refreshWatchItems() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -508502333, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -508502333, new Object[0]);
            return;
        }
        notifyWatchItems(AppPreference.getInstance().getWatchlistItems());
    }

    public void loadLocalProducts(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1623801843, new Object[]{ctx})) {
            $ledeIncementalChange.accessDispatch(this, -1623801843, new Object[]{ctx});
            return;
        }
        ProductListResponse response = readProductListAsset(ctx);
        // When the asset cannot be read or parsed, no callback is notified.
        if (response != null) {
            notifyProductList(response);
        }
    }

    /**
     * Reads the bundled asset as UTF-8 and joins its lines without separators, since readLine
     * drops line endings; JSON allows line breaks only as whitespace, so parsing is unaffected.
     * Any exception is printed and turns into a null result.
     */
    private ProductListResponse readProductListAsset(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 667906549, new Object[]{ctx})) {
            return (ProductListResponse) $ledeIncementalChange.accessDispatch(this, 667906549, new Object[]{ctx});
        }
        try {
            InputStream in = ctx.getAssets().open("watchlist_product.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    builder.append(line);
                } else {
                    reader.close();
                    in.close();
                    return JsonSerializer.getInstance().deserialize(builder.toString(), ProductListResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The request completes asynchronously; its result reaches callbacks only through the listener
     * below.
     */
    public void fetchMarketInfo(List<NPMProduct> products) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1070774393, new Object[]{products})) {
            $ledeIncementalChange.accessDispatch(this, -1070774393, new Object[]{products});
        } else {
            NPMMarketInfoService.instance().fetchRealTimeMarketInfoForProductList(products, new LDHttpService.LDHttpServiceListener() {
                public void onMarketInfoResponse(MarketInfoListResponse response, LDHttpError error) {
                    notifyMarketInfo(response);
                }

                @Override
                public void onServiceHttpRequestComplete(Object result, LDHttpError error) {
                    // The generic completion result is cast to MarketInfoListResponse and
                    // forwarded with its error to the typed handler.
                    onMarketInfoResponse((MarketInfoListResponse) result, error);
                }
            });
        }
    }

    /**
     * Each notify method fans one result out to every registered callback, in the order
     * getCallBacks returns them; removal results go to onDeleteResult.
     */
    private void notifyRemoveResult(boolean success) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1532891632, new Object[]{new Boolean(success)})) {
            $ledeIncementalChange.accessDispatch(this, -1532891632, new Object[]{new Boolean(success)});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.onDeleteResult(success);
        }
    }

    private void notifyAddResult(boolean success) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1631365005, new Object[]{new Boolean(success)})) {
            $ledeIncementalChange.accessDispatch(this, 1631365005, new Object[]{new Boolean(success)});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.onAddResult(success);
        }
    }

    private void notifySaveResult(boolean success) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1449482504, new Object[]{new Boolean(success)})) {
            $ledeIncementalChange.accessDispatch(this, 1449482504, new Object[]{new Boolean(success)});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.onDragResult(success);
        }
    }

    private void notifyProductList(ProductListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1781455737, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1781455737, new Object[]{response});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.onProductListResponse(response);
        }
    }

    private void notifyMarketInfo(MarketInfoListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1867204924, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1867204924, new Object[]{response});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.onMarketInfoListResponse(response);
        }
    }

    private void notifyWatchItems(List<NPMWatchItem> items) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1745841571, new Object[]{items})) {
            $ledeIncementalChange.accessDispatch(this, 1745841571, new Object[]{items});
            return;
        }
        for (EditWatchListContract.EditWatchListView.EditViewCallbacks callbacks : getCallBacks()) {
            callbacks.showWatchList(items);
        }
    }

    public ProductGroupStore getProductStore() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -600273751, new Object[0])) {
            return (ProductGroupStore) $ledeIncementalChange.accessDispatch(this, -600273751, new Object[0]);
        }
        return this.productStore;
    }
}
