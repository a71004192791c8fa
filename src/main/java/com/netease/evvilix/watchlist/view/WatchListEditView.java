/*
 * Shows watch items as an editable grid in which a long press arms an item for dragging and a
 * plain click removes it. Each child's grid cell comes from its stored index rather than its
 * position among the children, so the index is the one value that layout, overlap tests, animation
 * and the final reorder all share. While an armed item is dragged, the indices of the other
 * children are shifted and those children animate toward their new cells through translation. On
 * release, or after a removal animation ends, the new order is reported to the listener.
 */
package com.netease.evvilix.watchlist.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.watchlist.view.fragment.EditWatchListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选编辑网格
 * <p/>
 * 支持拖动排序，支持点击删除
 */
public class  WatchListEditView extends ViewGroup {
    /**
     * 单元格宽高
     */
    private int cellWidth;

    private int cellHeight;

    /**
     * 单元格间隔
     */
    private int horizontalGap = 0;

    private int leftMargin = 0;

    private int verticalGap = 0;

    private int topMargin = 0;

    /**
     * 可拖动的ViewGroup辅助类
     */
    private final ViewDragHelper dragHelper;
    /**
     * Source list for populateItems; null leaves the grid with no children at all, not even the
     * empty slot.
     */
    private List<NPMWatchItem> items;
    private WatchListDimens gridConfig;

    /**
     * Called back with onItemRemoved after a removal animation and with onItemsReordered after a
     * drag is released; it may be null, and both call sites check for that.
     */
    private EditWatchListFragment.OnWatchItemEditListener listener;

    /**
     * A sensitivity of 0.7 makes ViewDragHelper's touch slop larger than the system default
     * (divided by 0.7), so a finger must travel a little further before a drag starts.
     */
    public WatchListEditView(Context context) {
        super(context);
        // 父类对象不可空，设置拖动区域以及事件回调对象
        dragHelper = ViewDragHelper.create(this, 0.7f, new DragHelperCallback());
        init();
    }

