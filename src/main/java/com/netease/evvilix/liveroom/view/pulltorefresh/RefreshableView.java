/*
 * Adapts the base pull-to-refresh container's listener to this subclass: setRefreshListener wraps
 * the given listener in a base-type listener whose callback passes this instance on instead of the
 * view the base class supplies.
 */
package com.netease.evvilix.liveroom.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播间的下拉刷新容器: 与 com.netease.evvilix.view.pulltorefresh.RefreshableView 行为相同,
 * 只是回调里交出的是本类型, 直播间的布局和页面按这个名字使用它.
 */
public class RefreshableView extends com.netease.evvilix.view.pulltorefresh.RefreshableView {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    public RefreshableView(Context context) {
        super(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final RefreshListener listener) {
        // A null listener goes through as null instead of being wrapped, so the base class is left
        // with no listener.
        super.setRefreshListener(listener == null ? null
                : new com.netease.evvilix.view.pulltorefresh.RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(com.netease.evvilix.view.pulltorefresh.RefreshableView view) {
                // The base view argument is ignored; RefreshableView.this is the outer instance.
                listener.onRefresh(RefreshableView.this);
            }
        });
    }
}
