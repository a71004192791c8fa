/*
 * Adapts a MotionEvent to TouchPointer: each of the four accessors passes the pointer index
 * straight to the wrapped event's matching getter.
 */
package com.netease.evvilix.liveroom.view;

import android.view.MotionEvent;

public class MotionEventWrapper extends TouchPointer {

    protected MotionEventWrapper(MotionEvent event) {
        super(event);
    }

    @Override
    public float getXAt(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getYAt(int pointerIndex) {
        return event.getY(pointerIndex);
    }

    @Override
    public int getPointerCount() {
        return event.getPointerCount();
    }

    @Override
    public int getPointerId(int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }
}