    public WatchListEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 0.7f, new DragHelperCallback());
        init();
    }

    public WatchListEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, 0.7f, new DragHelperCallback());
        init();
    }

    /**
     * The context must be an Activity, because the cast is needed to read the display width. With
     * a width of 1080, 4 columns and a gap of 20, cellWidth is (1080 - 5 * 20) / 4 = 245, which
     * leaves one gap before each column and one after the last.
     */
    private void init() {

        //初始化格式配置
        gridConfig = new WatchListDimens(getContext());

        horizontalGap = gridConfig.getMarginLeft();

        leftMargin = gridConfig.getMarginTop();

        verticalGap = gridConfig.getMarginRight();

        topMargin = gridConfig.getMarginBottom();

        //根据列数调整item宽度
        cellWidth = (((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth() - ((gridConfig.getColumnCount() + 1) * horizontalGap)) / gridConfig.getColumnCount();

        //根据Item类型调整
        cellHeight = gridConfig.getItemSize();

        // Starts empty: with a null list, populateItems only clears the children.
        setMyWatchListItem(null);
    }

    /**
     * Replaces the list and rebuilds every child at once; any drag state and pending index shifts
     * from the old children are discarded.
     */
    public void setMyWatchListItem(List<NPMWatchItem> items) {
        this.items = items;
        populateItems();
    }

    /**
     * Rebuilds the item views from the current watch list.
     */
    private void populateItems() {
        // Remove all existing item views from the ViewGroup
        this.removeAllViews();

        if (items != null) {
            //加载自选
            int i = 0;

            // The loop position m becomes the item's grid index, so the first layout follows list
            // order.
            for (int m = 0; m < items.size(); m++) {
                final WatchItemView itemView = new WatchItemView(getContext());

                NPMWatchItem item = items.get(m);

                itemView.setText(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(item.getGoodsId(), item.getGoodsName(), item.getPartnerId(), item.getPartnerName()));
                itemView.setmNPMWatchItem(item);
                itemView.setmIndex(m);
                itemView.setType(WatchItemView.ItemType.WATCHITEM);
                addView(itemView);

                i++;

                // A click on an armed item only disarms it, and a click on an unarmed item removes
                // it. The Monitor calls are run first and can cut the handling short.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        if (itemView.isCanDragging()) {
                            itemView.setmCanDragging(false);
                        } else {
                            removeItem(itemView);
                        }
                        Monitor.onViewClickEnd(null);
                    }
                });

                // Arming the item is what lets tryCaptureView accept it for a drag.
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Monitor.onViewLongClick(v);
                        itemView.setmCanDragging(true);
                        return false;
                    }
                });

            }

            //少于5个时 添加空位
            if (items.size() < 5) {
                // With fewer than five items, an empty slot is added at index items.size(), which
                // is the cell right after the last item; it can never be captured for a drag.
                final WatchItemView itemNullView = new WatchItemView(getContext());
                itemNullView.setmIndex(i);
                itemNullView.setType(WatchItemView.ItemType.NULLITEM);
                addView(itemNullView);
            }
        }
    }

    /**
     * Every child is forced to exactly cellWidth by cellHeight. The height adds one row height
     * plus a gap for each child whose position among the children starts a row, then adds the
     * bottom margin: with 6 children and 4 columns, positions 0 and 4 give 2 * (cellHeight + gap)
     * + bottom.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 容器的高度为每行子view高度之和
        int height = 0;

        final int childCount = getChildCount();// 获取子View个数

        final int itemWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        final int itemHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {// 遍历，为子View测量布局
            View v = getChildAt(i);// 获取第i个view

            if (v.getVisibility() == View.GONE) {// 如果当前控件是隐藏状态，就不对其进行测量
                continue;
            }

            // 测量子View
            v.measure(itemWidthSpec, itemHeightSpec);

            if (i % gridConfig.getColumnCount() == 0) {
                int childHeight = v.getMeasuredHeight();
                height += childHeight + gridConfig.getMarginRight();// 将每行子控件的高度加起来，作为容器高度
            }
        }

        height += gridConfig.getMarginBottom();//添加容器底部间距

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);// 算出这个容器的高度后设置容器大小
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Places each visible child from its index and resets both its old and current positions to
     * that cell, so translations computed later are offsets from this layout. Example with 4
     * columns: index 5 is column 1, row 1, so left = cellWidth + 2 * horizontalGap and top =
     * cellHeight + 2 * verticalGap.
     */
    void layoutChildren() {

        final int childCount = getChildCount();// 获取子View个数

        for (int i = 0; i < childCount; i++) { // 布置子View
            WatchItemView v = (WatchItemView) getChildAt(i);// 获取第i个view
            if (v.getVisibility() == View.GONE) {// 如果当前控件是隐藏状态，就不对其进行布置
                continue;
            }

            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();

            //横向坐标计算
            int childLeft = v.getmIndex() % gridConfig.getColumnCount() * childWidth + (v.getmIndex() % gridConfig.getColumnCount()) * horizontalGap + horizontalGap;
            int childTop = v.getmIndex() / gridConfig.getColumnCount() * childHeight + (v.getmIndex() / gridConfig.getColumnCount()) * verticalGap + verticalGap;

            v.setOldLeft(childLeft);
            v.setOldTop(childTop);

            v.setCunrrentLeft(childLeft);
            v.setGetCunrrentTop(childTop);

            v.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);// 指定布置好子View的位置
        }
    }

    /**
     * On up or cancel, the helper's drag state is dropped and the event is passed to the children
     * so clicks still reach them; for every other action, ViewDragHelper decides whether to
     * intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * When Monitor does not claim the event, the helper gets it and it is consumed, so the rest of
     * the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean preValue = Monitor.onTouchEvent(this, e);
        if(!preValue){
            dragHelper.processTouchEvent(e);
            return true;
        }
        return false;
    }

    /**
     * 计算两个单元格的重叠程度，用于判断是否交换
     */
    private int overlapArea(Rect a, Rect b) {
        int left = Math.min(a.left, b.left);
        int right = Math.max(a.right, b.right);
        int top = Math.min(a.top, b.top);
        int bottom = Math.max(a.bottom, b.bottom);

        // For two rects of cell size, twice the cell size minus the width of their union is the
        // width of their overlap, and the same holds for the height, so sum is the overlap area.
        int horizontalVariance = 2 * cellWidth - (right - left);
        int verticalVariance = 2 * cellHeight - (bottom - top);

        int sum = horizontalVariance * verticalVariance;
        if (horizontalVariance < 0 || verticalVariance < 0 || sum <= 0) {
            return 0;
        }

        // The result is the overlap as a whole number of half cells, so it reaches 1 once the two
        // rects share at least half a cell. Example with a 200 by 100 cell: a shift of 100 px
        // gives 100 * 100 * 2 / 20000 = 1.
        return sum * 2 / (cellWidth * cellHeight);
    }

    /**
     * Uses the same grid formula as layoutChildren but takes cellWidth and cellHeight directly, so
     * it gives the child's target cell and not its current animated position.
     */
    private Rect getCellRect(WatchItemView view) {
        final int column = view.getmIndex() % gridConfig.getColumnCount();
        final int left = column * cellWidth + (column * horizontalGap) + horizontalGap;
        final int row = view.getmIndex() / gridConfig.getColumnCount();
        final int top = row * cellHeight + (row * verticalGap) + verticalGap;
        Rect rect = new Rect();
        rect.left = left;
        rect.right = left + cellWidth;
        rect.top = top;
        rect.bottom = top + cellHeight;
        return rect;
    }

    private Rect getCellRectAt(int left, int top) {
        Rect rect = new Rect();
        rect.left = left;
        rect.right = left + cellWidth;
        rect.top = top;
        rect.bottom = top + cellHeight;
        return rect;
    }

    private void moveItem(WatchItemView dragedView, WatchItemView cellView) {
        shiftItems(dragedView, cellView);
        animateLayout(dragedView, false);
    }

    private void shiftItems(WatchItemView dragedView, WatchItemView cellView) {
        // The target index is read before the loop, because needsShift may change the index of
        // cellView itself.
        final int dragedViewOldIndex = cellView.getmIndex();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            needsShift(((WatchItemView) getChildAt(i)), dragedView, cellView);
        }

        // When the dragged view moves forward onto the empty slot, that slot keeps its index, so
        // the dragged view takes the cell just before it. Example: dragging 1 onto the slot at 4
        // moves 2 and 3 down to 1 and 2 and puts the dragged view at 3.
        if (cellView.getType() == WatchItemView.ItemType.NULLITEM) {
            dragedView.setmIndex(dragedViewOldIndex - 1);
        } else {
            dragedView.setmIndex(dragedViewOldIndex);
        }
    }

    /**
     * Animates every visible child except view from its current translation toward its new cell
     * minus the position it was laid out at; view itself is skipped, whether it is the one being
     * dragged or the one being removed. The isMoveItem flag is true only from removeItem.
     */
    private void animateLayout(final WatchItemView view, final boolean isMoveItem) {

        final int childCount = getChildCount();

        AnimatorSet mAnimatorSet = new AnimatorSet();

        final ArrayList<Animator> animators = new ArrayList<Animator>();

        for (int i = 0; i < childCount; i++) { // 布置子View
            WatchItemView v = (WatchItemView) getChildAt(i);// 获取第i个view
            if (v.getVisibility() == View.GONE) {// 如果当前控件是隐藏状态，就不对其进行布置
                continue;
            }

            if (v != view) {
                int childWidth = v.getMeasuredWidth();
                int childHeight = v.getMeasuredHeight();
                //横向坐标计算
                int childLeft = childWidth * (v.getmIndex() % gridConfig.getColumnCount()) + (v.getmIndex() % gridConfig.getColumnCount()) * horizontalGap + horizontalGap;
                int childTop = childHeight * (v.getmIndex() / gridConfig.getColumnCount()) + (v.getmIndex() / gridConfig.getColumnCount()) * verticalGap + verticalGap;

                v.setCunrrentLeft(childLeft);
                v.setGetCunrrentTop(childTop);

                animators.add(ObjectAnimator.ofFloat(v, "translationX", new float[]{v.getTranslationX(), v.getCunrrentLeft() - v.getOldLeft()}));
                animators.add(ObjectAnimator.ofFloat(v, "translationY", new float[]{v.getTranslationY(), v.getGetCunrrentTop() - v.getOldTop()}));
            }
        }
        // The 100 ms duration matches the delay used in onViewReleased, so translations are reset
        // only after the animation has had time to finish.
        mAnimatorSet.setDuration(100);
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isMoveItem && listener != null) {
                    listener.onItemRemoved(view.getmNPMWatchItem());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.start();
    }

    /**
     * Runs once for each child, including the dragged view itself, whose index neither branch
     * changes because it is never strictly between the two bounds.
     */
    private boolean needsShift(WatchItemView view, WatchItemView dragedView, WatchItemView cellView) {
        if (dragedView.getmIndex() < cellView.getmIndex()) {
            if (view.getmIndex() == cellView.getmIndex() && cellView.getType() == WatchItemView.ItemType.NULLITEM) {
                return true;
            }
            // Forward move: children in (dragged, target] step back one cell. Example: dragging 1
            // onto 3 moves 2 and 3 to 1 and 2.
            if (view.getmIndex() > dragedView.getmIndex() && view.getmIndex() <= cellView.getmIndex()) {
                view.setmIndex(view.getmIndex() - 1);
                return true;
            }
        } else if (view.getmIndex() < dragedView.getmIndex() && view.getmIndex() >= cellView.getmIndex()) {
            // Backward move: children in [target, dragged) step forward one cell. Example:
            // dragging 3 onto 1 moves 1 and 2 to 2 and 3.
            view.setmIndex(view.getmIndex() + 1);
            return true;
        }
        return false;
    }

    /**
     * Remove the item in the view
     */
    private void removeItem(WatchItemView view) {
        // Every visible child after the removed one, the empty slot included, moves back one
        // index. The removed view is only made invisible and stays a child, so it keeps its old
        // index.
        int viewIndex = view.getmIndex();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            WatchItemView child = (WatchItemView) getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            if (child.getmIndex() > viewIndex)
                child.setmIndex(child.getmIndex() - 1);
        }

        //child 置为不可见
        view.setVisibility(View.INVISIBLE);

        animateLayout(view, true);
    }

    public void setmListener(EditWatchListFragment.OnWatchItemEditListener mListener) {
        this.listener = mListener;
    }

    /**
     * Handles the drag for WatchListEditView; only armed watch items can be captured, and the
     * swaps are decided cell by cell as the item moves.
     */
    public class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        /** ViewDragHelper事件响应，拖动状态改变 */
        public void onViewDragStateChanged(int state) {
            Log.d("state", "" + state);
        }

        @Override
        public boolean onEdgeLock(int edgeFlags) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        @Override
        public int getOrderedChildIndex(int index) {
            return index;
        }

        /**
         * A positive range lets ViewDragHelper treat horizontal and vertical motion of a child as
         * a drag.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            WatchItemView childView = ((WatchItemView) child);
            if (childView.getType() == WatchItemView.ItemType.WATCHITEM) {
                return childView.isCanDragging();
            } else {

                return false;
            }

        }

        @Override
        /** ViewDragHelper事件响应，选中View */
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The laid-out left and top of each child become both the old and the current
            // position, and animateLayout measures its translations from these baselines.
            final int childCount = getChildCount();

            //给每一个view设置初始位置
            for (int i = 0; i < childCount; i++) {
                WatchItemView v = (WatchItemView) getChildAt(i);

                v.setOldLeft(v.getLeft());
                v.setOldTop(v.getTop());

                v.setCunrrentLeft(v.getLeft());
                v.setGetCunrrentTop(v.getTop());
            }

            // bringToFront changes the order of the children but not their indices, which is why
            // placement always goes by index.
            capturedChild.bringToFront();// 提升到最前面覆盖掉其他View
        }

        @Override
        /** ViewDragHelper事件响应，拖动View位置改变 */
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            final int childCount = getChildCount();

            WatchItemView view = (WatchItemView) changedView;
            view.setCunrrentLeft(left);
            view.setGetCunrrentTop(top);
            // The dragged view is tested as a cell-sized rect at its live position, against the
            // target cell of each other child.
            Rect captured = getCellRectAt(left, top);
            //对被挡住的view进行判断
            for (int i = 0; i < childCount; i++) {
                WatchItemView child = (WatchItemView) getChildAt(i);
                if (child == changedView) {
                    continue;
                }

                // A swap is made once the overlap reaches half a cell. Indices can change inside
                // this loop, so one move event may shift more than one child.
                if (overlapArea(captured, getCellRect(child)) >= 1) {
                    moveItem(view, child);
                }
            }
        }

        /**
         * The work is delayed by 100 ms so that the shift animation can end first; the released
         * view is never settled by the helper and is put back into its cell by layoutChildren.
         */
        @Override
        /** ViewDragHelper事件响应，释放被选中的View */
        public void onViewReleased(final View releasedChild, float xvel, float yvel) {

            //扫描所有view 进行动态调整处理
            WatchListEditView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int childCount = getChildCount();
                    //返回数组对象初始化
                    ArrayList<NPMWatchItem> newItems = new ArrayList<NPMWatchItem>();
                    // Each index must lie in [0, childCount), because it is used directly as a
                    // slot in this array.
                    NPMWatchItem[] watchItems = new NPMWatchItem[childCount];

                    for (int i = 0; i < childCount; i++) {
                        WatchItemView v = (WatchItemView) getChildAt(i);// 获取第i个view

                        v.setTranslationX(0);
                        v.setTranslationY(0);

                        watchItems[v.getmIndex()] = v.getmNPMWatchItem();
                    }

                    // Entries that stay null, such as empty slots or children without an item, are
                    // dropped, so newItems holds only the real items, in index order.
                    for (NPMWatchItem item : watchItems) {
                        if (item != null)
                            newItems.add(item);
                    }

                    //设置不可拖动
                    WatchItemView dragedView = (WatchItemView) releasedChild;
                    dragedView.setmCanDragging(false);

                    // With the translations now zero, the new layout puts each child exactly on
                    // the cell given by its index.
                    layoutChildren();

                    if (listener != null)
                        listener.onItemsReordered(newItems);
                }
            }, 100L);

        }

        /**
         * Keeps the dragged cell inside the container, from the left padding up to one cell width
         * from the right edge; if the bounds cross, the right bound wins.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - cellWidth;
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Likewise vertically, from the top padding up to one cell height from the bottom
            // edge.
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - cellHeight;
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }


    }
}
