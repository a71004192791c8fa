/*
 * Paints grid dividers of one colour and thickness around RecyclerView items and reserves room for
 * them. getItemOffsets reads the span count from a GridLayoutManager or StaggeredGridLayoutManager
 * and the item count from the adapter. It then uses isLastRow and isLastColumn to leave out the
 * bottom or right gap at the grid's edge. onDraw paints, for each attached child, a strip below it
 * and a strip to its right, each dividerSize pixels thick, without checking for edges. Every
 * method first lets $ledeIncementalChange take the call through accessDispatch when isNeedPatch
 * reports that method's id.
 */
package com.netease.evvilix.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Built once in the constructor and given new bounds for each strip it draws.
     */
    private final Drawable divider;
    /**
     * Thickness in pixels, used both for the drawn strips and for the reserved offsets.
     */
    private final int dividerSize;

    public GridDividerItemDecoration(@ColorRes int dividerColor, int dividerSize) {
        // The colour resource is resolved through LDAppContext's context, so building this
        // decoration needs no view or context argument.
        divider = new ColorDrawable(ContextCompat.getColor(LDAppContext.getInstance().getContext(), dividerColor));
        this.dividerSize = dividerSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1861229814, new Object[]{c, parent, state})) {
            $ledeIncementalChange.accessDispatch(this, -1861229814, c, parent, state);
            return;
        }


        // ItemDecoration.onDraw runs before the children draw, so these strips lie beneath the
        // item views.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private int getSpanCount2(RecyclerView parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -111296169, new Object[]{parent})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -111296169, parent)).intValue();
        }


        // 列数
        int spanCount = -1;
        // Returns -1 for any other layout manager. isLastRow and isLastColumn use the count only
        // inside their GridLayoutManager and StaggeredGridLayoutManager branches, so -1 never
        // reaches their modulo arithmetic.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1283032476, new Object[]{c, parent})) {
            $ledeIncementalChange.accessDispatch(this, -1283032476, c, parent);
            return;
        }


        // Iterates attached child views only, not adapter positions.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by dividerSize fills the corner where this strip meets the same
            // child's vertical strip. For a child spanning x 0 to 100 with size 4, this strip
            // covers 0 to 104 and the vertical strip covers 100 to 104.
            final int right = child.getRight() + params.rightMargin + dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2139666094, new Object[]{c, parent})) {
            $ledeIncementalChange.accessDispatch(this, -2139666094, c, parent);
            return;
        }


        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Spans the child's height plus its margins; the corner below is painted by the
            // horizontal strip.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Decides from the adapter position whether an item sits in the rightmost column.
     * getItemOffsets then drops that item's right gap.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2128580284,
                new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 2128580284, parent, Integer.valueOf(pos),
                    Integer.valueOf(spanCount), Integer.valueOf(childCount));
        }


        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, positions 2, 5 and 8 answer true.
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // Vertical orientation uses the same modulo test as GridLayoutManager.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // Horizontal orientation treats each spanCount-sized group as a column and finds
                // where the final column starts. With 10 items and 3 spans, 10 % 3 = 1 gives 9, so
                // only position 9 is last. With 9 items the remainder is 0, so 3 is subtracted and
                // positions 6 to 8 are last.
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * Decides from the adapter position whether an item sits in the bottom row. getItemOffsets
     * then drops that item's bottom gap.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2024261206,
                new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -2024261206, parent, Integer.valueOf(pos),
                    Integer.valueOf(spanCount), Integer.valueOf(childCount));
        }


        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Uses the same threshold as the horizontal staggered column case. 7 items in 3 spans
            // gives 7 - 1 = 6, so position 6 is the last row; 6 items gives 6 - 3 = 3, so
            // positions 3 to 5 are.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Subtracts only the remainder: 10 items in 3 spans gives 9, so only position 9
                // counts. When the remainder is 0, the threshold equals the item count.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    // In horizontal orientation the bottom row is every spanCount-th position, so
                    // with 3 spans that is 2, 5 and 8.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the deprecated form that passes the adapter position. The item count comes from
     * parent.getAdapter(), so an adapter must be set before layout.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -959231434,
                new Object[]{outRect, Integer.valueOf(itemPosition), parent})) {
            $ledeIncementalChange.accessDispatch(this, -959231434, outRect, Integer.valueOf(itemPosition), parent);
            return;
        }


        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Last row is checked before last column. An item that is both, such as position 8 of 9 in
        // 3 spans, gets a right gap of dividerSize and no bottom gap.
        if (isLastRow(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, dividerSize, 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            // With 3 spans and 9 items, position 5 is not in the last row (5 < 6), but (5 + 1) % 3
            // == 0, so only the bottom gap is kept.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // Interior items reserve both gaps. Top and left stay 0 because the neighbour above or
            // to the left supplies that space.
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    // Lets a patch call the overridden super methods
    public Object _access$super(Object o, int i, Object[] os) {
        // Ids match those onDraw and getItemOffsets pass to isNeedPatch; any other id returns null
        // without calling anything.
        if (i == -1861229814) {
            super.onDraw((Canvas) os[0], (RecyclerView) os[1], (RecyclerView.State) os[2]);
        } else if (i == -959231434) {
            super.getItemOffsets((Rect) os[0], ((Number) os[1]).intValue(), (RecyclerView) os[2]);
        }
        return null;
    }
}
