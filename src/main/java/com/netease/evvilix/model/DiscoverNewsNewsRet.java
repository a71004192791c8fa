/*
 * Bundles two lists, one of news items and one of banner items, each exposed through a getter and
 * setter that defer to the static $ledeIncementalChange hook when it is set and isNeedPatch
 * accepts the call, and otherwise touch the field.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class DiscoverNewsNewsRet {
    static LedeIncementalChange $ledeIncementalChange;
    private List<DiscoverNewsNewsItem> news; // 要点列表
    private List<DiscoverNewsBannerItem> banner; // 今日焦点列表

    public List<DiscoverNewsNewsItem> getNews() {
        if (DiscoverNewsNewsRet.$ledeIncementalChange != null && DiscoverNewsNewsRet.$ledeIncementalChange.isNeedPatch(this, 1258560759, new Object[0])) {
            return (List<DiscoverNewsNewsItem>) DiscoverNewsNewsRet.$ledeIncementalChange.accessDispatch(this, 1258560759);
        }

        // Returns the stored list itself; null if setNews was never called.
        return news;
    }

    public void setNews(List<DiscoverNewsNewsItem> news) {
        if (DiscoverNewsNewsRet.$ledeIncementalChange != null && DiscoverNewsNewsRet.$ledeIncementalChange.isNeedPatch(this, -1610194611, new Object[]{news})) {
            DiscoverNewsNewsRet.$ledeIncementalChange.accessDispatch(this, -1610194611, news);
            return;
        }

        // Keeps the caller's list without copying, so later edits to it show here.
        this.news = news;
    }

    public List<DiscoverNewsBannerItem> getBanner() {
        if (DiscoverNewsNewsRet.$ledeIncementalChange != null && DiscoverNewsNewsRet.$ledeIncementalChange.isNeedPatch(this, 1408132478, new Object[0])) {
            // Only List is checked at this cast; the element type is not.
            return (List<DiscoverNewsBannerItem>) DiscoverNewsNewsRet.$ledeIncementalChange.accessDispatch(this, 1408132478);
        }

        return banner;
    }

    public void setBanner(List<DiscoverNewsBannerItem> banner) {
        if (DiscoverNewsNewsRet.$ledeIncementalChange != null && DiscoverNewsNewsRet.$ledeIncementalChange.isNeedPatch(this, -195619162, new Object[]{banner})) {
            DiscoverNewsNewsRet.$ledeIncementalChange.accessDispatch(this, -195619162, banner);
            return;
        }

        this.banner = banner;
    }
}
