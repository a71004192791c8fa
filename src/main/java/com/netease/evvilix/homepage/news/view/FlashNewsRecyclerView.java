/*
 * RecyclerView whose vertical layout manager lets an optional FlingListener take part in fling
 * scrolling. A scroll listener records the scroll state, and only in the settling state each
 * scroll step is first offered to the listener, then the list scrolls what remains, then any part
 * the list could not use goes back to the listener.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 快讯RV
 */

public class FlashNewsRecyclerView extends RecyclerView {
    /**
     * The latest RecyclerView scroll state, updated by the listener added in init.
     */
    private int scrollState; // 触摸、惯性、保持静止
    /**
     * May be null, in which case every scroll goes straight to LinearLayoutManager.
     */
    private FlingListener flingListener;

    public FlashNewsRecyclerView(Context context) {
        super(context);
        init();
    }

    public FlashNewsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    private void init() {
        setNestedScrollingEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }
        });
        FlingLayoutManager layoutManager = new FlingLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    private class FlingLayoutManager extends LinearLayoutManager {
        public FlingLayoutManager(Context context) {
            super(context);
        }

        @Override
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            // Touch drags and idle scrolls bypass the listener; only settling from a fling is
            // split.
            if (scrollState == SCROLL_STATE_SETTLING && flingListener != null) {
                // 由惯性引起的滚动
                int preUsed = flingListener.computePreScroll(dy);
                int remain = dy - preUsed;
                if (remain != 0) {
                    int used = super.scrollVerticallyBy(remain, recycler, state);
                    remain -= used;
                    if (remain != 0) {
                        // dy 50, preUsed 10 gives remain 40; the list uses 30, leaving 10; the
                        // result is 50 - 10 + computePostScroll(10).
                        dy = dy - remain + flingListener.computePostScroll(remain);
                    }
                }
                // Returned as the distance consumed, which includes the amounts the listener
                // claimed.
                return dy;
            }
            return super.scrollVerticallyBy(dy, recycler, state);
        }
    }

    public interface FlingListener {
        int computePreScroll(int dy);
        int computePostScroll(int dy);
    }

}
