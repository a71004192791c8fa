/*
 * Extends NestedScrollView so that a fling runs on its own scroller with an unbounded range, and
 * any distance past the content ends goes to a FlingListener. On each frame, computeScroll takes
 * the scroller's step and lets onPreScroll consume part of it first. It then scrolls this view
 * within minY and maxY, which are recomputed on each layout, and passes the leftover to
 * onOverScroll. A press stops a running fling.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

@SuppressWarnings("ALL")
public class NestedScrollViewFixed extends NestedScrollView {

    private ScrollerCompat scroller;
    private FlingListener flingListener;

    /**
     * The scroll bounds, set on each layout; maxY is how far the child extends beyond the padded
     * viewport.
     */
    private int minY, maxY;
    /**
     * The scroller position at the previous frame. Steps are measured from it and not from
     * getScrollY, so distance taken by the listener does not skew the next step.
     */
    private int lastY;

    public interface FlingListener {
        /**
         * onPreScroll returns the amount it took, which is subtracted before this view scrolls;
         * onOverScroll gets what this view could not take, and its return value is not used.
         */
        int onPreScroll(int dy);
        int onOverScroll(int dy);
    }

    /**
     * {@inheritDoc}
     */
    public NestedScrollViewFixed(Context context) {
        super(context);
        initScroller();
    }

    /**
     * {@inheritDoc}
     */
    public NestedScrollViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * {@inheritDoc}
     */
    public NestedScrollViewFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        scroller = ScrollerCompat.create(getContext());
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @TransformedDCSDK
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (Monitor.onTouchEvent(this,ev)) return false;
        // The fling runs on this class's own scroller, so a press stops it here before normal
        // touch handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        minY = 0;
        maxY = getScrollRange();
    }

    @Override
    public void fling(int velocityY) {
        if (getChildCount() > 0) {
            lastY = getScrollY();
            // The bounds are unlimited so the fling never stops at the content ends; clamping
            // happens in computeScroll.
            scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int preY = getScrollY();
            int newY = scroller.getCurrY();
            // For example, lastY 100 and currY 130 give dy 30; if onPreScroll returns 10, 20 is
            // left for scrolling.
            int dy = newY - lastY;
            lastY = newY;
            if (flingListener != null) {
                dy -= flingListener.onPreScroll(dy);
            }
            if (dy < 0) {
                int scrollDy = dy;
                // For example, preY 10 and dy -40. This view scrolls -10 and
                // onOverScroll gets -30.
                if (preY + dy < minY) {
                    scrollDy = minY - preY;
                }
                super.scrollBy(0, scrollDy);
                if (flingListener != null) {
                    flingListener.onOverScroll(dy - scrollDy);
                }
            } else {
                int scrollDy = dy;
                // A dy of 0 also takes this branch, and onOverScroll then gets 0. At maxY,
                // scrollDy becomes 0 and the whole dy goes to onOverScroll.
                if (preY + dy > maxY) {
                    scrollDy = maxY - preY;
                }
                super.scrollBy(0, scrollDy);
                if (flingListener != null) {
                    flingListener.onOverScroll(dy - scrollDy);
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int getScrollRange() {
        // The child's height minus the padded viewport, never below 0. For example, a child 1500
        // tall in a view 1000 tall with no padding gives 500.
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = this.getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }
}
