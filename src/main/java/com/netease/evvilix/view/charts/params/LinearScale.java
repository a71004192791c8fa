/*
 * Holds the parameters of a linear mapping between screen pixels and chart values, and turns a
 * pixel position back into a value on either axis. Callers set the scales, offsets and reference
 * rectangles first. toValueX and toValueY then take the distance from the rectangle's bottom edge
 * to the pixel, divide it by that axis's scale and add that axis's offset. Every method first asks
 * the static change hook whether it claims the method's hash; if it does, the method returns
 * whatever accessDispatch yields and skips its own body.
 */
package com.netease.evvilix.view.charts.params;

import android.graphics.RectF;

import com.sydator.common.LedeIncementalChange;

public class LinearScale {

    /**
     * When null, each method runs its own body. When set, it is consulted with the instance, a
     * fixed hash for each method and the boxed arguments.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Pixels per value unit on the X mapping. toValueX divides by it, so a zero scale gives
     * infinity or NaN rather than an exception.
     */
    private float scale;
    private float start;
    private float anchor;
    /**
     * Value that toValueX adds after scaling, that is, the value at the X rectangle's bottom edge.
     */
    private float offset;
    private float yScale;
    private float yOffset;
    /**
     * Stored by reference, so later edits to the caller's RectF change the conversions. toValueX
     * and toValueY read only the bottom edge, and they throw NullPointerException if their
     * rectangle was never set.
     */
    private RectF xRect;
    private RectF yRect;

    public void setStart(float start) {
        // A non-null hook that accepts the hash takes over the call entirely, and the field is
        // left unchanged.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 906019942, new Object[]{new Float(start)})) {
            $ledeIncementalChange.accessDispatch(this, 906019942, new Float(start));
            return;
        }
        this.start = start;
    }

    public float getOffset() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1968325636, new Object[0])) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1968325636)).floatValue();
        } else {
            return this.offset;
        }
    }

    public void setOffset(float offset) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -870176712, new Object[]{new Float(offset)})) {
            $ledeIncementalChange.accessDispatch(this, -870176712, new Float(offset));
            return;
        }
        this.offset = offset;
    }

    public float getScale() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1239693699, new Object[0])) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, -1239693699)).floatValue();
        } else {
            return this.scale;
        }
    }

    public void setScale(float scale) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2018467361, new Object[]{new Float(scale)})) {
            $ledeIncementalChange.accessDispatch(this, -2018467361, new Float(scale));
            return;
        }
        this.scale = scale;
    }

    public void setAnchor(float anchor) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1058741225, new Object[]{new Float(anchor)})) {
            $ledeIncementalChange.accessDispatch(this, -1058741225, new Float(anchor));
            return;
        }
        this.anchor = anchor;
    }

    public float getYOffset() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011405925, new Object[0])) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, -2011405925)).floatValue();
        } else {
            return this.yOffset;
        }
    }

    public void setYOffset(float yOffset) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1460029417, new Object[]{new Float(yOffset)})) {
            $ledeIncementalChange.accessDispatch(this, 1460029417, new Float(yOffset));
            return;
        }
        this.yOffset = yOffset;
    }

    public float getYScale() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1054136916, new Object[0])) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1054136916)).floatValue();
        } else {
            return this.yScale;
        }
    }

    public void setYScale(float yScale) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -368338608, new Object[]{new Float(yScale)})) {
            $ledeIncementalChange.accessDispatch(this, -368338608, new Float(yScale));
            return;
        }
        this.yScale = yScale;
    }

    public void setXRect(RectF f) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 859885229, new Object[]{f})) {
            $ledeIncementalChange.accessDispatch(this, 859885229, f);
            return;
        }
        this.xRect = f;
    }

    public void setYRect(RectF f) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1864553634, new Object[]{f})) {
            $ledeIncementalChange.accessDispatch(this, -1864553634, f);
            return;
        }
        this.yRect = f;
    }

    public float toValueX(float f) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1521644144, new Object[]{new Float(f)})) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1521644144, new Float(f))).floatValue();
        } else {
            // Worked example: bottom 500, pixel 300, scale 2 and offset 10 give (500 − 300) / 2 +
            // 10 = 110. Pixels below the bottom edge give values under the offset.
            float i = (this.xRect.bottom - f) / this.scale + offset;
            return i;
        }
    }

    public float toValueY(float f) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2040410135, new Object[]{new Float(f)})) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, -2040410135, new Float(f))).floatValue();
        } else {
            // Same formula using the Y rectangle, scale and offset, which are independent of the X
            // ones.
            float i = (this.yRect.bottom - f) / this.yScale + this.yOffset;
            return i;
        }
    }
}
