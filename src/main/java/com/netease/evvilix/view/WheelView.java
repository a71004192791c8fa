/*
 * Draws a vertical list of text rows around a selected index and lets the user drag it. While the
 * finger moves, touch events build up dragOffset and shift selection by whole rows. On release the
 * leftover offset is rounded to a row, and setSelection clamps the index, clears the offset,
 * redraws and notifies the listener. onDraw reads the same selection and offset, so any change to
 * the index outside a drag should go through setSelection.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择器: 竖直排列条目, 中间一行是选中项, 上下拖动后停在最近的一项.
 * 条目列表可由 getItems() 取出就地修改, 之后调用 setSelection 刷新.
 */
public class WheelView extends View {
    /** Rows shown: the selected one in the middle and two on each side. */
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectionListener {
        void onSelectionChanged(WheelView view, int selectedItem);
    }

    private final List<CharSequence> items = new ArrayList<CharSequence>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList textColor;
    private Drawable mark;
    private OnSelectionListener selectionListener;
    /**
     * Index of the centred row, kept within 0..size-1, or 0 when there are no items.
     */
    private int selection;
    private int rowHeight;
    /**
     * Pixels the rows are shifted from their resting place; a positive value moves them down,
     * toward earlier items.
     */
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // 36 dp per row, e.g. 108 px at density 3.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    public void setTextColor(ColorStateList color) {
        textColor = color;
        invalidate();
    }

    public void setMarkRes(int resId) {
        mark = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSelectionListener(OnSelectionListener listener) {
        selectionListener = listener;
    }

    public void setItems(CharSequence[] newItems) {
        items.clear();
        items.addAll(Arrays.asList(newItems));
        // Keeps the old index if it still exists, otherwise the last one: selection 7 with 3 new
        // items becomes 2, and an empty array gives 0.
        setSelection(Math.min(selection, Math.max(items.size() - 1, 0)));
    }

    /**
     * Returns the live list, not a copy, so edits show only after setSelection redraws.
     */
    public List getItems() {
        return items;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Always notifies the listener, even when the index is unchanged, and drops any drag offset.
     */
    public void setSelection(int index) {
        if (items.isEmpty()) {
            selection = 0;
        } else {
            selection = Math.max(0, Math.min(index, items.size() - 1));
        }
        dragOffset = 0;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this, selection);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, e.g. 5 x 108 px = 540 px; resolveSize lets an exact or
        // smaller parent limit win.
        int height = rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        if (mark != null) {
            mark.setBounds(getPaddingLeft(), centerY - rowHeight / 2, getWidth() - getPaddingRight(), centerY + rowHeight / 2);
            mark.draw(canvas);
        }
        // Falls back to dark grey when no colour list is set.
        int color = textColor != null ? textColor.getColorForState(getDrawableState(), textColor.getDefaultColor()) : 0xff333333;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs are centred on y instead of sitting on it.
        float baseShift = -(fm.ascent + fm.descent) / 2;
        // half is 3, so seven rows are drawn, one more on each side than the five visible, so a
        // row entering during a drag is already painted.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = selection - half; i <= selection + half; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i - selection) * rowHeight + dragOffset;
            // distance is 0 at the centre and 1 two rows away. Example: one row off with no drag
            // gives 0.5, so alpha is 255 x 0.6 = 153; two or more rows off bottoms out at 0.2,
            // which is 51.
            float distance = Math.abs(y - centerY) / (rowHeight * (VISIBLE_ROWS / 2f));
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance * 0.8f));
            textPaint.setColor(color);
            // setAlpha must follow setColor, which overwrites the alpha.
            textPaint.setAlpha(alpha);
            canvas.drawText(items.get(i).toString(), x, y + baseShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past the centre move the selection; the rest stays as offset.
                int rows = (int) (dragOffset / rowHeight);
                if (rows != 0) {
                    int target = Math.max(0, Math.min(selection - rows, items.size() - 1));
                    // With rowHeight 100, an offset of 250 gives rows 2, so selection drops by 2
                    // and 50 px remain. At an end the clamp moves fewer rows and leaves the unused
                    // distance in dragOffset, so the rows keep following the finger past the first
                    // or last item.
                    dragOffset -= (selection - target) * rowHeight;
                    // The listener is not told here; it only hears the final index on release.
                    selection = target;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the leftover to the nearest row: 50 of 100 rounds to 1, and 49 rounds to
                // 0. setSelection then clamps, resets the offset and notifies.
                int snap = Math.round(dragOffset / rowHeight);
                setSelection(selection - snap);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
