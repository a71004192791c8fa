/*
 * Keeps an in-memory flash-news list in step with a FlashNewsRepository and drives the view from
 * it. The constructor registers the presenter as the repository's callback. refresh and loadMore
 * only send requests, and results come back through onFlashNewsLoaded, onFlashNewsMoreLoaded and
 * onFlashNewsPushed, which change items and then update the view. A pushed item is prepended or
 * replaced in place when it fits the current list; when it does not, a full reload starts and
 * reloadPending records it. Every change to items is followed by updateDateGaps, and each method
 * except the constructor first checks $ledeIncementalChange.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.content.Intent;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.homepage.news.feed.FlashNewsRepository;
import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.main.activity.ShareBaseActivity;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlashNewsPresenter extends Presenter<FlashNewsContract.FlashNewsView> implements FlashNewsContract.FlashNewsModel.FlashNewsCallback {

    /**
     * When this is set and its isNeedPatch returns true for a method's key and arguments, that
     * method's body is skipped and accessDispatch runs in its place.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Kept newest first by updateItemAt's insertion rule; getItems hands out this same reference,
     * so callers see later changes without asking again.
     */
    private List<DiscoverNewsFlashNewsItem> items;
    private FlashNewsRepository dataSource;
    /**
     * Set when a push or a 401 page reply forces a full reload through refresh; onFlashNewsLoaded
     * reads it to turn off load-more and then clears it.
     */
    private boolean reloadPending;

    public FlashNewsPresenter() {
        items = new ArrayList<>();
        dataSource = new FlashNewsRepository();
        // Registration happens once here, while the live subscription follows onStart and onStop.
        dataSource.addCallBack(this);
    }

    public List<DiscoverNewsFlashNewsItem> getItems() {
        if (!(null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -823221438, new Object[0]))) {
            return items;
        } else {
            return (List) $ledeIncementalChange.accessDispatch(this, -823221438, new Object[0]);
        }
    }

    @Override // com.netease.ntespmmvp.presenter.Presenter
    protected void onStart() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357, new Object[0]);
            return;
        }
        super.onStart();
        // Subscribing only between onStart and onStop ties live updates to the presenter's started
        // state.
        this.dataSource.subscribeFlashNews();
    }

    @Override // com.netease.ntespmmvp.presenter.Presenter
    protected void onStop() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118, new Object[0]);
            return;
        }
        super.onStop();
        this.dataSource.unsubscribeFlashNews();
    }

    public void shareItem(int position) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1690607564, new Object[]{new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, -1690607564, new Integer(position));
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (0 <= position && position <= items.size() - 1) {
            DiscoverNewsFlashNewsItem item = this.items.get(position);
            if (item != null) {
                Galaxy.doEvent("LIVE_NEWS", "快讯分享");
                // The share link is built from the item id, and the same link is appended to the
                // weibo text.
                String linkUrl = "http://news.example/t/flashnews/" + item.getId();
                String title_sub = item.getContent();
                String content = item.getContent();
                String weiboContent = "【\"ExampleApp\"24h快讯】" + item.getContent() + linkUrl;
                Intent intent = new Intent();
                intent.setClass(getView().getContext2(), ShareBaseActivity.class);
                intent.putExtra(ShareBaseActivity.getWebViewLoadUrlKey(), linkUrl);
                intent.putExtra(ShareBaseActivity.getContentKey(), title_sub);
                intent.putExtra(ShareBaseActivity.getTitleKey(), "\"ExampleApp\"24h快讯");
                intent.putExtra("timeLineTitle", content);
                intent.putExtra("weiboContent", weiboContent);
                intent.putExtra("notSendWeiboPic", true);
                // NEW_TASK lets startActivity work even when getContext2 returns a context that is
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getView().getContext2().startActivity(intent);
            }
        }
    }

    public void refresh() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1158251732, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1158251732, new Object[0]);
        } else {
            // The reply arrives later in onFlashNewsLoaded.
            this.dataSource.loadFlashNews();
        }
    }

    public void loadMore() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1973156268, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1973156268, new Object[0]);
        } else if (this.items.size() != 0) {
            DiscoverNewsFlashNewsItem item = this.items.get(this.items.size() - 1);
            this.dataSource.loadMoreFlashNews(null, String.valueOf(item.getId()), "1", item.getCreateTime());
        }
    }

    @Override // com.netease.evvilix.homepage.news.contract.FlashNewsContract.FlashNewsModel.FlashNewsCallback
    public void onFlashNewsLoaded(DiscoverFlashNewsListResponse response) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1216536045, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1216536045, response);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else {
            // A failed or empty reply leaves items untouched, and loading is hidden only when
            // there is nothing to show.
            if (!response.isSuccess() || response.getRet() == null || response.getRet().size() == 0) {
                if (this.items.size() == 0) {
                    getView().hideLoading();
                }
            } else {
                List<DiscoverNewsFlashNewsItem> list = response.getRet();
                if (list.size() != 0) {
                    // A successful reply replaces the whole list rather than merging into it.
                    this.items.clear();
                    this.items.addAll(list);
                    updateDateGaps();
                    getView().setRefreshing(false);
                }
                // After a reload forced by a push or a 401 page reply, load-more is turned off.
                if (this.reloadPending) {
                    getView().setLoadMoreEnabled(false);
                }
            }
            // clearList and resetting reloadPending happen on every reply that reaches this
            // branch, success or not.
            getView().clearList();
            this.reloadPending = false;
        }
    }

    @Override // com.netease.evvilix.homepage.news.contract.FlashNewsContract.FlashNewsModel.FlashNewsCallback
    public void onFlashNewsMoreLoaded(DiscoverFlashNewsListResponse response) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1640725512, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1640725512, response);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (!response.isSuccess() || response.getRet() == null) {
            // For retCode 401 the view gets false, a full reload starts, and the pending flag
            // makes onFlashNewsLoaded turn off load-more.
            if (response.getRetCode() == 401) {
                getView().updateList(false, 401);
                refresh();
                this.reloadPending = true;
                return;
            }
            // Any other failure passes the reply's own code to the view, with true.
            getView().updateList(true, response.getRetCode());
        } else {
            List<DiscoverNewsFlashNewsItem> list = response.getRet();
            // A non-empty page is appended to the end and reported as true with 200; an empty page
            // is reported as false with 200.
            if (list.size() != 0) {
                this.items.addAll(list);
                updateDateGaps();
                getView().updateList(true, 200);
                return;
            }
            getView().updateList(false, 200);
        }
    }

    // Marks the first item and every item that starts a new day.
    private void updateDateGaps() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1874875063, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1874875063, new Object[0]);
        } else if (this.items.size() != 0) {
            for (DiscoverNewsFlashNewsItem item : this.items) {
                // All gaps are reset first so marks left from an earlier ordering do not survive
                // an insert, removal or replacement.
                item.setGap(0);
            }
            // The loop below runs zero times for a single item, so that case is marked here.
            if (this.items.size() == 1) {
                this.items.get(0).setGap(1);
            }
            for (int i = 0; i < this.items.size() - 1; i++) {
                DiscoverNewsFlashNewsItem item2 = this.items.get(i);
                DiscoverNewsFlashNewsItem nextItem = this.items.get(i + 1);
                if (i == 0) {
                    item2.setGap(1);
                }
                // Example: items created on the 5th, 5th and 4th of one month end with gaps 1, 0,
                // 1.
                if (nextItem.getmCreateTime().getMonth() != item2.getmCreateTime().getMonth() || nextItem.getmCreateTime().getDay() != item2.getmCreateTime().getDay()) {
                    nextItem.setGap(1);
                }
            }
        }
    }

    @Override // com.netease.evvilix.homepage.news.contract.FlashNewsContract.FlashNewsModel.FlashNewsCallback
    public void onFlashNewsPushed(DiscoverNewsFlashNewsItemPush push) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 49715238, new Object[]{push})) {
            $ledeIncementalChange.accessDispatch(this, 49715238, push);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (getView().isLoading()) {
            if (push != null) {
                // Status 1 inserts at the top, status 2 replaces an existing item, and any other
                // value is ignored.
                switch (push.getInserStatus()) {
                    case 1:
                        prependPushItem(push);
                        return;
                    case 2:
                        replacePushItem(push);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    // A pushed item is only prepended when its predecessor is already listed; otherwise the list is reloaded.
    private void prependPushItem(DiscoverNewsFlashNewsItemPush item) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1292662319, new Object[]{item})) {
            $ledeIncementalChange.accessDispatch(this, -1292662319, item);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (this.items.size() != 0) {
            boolean missedPrevious = true;
            int id = item.getId();
            Iterator<DiscoverNewsFlashNewsItem> it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Example: a push with id 101 is prepended only if an item with id 100 is already
                // present, so the check relies on consecutive ids.
                if (it.next().getId() == id - 1) {
                    missedPrevious = false;
                    break;
                }
            }
            if (missedPrevious) {
                // Without the predecessor the list is fetched again in full instead.
                refresh();
                this.reloadPending = true;
                return;
            }
            // Inserting at index 0 keeps the list newest first without a sort.
            this.items.add(0, toItem(item));
            updateDateGaps();
            getView().setRefreshing(false);
            getView().showLoading();
        }
    }

    private void replacePushItem(DiscoverNewsFlashNewsItemPush item) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1201504649, new Object[]{item})) {
            $ledeIncementalChange.accessDispatch(this, 1201504649, item);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (this.items.size() != 0) {
            boolean missedID = true;
            int id = item.getId();
            int idx = 0;
            // Linear search for the first item with the same id; idx stops at the match.
            while (true) {
                if (idx >= this.items.size()) {
                    break;
                } else if (this.items.get(idx).getId() == id) {
                    missedID = false;
                    break;
                } else {
                    idx++;
                }
            }
            if (missedID) {
                refresh();
                this.reloadPending = true;
                return;
            }
            // updateItemAt may move the item, so gaps are recomputed afterwards.
            updateItemAt(item, idx);
            updateDateGaps();
            getView().setRefreshing(false);
            getView().clearList();
        } else {
            // An empty list has nothing to replace, so a full load starts instead.
            refresh();
            this.reloadPending = true;
        }
    }

    private void updateItemAt(DiscoverNewsFlashNewsItemPush item, int idx) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 401428567, new Object[]{item, new Integer(idx)})) {
            $ledeIncementalChange.accessDispatch(this, 401428567, item, new Integer(idx));
            return;
        }
        DiscoverNewsFlashNewsItem oldItem = this.items.get(idx);
        DiscoverNewsFlashNewsItem newItem = toItem(item);
        // When the create time is unchanged, the new copy takes the old slot.
        if (oldItem.getmCreateTime().compareTo(newItem.getmCreateTime()) == 0) {
            this.items.set(idx, newItem);
            return;
        }
        // Creation time changed: re-insert at the position that keeps the list sorted newest first.
        this.items.remove(idx);
        int i = 0;
        while (true) {
            if (i < this.items.size()) {
                // The item goes before the first one not newer than it. Example: times 30, 20, 10
                // where 20 becomes 15: after removal [30, 10], i=0 fails, i=1 passes, giving [30,
                // 15, 10]. If every item is newer, it is appended.
                if (this.items.get(i).getmCreateTime().compareTo(newItem.getmCreateTime()) <= 0) {
                    this.items.add(i, newItem);
                    return;
                } else {
                    i++;
                }
            } else {
                this.items.add(newItem);
                return;
            }
        }
    }

    private DiscoverNewsFlashNewsItem toItem(DiscoverNewsFlashNewsItemPush item) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 824207916, new Object[]{item})) {
            return (DiscoverNewsFlashNewsItem) $ledeIncementalChange.accessDispatch(this, 824207916, item);
        }
        // A null push gives a null item.
        if (item == null) {
            return null;
        }
        // Each listed field is copied across; gap is not set here and is filled in later by
        // updateDateGaps.
        DiscoverNewsFlashNewsItem result = new DiscoverNewsFlashNewsItem();
        result.setId(item.getId());
        result.setContent(item.getContent());
        result.setImportance(item.getImportance());
        result.setCreateTime(item.getCreateTime());
        result.setUpdateTime(item.getUpdateTime());
        result.setTagList(item.getTagList());
        result.setmCreateTime(item.getmCreateTime());
        result.setmUpdateTime(item.getmUpdateTime());
        return result;
    }
}
