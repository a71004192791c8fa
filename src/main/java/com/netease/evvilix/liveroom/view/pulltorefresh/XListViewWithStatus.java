/*
 * Lets the caller drive the footer of the load-more list: setLoadingNow puts the footer into its
 * loading state or stops loading more, and showNoMoreData puts the footer into its full state with
 * a no-more-data text.
 */
package com.netease.evvilix.liveroom.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 问答列表: 调用方自己标记是否正在加载(setLoadingNow), 正在加载时不再触发加载更多;
 * showNoMoreData 显示没有更多数据.
 */
public class XListViewWithStatus extends XListView {

    public XListViewWithStatus(Context context) {
        super(context);
    }

    public XListViewWithStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingNow(boolean loading) {
        if (loading) {
            // A full footer is kept, so marking a load as started after the end was shown does not
            // bring back the loading footer.
            if (getFooterState() != FOOTER_FULL) {
                setFooterState(FOOTER_LOADING);
            }
        } else {
            stopLoadMore();
        }
    }

    public void showNoMoreData() {
        setFull("没有更多数据了");
    }
}
