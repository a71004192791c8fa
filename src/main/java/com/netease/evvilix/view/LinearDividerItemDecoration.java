/*
 * Draws a drawable divider after each attached RecyclerView child except the last, placed
 * horizontally or vertically by the orientation given. getItemOffsets reserves dividerSize pixels
 * to the right of or below each item. onDraw then paints the divider in that gap, starting just
 * past the child's margin.
 */
package com.netease.evvilix.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int dividerSize;

    private int orientation;

    /**
     * Leaves divider null and dividerSize 0, so onDraw draws nothing and no item gets extra space.
     */
    public LinearDividerItemDecoration() {
    }

    public LinearDividerItemDecoration(Drawable divider, int dividerSize, int orientation) {
        this.divider = divider;
        this.dividerSize = dividerSize;
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
       // Without a drawable nothing is painted, but getItemOffsets still reserves dividerSize.
       if (divider == null) {
           return;
       }
       if(orientation == LinearLayoutManager.HORIZONTAL) {
           // 在每个子项(最后一个除外)右侧画分隔线
           final int top = parent.getPaddingTop();
           final int bottom = parent.getHeight() - parent.getPaddingBottom();
           final int childCount = parent.getChildCount();

           // childCount - 1 skips the last attached child; with 0 or 1 children the loop does not
           // run.
           for (int i = 0; i < childCount - 1; i++) {
               final View child = parent.getChildAt(i);

               final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

               // For example, child right 100, rightMargin 4 and dividerSize 2 give horizontal
               // bounds 104 to 106, spanning the parent's height inside its padding.
               final int left = child.getRight() + params.rightMargin;
               final int right = left + dividerSize;

               divider.setBounds(left, top, right, bottom);
               divider.draw(c);

           }
       } else {
           // 在每个子项(最后一个除外)下方画分隔线
           final int left = parent.getPaddingLeft();
           final int right = parent.getWidth() - parent.getPaddingRight();
           final int childCount = parent.getChildCount();
           for (int i = 0; i < childCount - 1; i++) {
               final View child = parent.getChildAt(i);

               final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
               final int top = child.getBottom() + params.bottomMargin;
               final int bottom = top + dividerSize;

               divider.setBounds(left, top, right, bottom);
               divider.draw(c);

           }
       }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(orientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the offset, the last included, so the space after the last item
            // stays empty.
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

}
