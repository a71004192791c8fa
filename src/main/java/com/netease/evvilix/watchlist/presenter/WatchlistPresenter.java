/*
 * Presents an editable watch list. Model callbacks arrive as methods on this class and are turned
 * into numbered messages on one Handler, so view updates happen on the thread that built the
 * presenter. A product-list success (8) stores the products and, if any exist, asks the model for
 * market info; that answer either attaches the quotes to the store (11) or reports failure (9),
 * and both end the loading state. Successful add, delete or drag (2, 4, 6) call refresh, which
 * posts -1 to reload the watch items and local products.
 */
package com.netease.evvilix.watchlist.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.ProductListResponse;
import com.netease.evvilix.watchlist.contract.EditWatchListContract;
import com.netease.evvilix.watchlist.model.ProductGroupStore;
import com.netease.evvilix.watchlist.model.WatchlistModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class WatchlistPresenter extends Presenter<EditWatchListContract.EditWatchListPresenter> implements EditWatchListContract.EditWatchListView.EditViewCallbacks {

    /**
     * When this static hook is set and its isNeedPatch returns true for a method, that method
     * hands the call to accessDispatch and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so every case below
     * runs there, after the posting method has returned.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The view can detach between posting and handling; such messages are dropped rather
            // than touching a missing view.
            if (getView() == null) {
                return;
            }

            msg.getData();
            switch (msg.what) {
                case -1: // 重新加载自选列表
                    watchlistManager.refreshWatchItems();
                    // The cast requires the attached view to be a Fragment; any other view type
                    // throws ClassCastException here.
                    watchlistManager.loadLocalProducts(((Fragment) getView()).getActivity());
                    break;

                case 2: // 商品添加成功刷新列表
                    refresh();
                    break;

                case 3: // 添加失败
                    getView().showMessage("\u672a\u77e5\u9519\u8bef\uff0c\u5546\u54c1id\u4e3a\u7a7a");
                    break;

                case 4: // 商品删除成功刷新列表
                    refresh();
                    break;

                case 5: // 商品删除失败
                    getView().showMessage("\u5220\u9664\u5931\u8d25");
                    break;

                case 6: // 拖动成功,刷新列表
                    refresh();
                    break;

                case 7: // 拖动失败
                    getView().showMessage("\u62d6\u52a8\u5931\u8d25");
                    break;

                case 8: // 商品列表加载成功
                    getView().onLoadFinished();
                    // With a null or empty product list, no market request is made, and loading
                    // has already been marked finished above.
                    if (watchCache.getProducts() == null || watchCache.getProducts().size() == 0) {
                        // 商品查询失败
                    } else {
                        watchlistManager.fetchMarketInfo((List) watchCache.getProducts());
                    }
                    break;
                case 1: // 商品列表加载失败
                    getView().onLoadFinished();
                    getView().showMessage("\u52a0\u8f7d\u5931\u8d25");
                    break;
                case 9: // 商品行情加载失败
                    getView().onLoadFinished();
                    break;
                case 11: // 商品行情加载成功
                    getView().onLoadFinished();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * The model is created once in the constructor and reports back to this presenter through the
     * contract callbacks.
     */
    private WatchlistModel watchlistManager;
    /**
     * The product store is read from the model once at construction and cached here, so
     * getWatchCache returns that same reference.
     */
    private ProductGroupStore watchCache;


    public WatchlistPresenter() {
        watchlistManager = new WatchlistModel();
        // Registering before reading the store ensures the model's later results reach this
        // presenter's callbacks.
        watchlistManager.addCallBack(this);
        watchCache = watchlistManager.getProductStore();
    }

    public void refresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1388498462, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1388498462);
        } else {
            // Posting instead of reloading inline means a refresh requested from handler cases 2,
            // 4 or 6 runs as a separate later message.
            handler.obtainMessage(-1).sendToTarget();
        }
    }

    // 根据变更类型同步自选列表
    public void applyWatchChange(int key, ArrayList<NPMWatchItem> add) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1706353868, new Object[]{new Integer(key), add})) {
            $ledeIncementalChange.accessDispatch(this, 1706353868, new Integer(key), add);
            return;
        }

        // Key 1 saves the whole list, while keys 2 and 3 use only the first element; for example,
        // key 2 with [A, B] adds A and ignores B. Any other key, or a null, empty or null-first
        // list for keys 2 and 3, does nothing.
        switch (key) {
            case 1:
                watchlistManager.saveWatchItems(add);
                break;
            case 2:
                if (add != null && add.size() > 0 && add.get(0) != null) {
                    watchlistManager.addWatchItem(add.get(0));
                }
                break;
            case 3:
                if (add != null && add.size() > 0 && add.get(0) != null) {
                    watchlistManager.removeWatchItem(add.get(0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductListResponse(ProductListResponse resp) { //商品列表返回
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2093467642, new Object[]{resp})) {
            $ledeIncementalChange.accessDispatch(this, -2093467642, resp);
            return;
        }
        // The store is filled before message 8 is posted, because the handler reads the products
        // back from it when deciding whether to fetch market info.
        if (resp.isSuccess()) {
            watchCache.loadProducts(resp);
            handler.obtainMessage(8).sendToTarget();
            return;
        }

        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void showWatchList(List<NPMWatchItem> watchList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1337939260, new Object[]{watchList})) {
            $ledeIncementalChange.accessDispatch(this, -1337939260, watchList);
            return;
        }
        // The incoming list is indexed into the product store before the view receives it, so the
        // store's index matches what is displayed.
        if (watchlistManager != null && watchlistManager.getProductStore() != null) {
            watchlistManager.getProductStore().indexWatchItems(watchList);
        }

        if (getView() != null) {
            getView().setWatchList(watchList);
        }

    }

    @Override
    public void onDeleteResult(boolean success) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -315472463, new Object[]{new Boolean(success)})) {
            $ledeIncementalChange.accessDispatch(this, -315472463, new Boolean(success));
            return;
        }
        // Each boolean result maps to a success message that triggers refresh and a failure
        // message that shows an error, the same pattern used by onAddResult and onDragResult.
        if (success) {
            handler.obtainMessage(4).sendToTarget();
        } else {
            handler.obtainMessage(5).sendToTarget();
        }
    }

    @Override
    public void onAddResult(boolean result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264171346, new Object[]{new Boolean(result)})) {
            $ledeIncementalChange.accessDispatch(this, -1264171346, new Boolean(result));
            return;
        }
        if (result) {
            handler.obtainMessage(2).sendToTarget();
        } else {
            handler.obtainMessage(3).sendToTarget();
        }

    }

    @Override
    public void onDragResult(boolean result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1449482504, new Object[]{new Boolean(result)})) {
            $ledeIncementalChange.accessDispatch(this, 1449482504, new Boolean(result));
            return;
        }
        if (result) {
            handler.obtainMessage(6).sendToTarget();
        } else {
            handler.obtainMessage(7).sendToTarget();
        }
    }

    @Override
    public void onMarketInfoListResponse(MarketInfoListResponse resp) { // 获取行情返回
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1145183261, new Object[]{resp})) {
            $ledeIncementalChange.accessDispatch(this, 1145183261, resp);
            return;
        }
        // Only SUCCESS counts as success; any other code goes down the failure path.
        if (resp.getRetCode() == NPMServiceResponse.SUCCESS) {
            // 加载成功
            saveMarketInfo(resp.getRet());
            return;
        }
        // 加载失败：arg1 为错误码，obj 为错误描述
        Message message = handler.obtainMessage(9);
        message.arg1 = resp.getRetCode();
        message.obj = resp.getRetDesc();
        message.sendToTarget();
    }

    /**
     * Attaches the quotes to the shared store before posting 11, so the view's loading state ends
     * only after the store holds the new market data.
     */
    private void saveMarketInfo(List<NPMFullMarketInfo> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1039667092, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1039667092, list);
            return;
        }
        watchCache.attachMarketInfo(list);
        handler.obtainMessage(11).sendToTarget();
    }

    public ProductGroupStore getWatchCache() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1521315048, new Object[]{})) {
            return (ProductGroupStore) $ledeIncementalChange.accessDispatch(this, 1521315048);
        }
        return watchCache;
    }

}
