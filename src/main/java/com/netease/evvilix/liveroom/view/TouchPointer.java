/*
 * Wraps a MotionEvent behind a pointer-indexed API whose base form reports exactly one pointer.
 * Callers get an instance from obtain, which tries the MotionEventWrapper subclass first and falls
 * back to this base class if creating the wrapper raises a VerifyError. In the base class each
 * indexed accessor first passes the index through checkPointerIndex, then answers from the event's
 * primary coordinates, so index 0 is the only index that returns data. Each method first offers
 * the call to the static dispatcher, and when the dispatcher accepts it, its result is returned
 * instead of the method body's.
 */
package com.netease.evvilix.liveroom.view;

import android.view.MotionEvent;

import com.sydator.common.LedeIncementalChange;

public class TouchPointer {
    // Hot-patch dispatcher, set by the patch framework
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Event supplied at construction; every accessor below reads from it.
     */
    protected MotionEvent event;

    protected TouchPointer(MotionEvent event) {
        this.event = event;
    }

    /**
     * A VerifyError raised while creating the wrapper is caught, and the plain single-pointer form
     * is returned in its place.
     */
    public static TouchPointer obtain(MotionEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1627796563, new Object[]{event})) {
            return (TouchPointer) $ledeIncementalChange.accessDispatch(null, 1627796563, event);
        }
        try {
            return new MotionEventWrapper(event);
        } catch (VerifyError e) {// for Donut and Cupcake
            return new TouchPointer(event);
        }
    }

    public int getAction() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1552920486, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1552920486)).intValue();
        }
        return event.getAction();
    }

    public float getX() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1968058169, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1968058169)).floatValue();
        }
        return event.getX();
    }

    /**
     * Index 0 returns getX(), and any index above 0 throws IllegalArgumentException from
     * checkPointerIndex.
     */
    public float getXAt(int pointerIndex) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 880291018, new Object[]{new Integer(pointerIndex)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 880291018, new Integer(pointerIndex))).floatValue();
        }
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public float getY() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1968981690, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1968981690)).floatValue();
        }
        return event.getY();
    }

    /**
     * Same rule as getXAt: index 0 returns getY(), and higher indices throw.
     */
    public float getYAt(int pointerIndex) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 908920169, new Object[]{new Integer(pointerIndex)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 908920169, new Integer(pointerIndex))).floatValue();
        }
        checkPointerIndex(pointerIndex);
        return getY();
    }

    /**
     * Fixed at 1 in this base form, matching checkPointerIndex, which rejects indices above 0.
     */
    public int getPointerCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 963687362, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 963687362)).intValue();
        }
        return 1;
    }

    /**
     * After the index check, the id is always 0 for the single pointer this form tracks.
     */
    public int getPointerId(int pointerIndex) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2113567987, new Object[]{new Integer(pointerIndex)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2113567987, new Integer(pointerIndex))).intValue();
        }
        checkPointerIndex(pointerIndex);
        return 0;
    }

    /**
     * Throws for any index greater than zero; when the dispatcher claims the call, this check is
     * skipped entirely.
     */
    private void checkPointerIndex(int pointerIndex) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1268394898, new Object[]{new Integer(pointerIndex)})) {
            $ledeIncementalChange.accessDispatch(this, -1268394898, new Integer(pointerIndex));
        } else if (pointerIndex > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }
}
