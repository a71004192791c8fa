/*
 * Watches each gesture in dispatchTouchEvent before the pager sees it, so it can report a tap
 * while still paging sideways. ACTION_DOWN records where the finger went down, ACTION_MOVE marks
 * the gesture as moved once the finger strays past the system touch slop on either axis, and
 * ACTION_UP calls the single-touch listener if the gesture never moved. Each event is then passed
 * on to ViewPager, so taps and swipes both keep working.
 */
package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可左右滑动的翻页, 另外分辨单击: 按下到抬起之间手指移动不超过触摸阈值时, 通知 OnSingleTouchListener.
 */
public class ScrollContentViewPagerEx extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch(android.view.View view);
    }

    private OnSingleTouchListener singleTouchListener;
    /**
     * Scaled touch slop in pixels, read once from the view configuration: the distance a finger
     * may drift and still count as a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Reset only on ACTION_DOWN and otherwise only set to true, so one slip past the slop rules
     * out a tap for the whole gesture, even if the finger comes back.
     */
    private boolean moved;

    public ScrollContentViewPagerEx(Context context) {
        this(context, null);
    }

    public ScrollContentViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is tested on its own: with a slop of 16, a drift of 10 right and 10
                // down stays a tap, while 17 on either axis alone marks it moved.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && singleTouchListener != null) {
                    singleTouchListener.onSingleTouch(this);
                }
                break;
        }
        // Reached for every action after the check, so the pager still scrolls; on ACTION_UP the
        // listener runs before the pager handles the lift.
        return super.dispatchTouchEvent(ev);
    }
}
