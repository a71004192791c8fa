package com.netease.evvilix.liveroom.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.evvilix.view.pulltorefresh.XListView2;

/**
 * 直播间用的"加载更多"列表, 行为同 XListView2, 回调接口为 RefreshListener.
 * showLoadEnd 把底栏换成"已加载全部".
 */
public class XListView extends XListView2 {

    public interface RefreshListener {
        /** Pull refresh is off in the live room unless a screen turns it on, so this may be left out. */
        default void onRefresh() {
        }

        void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(final RefreshListener listener) {
        super.setXListViewListener(listener == null ? null : new LoadListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void loadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void showLoadEnd() {
        setFull("已加载全部");
    }
}
