/*
 * Lets one flag switch paging off: when swipeEnabled is false, touch interception, touch handling
 * and scroll checks on both axes all report false without consulting ViewPager. Touch events also
 * pass through Monitor.onTouchEvent first. Each override defers to the static change hook when the
 * hook claims the method's hash, and _access$super gives that hook access to the ViewPager
 * versions.
 */
package com.netease.evvilix.view.customcalendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

/**
 * A ViewPager whose touch handling and scrolling are gated by a swipe flag.
 */
class SwipeablePager extends ViewPager {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts true. The && short-circuits in every override mean ViewPager's methods are not called
     * at all while it is false.
     */
    private boolean swipeEnabled = true;

    public SwipeablePager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -407533570, new Object[]{event})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -407533570, event)).booleanValue();
        } else {
            // Skipping super while disabled keeps the pager from starting a drag, so child views
            // keep receiving the gesture.
            return swipeEnabled && super.onInterceptTouchEvent(event);
        }
    }

    @Override
    @TransformedDCSDK
    public boolean onTouchEvent(MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1447998406, new Object[]{event})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1447998406, event)).booleanValue();
        } else {

            // When Monitor.onTouchEvent returns true, the event is reported as unhandled and never
            // reaches the paging logic.
            if (Monitor.onTouchEvent(this, event)) return false;
            return swipeEnabled && super.onTouchEvent(event);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1228744384, new Object[]{new Integer(direction)})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1228744384, new Integer(direction))).booleanValue();
        } else {
            return swipeEnabled && super.canScrollVertically(direction);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -614473710, new Object[]{new Integer(direction)})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -614473710, new Integer(direction))).booleanValue();
        } else {
            return swipeEnabled && super.canScrollHorizontally(direction);
        }
    }

    /**
     * Calls the superclass implementation of a patched method, identified by its hash.
     */
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Maps the four override hashes to their ViewPager calls and boxes the result; any other
        // hash gives null.
        return methodHash == -407533570 ? new Boolean(super.onInterceptTouchEvent((MotionEvent) args[0]))
                : methodHash == -1447998406 ? new Boolean(super.onTouchEvent((MotionEvent) args[0]))
                : methodHash == -1228744384 ? new Boolean(super.canScrollVertically(((Number) args[0]).intValue()))
                : methodHash == -614473710 ? new Boolean(super.canScrollHorizontally(((Number) args[0]).intValue())) : null;
    }

}
