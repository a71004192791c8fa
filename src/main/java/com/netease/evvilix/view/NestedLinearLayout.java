/*
 * A LinearLayout that takes part in nested scrolling the same way NestedFrameLayout does.
 * Child-side calls go to a NestedScrollingChildHelper. As a parent, it accepts only nested scrolls
 * whose axes value is exactly 2 and consumes nothing. Each override checks the static
 * $ledeIncementalChange with the same method ids NestedFrameLayout uses and returns
 * accessDispatch's result when isNeedPatch agrees; _access$super maps those ids back to
 * LinearLayout. Unlike the frame layout, no constructor switches nested scrolling on, and it also
 * stores a limit view beside the scroll limit.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sydator.common.LedeIncementalChange;

/**
 * Description :支持嵌套LinearLayout
 */
public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Separate from NestedFrameLayout's static field, even though the method ids passed to it are
     * the same numbers, so only the instance passed first distinguishes the two classes' calls.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts at 0 and is only stored and returned; no scrolling callback in this class reads it.
     */
    private int scrollLimit;//滑动的距离限制
    /**
     * Field initializers run after the LinearLayout constructor returns, so the helper is null
     * during super construction but set before any constructor body here. Nothing here enables it,
     * so startNestedScroll finds no parent until setNestedScrollingEnabled(true) is called.
     */
    private NestedScrollingChildHelper scrollChildHelper = new NestedScrollingChildHelper(this);
    /**
     * Starts null and is only reachable through getmLimitView and setmLimitView; no layout or
     * scrolling code here uses it.
     */
    private View limitView;//限制的篇幅

    /**
     * Passes a null Context to LinearLayout and is reachable only from subclasses and this
     * package.
     */
    protected NestedLinearLayout() {
        super(null);
    }

    /**
     * Unlike NestedFrameLayout, the constructors do no extra setup; the helper comes from the
     * field initializer alone.
     */
    public NestedLinearLayout(Context context) {
        super(context);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滑动的距离限制
     */
    public void setScrollLimit(int limit) {
        // When isNeedPatch agrees, accessDispatch takes the boxed limit and the field is left
        // unchanged.
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2062660528, new Object[]{new Integer(limit)})) {
            $ledeIncementalChange.accessDispatch(this, 2062660528, new Object[]{new Integer(limit)});

        } else {
            // Stored without range checks, so zero and negative values are kept as given.
            this.scrollLimit = limit;
        }
    }

    public int getScrollLimit() {
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -437855182, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -437855182, new Object[0])).intValue() : scrollLimit;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1757822808, new Object[]{new Boolean(enabled)})) {
            $ledeIncementalChange.accessDispatch(this, -1757822808, new Object[]{new Boolean(enabled)});

        } else {
            // The only place this class turns child-side nested scrolling on, since the
            // constructors leave the helper disabled.
            scrollChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -503888871, new Object[0]) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -503888871, new Object[0])).booleanValue() : scrollChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports false until setNestedScrollingEnabled(true) has been called on this instance.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1940697480, new Object[0]) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -1940697480, new Object[0])).booleanValue() : scrollChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // The helper returns false when no parent is active, for example when nested scrolling was
        // never enabled.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -848676619, new Object[]{new Float(velocityX), new Float(velocityY)}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -848676619, new Object[]{new Float(velocityX), new Float(velocityY)})).booleanValue() : scrollChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -590931770, new Object[]{new Float(velocityX), new Float(velocityY), new Boolean(consumed)}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -590931770, new Object[]{new Float(velocityX), new Float(velocityY), new Boolean(consumed)})).booleanValue() : scrollChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The helper writes the parent's share into consumed. For example, dx 0 and dy 40 with a
        // parent taking 40 leaves consumed[1] at 40 and nothing for this view.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -886384698, new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -886384698, new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow})).booleanValue() : scrollChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // The helper only dispatches while a parent is active, so this returns false when
        // startNestedScroll has not succeeded.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 589342167, new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, 589342167, new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow})).booleanValue() : scrollChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Must succeed before the dispatch calls above have any effect. It fails when nested
        // scrolling is disabled, which is this class's initial state.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -825019654, new Object[]{new Integer(axes)}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -825019654, new Object[]{new Integer(axes)})).booleanValue() : scrollChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 698087757, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 698087757, new Object[0]);

        } else {
            // Clears the parent found by startNestedScroll.
            scrollChildHelper.stopNestedScroll();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        // A fixed 2, not the axes seen in onStartNestedScroll.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 987819097, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 987819097, new Object[0])).intValue() : 2;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2107577209, new Object[]{child, target, new Integer(nestedScrollAxes)})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 2107577209, new Object[]{child, target, new Integer(nestedScrollAxes)})).booleanValue();
        }
        // An exact match only: 2 is accepted, while 3 is refused even though it contains 2.
        if (2 != nestedScrollAxes)
        return false;
        return true;
    }

    /**
     * Accepting a descendant's scroll neither records its axes nor starts a session with this
     * layout's own ancestors.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    /**
     * consumed is not written, so the descendant keeps the full distance.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

    }

    /**
     * Remaining distance is neither used nor passed upward.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returns false without dispatch, leaving the fling to the descendant.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1533054272, new Object[]{target, new Float(velocityX), new Float(velocityY)}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -1533054272, new Object[]{target, new Float(velocityX), new Float(velocityY)})).booleanValue() : false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returns false without dispatch: no reaction to a descendant's fling is reported.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2114251219, new Object[]{target, new Float(velocityX), new Float(velocityY), new Boolean(consumed)}) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, 2114251219, new Object[]{target, new Float(velocityX), new Float(velocityY), new Boolean(consumed)})).booleanValue() : false;
    }

    @Override
    public void onStopNestedScroll(View child) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1235539846, new Object[]{child})) {
            $ledeIncementalChange.accessDispatch(this, 1235539846, new Object[]{child});

        } else {
            // A descendant's end of scroll also ends this layout's own child-side session; if
            // nothing was started, the helper has nothing to stop.
            scrollChildHelper.stopNestedScroll();
        }
    }

    public View getmLimitView() {
        // The dispatched result is cast to View, so accessDispatch must return a View or null
        // here.
        return null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 260402994, new Object[0]) ? (View) $ledeIncementalChange.accessDispatch(this, 260402994, new Object[0]) : limitView;
    }

    public void setmLimitView(View limitView) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -695638954, new Object[]{limitView})) {
            $ledeIncementalChange.accessDispatch(this, -695638954, new Object[]{limitView});

        } else {
            // Replaces any earlier view; null is accepted and restores the initial state.
            this.limitView = limitView;
        }
    }

    /**
     * 供补丁代码按方法编号调用父类实现
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each branch unboxes args in the order the matching override boxed them, then calls
        // LinearLayout's version, bypassing the dispatch check and scrollChildHelper. Void
        // branches and unknown ids return null.
        Object result;
        if (methodId == -1757822808) {
            super.setNestedScrollingEnabled((Boolean) args[0]);
            result = null;
        } else if (methodId == -503888871) {
            result = new Boolean(super.hasNestedScrollingParent());
        } else if (methodId == -1940697480) {
            result = new Boolean(super.isNestedScrollingEnabled());
        } else if (methodId == -848676619) {
            result = new Boolean(super.dispatchNestedPreFling(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue()));
        } else if (methodId == -590931770) {
            result = new Boolean(super.dispatchNestedFling(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue(),
                    ((Boolean) args[2]).booleanValue()));
        } else if (methodId == -886384698) {
            result = new Boolean(super.dispatchNestedPreScroll(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                    (int[]) args[2], (int[]) args[3]));
        } else if (methodId == 589342167) {
            result = new Boolean(super.dispatchNestedScroll(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                    ((Number) args[2]).intValue(), ((Number) args[3]).intValue(), (int[]) args[4]));
        } else if (methodId == -825019654) {
            result = new Boolean(super.startNestedScroll(((Number) args[0]).intValue()));
        } else if (methodId == 698087757) {
            super.stopNestedScroll();
            result = null;
        } else if (methodId == 987819097) {
            // Gives ViewGroup's stored axes rather than the fixed 2 from the override above.
            result = new Integer(super.getNestedScrollAxes());
        } else if (methodId == 2107577209) {
            result = new Boolean(super.onStartNestedScroll((View) args[0], (View) args[1], ((Number) args[2]).intValue()));
        } else if (methodId == -1533054272) {
            result = new Boolean(super.onNestedPreFling((View) args[0], ((Number) args[1]).floatValue(),
                    ((Number) args[2]).floatValue()));
        } else if (methodId == 2114251219) {
            result = new Boolean(super.onNestedFling((View) args[0], ((Number) args[1]).floatValue(),
                    ((Number) args[2]).floatValue(), ((Boolean) args[3]).booleanValue()));
        } else if (methodId == 1235539846) {
            // Calls LinearLayout's version, so this layout's own helper session is not stopped by
            // this branch.
            super.onStopNestedScroll((View) args[0]);
            result = null;
        } else {
            // An unknown id returns null, the same value the void-method branches return.
            result = null;
        }
        return result;
    }

}
