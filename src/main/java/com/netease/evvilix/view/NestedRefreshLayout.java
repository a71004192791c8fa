/*
 * Provides a frame layout with a pull-to-refresh header that sits above its content and is shown
 * by scrolling the layout to a negative scrollY. Vertical movement comes from its own touch
 * events, once onInterceptTouchEvent claims a vertical drag, or from a nested scrolling child
 * through onNestedPreScroll and onNestedScroll. Both paths go through dispatchScroll, which splits
 * the distance between this layout's offset and its nested scrolling parent, then updates the
 * header arrow. On release, onTouchRelease either starts a refresh, when the pull passed the
 * header height, or animates back to 0 through the scroller and computeScroll. The refresh
 * listener's owner ends a refresh with stopRefresh, and every offset change reaches the scroll
 * listener through scrollTo.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

@SuppressWarnings("ALL")
public class NestedRefreshLayout extends NestedFrameLayout {

    /**
     * The system's scaled touch slop, which a vertical drag must exceed before this layout takes
     * the gesture from its children.
     */
    private int touchSlop;
    private ScrollerCompat scroller;
    private float downX;
    private float downY;

    private LinearLayout topLayout;
    private ImageView progressImage, arrowImage;
    private View refreshView;
    private TextView refreshTimeView;
    /**
     * Records which arrow animation ran last, so each crossing of the threshold starts an
     * animation once and not on every move.
     */
    private int headerState = 0; // 0: Pull down to refresh, 1: Release to refresh.
    private int arrowDownIcon = R.drawable.icon_pulltorefresh_arrow_down;
    private int refreshIcon = R.drawable.icon_pulltorefresh_refresh;
    private Animation arrowUpAnim, arrowDownAnim;
    private Animation refreshAnim;

    private OnScrollChangeListener scrollListener;
    private int refreshHeight;
    /**
     * The raw Y of the previous move handled in onTouchEvent; Integer.MIN_VALUE marks that there
     * is none, so that move scrolls by 0.
     */
    private float lastRawY;
    /**
     * Passed as the window offset to dispatchNestedPreScroll; getScreenOffset returns this same
     * array.
     */
    private int[] screenOffset;
    private String refreshTimeText;
    /**
     * The last time given to setRefreshTime; updateHeaderState formats it again on each scroll.
     */
    private Long refreshTime;
    private boolean refreshDisabled;
    private RefreshListener refreshListener;
    private boolean interceptEnabled;

    /**
     * Set by startRefresh and cleared by stopRefresh; while true, updateHeaderState leaves the
     * header indicators alone.
     */
    private boolean refreshing;


    public interface OnScrollChangeListener {
        void onScrollChanged(int y);
    }

    public NestedRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setmOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    private void initView() {
        setNestedScrollingEnabled(true);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The header is refreshHeight tall with a top margin of minus that height, so it sits just
        // above the visible area and fully shows when scrollY reaches -refreshHeight.
        refreshHeight = Tools.getPixelByDip(getContext(), 60);
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_item, this, false);
        topLayout = (LinearLayout) refreshView.findViewById(R.id.layout_refresh_top);
        progressImage = (ImageView) refreshView.findViewById(R.id.progress);
        arrowImage = (ImageView) refreshView.findViewById(R.id.indicator);
        refreshTimeView = (TextView) refreshView.findViewById(R.id.refresh_time);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, refreshHeight);
        lp.topMargin = -refreshHeight;
        addView(refreshView, lp);
        screenOffset = new int[]{0, 0};
        scroller = ScrollerCompat.create(getContext());
        arrowDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        // Fill-after keeps the arrow at its rotated end pose once the animation finishes.
        arrowDownAnim.setFillAfter(true);
        arrowUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        arrowUpAnim.setFillAfter(true);
        refreshAnim = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate);
    }

    public void setRefreshHeaderBackground(int resId) {
        if (topLayout != null)
            topLayout.setBackgroundColor(resId);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshDisabled = !enabled;
        // When refresh is turned off while the header is partly shown, any running animation is
        // stopped and the layout snaps back to 0.
        if (refreshDisabled && getScrollY() < 0) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public View getRefreshView() {
        return refreshView;
    }

    public int[] getScreenOffset() {
        return screenOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (interceptEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scroller.abortAnimation();
                    downX = ev.getX();
                    downY = ev.getY();
                    break;


                case MotionEvent.ACTION_MOVE:
                    float deltaX = Math.abs(ev.getX() - downX);
                    float deltaY = Math.abs(ev.getY() - downY);
                    // Only a mainly vertical move beyond the touch slop is taken. downX and downY
                    // are set only on the press, so each check compares against the initial press.
                    intercept = deltaY > touchSlop && deltaY > deltaX;
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }

            // Each call that does not intercept resets lastRawY, so the first move onTouchEvent
            // handles after taking the gesture scrolls by 0 and does not jump by the distance from
            // an older gesture.
            lastRawY = intercept ? lastRawY : Integer.MIN_VALUE;
        }
        return intercept;
    }

    @TransformedDCSDK
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When Monitor.onTouchEvent returns true the event is reported as not handled; otherwise
        // the method returns true so this layout keeps getting the gesture.
        if (Monitor.onTouchEvent(this,ev)) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the nested scroll that dispatchScroll may have started before the release
                // decides between refreshing and collapsing.
                stopNestedScroll();
                onTouchRelease();
                break;

            case MotionEvent.ACTION_MOVE:
                int rawY = (int) ev.getRawY();
                // Raw screen coordinates are not affected by this layout moving. A finger moving
                // down gives lastRawY minus rawY below 0, which dispatchScroll treats as pulling
                // the header.
                int deltaY = (int) (lastRawY == Integer.MIN_VALUE ? 0 : lastRawY - rawY);
                dispatchScroll(0, deltaY, new int[]{0, 0}, true);
                lastRawY = rawY;
                break;
        }

        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only upward movement is taken before the child scrolls, so an open header collapses
        // first; whatever is added to consumed is withheld from the child.
        if (dy > 0) {
            dispatchScroll(dx, dy, consumed, true);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only downward distance the child could not use, such as when it is at its top, pulls the
        // header. The local array is used because nothing is reported back.
        if (dyUnconsumed < 0) {
            int[] tempConsumed = new int[]{0, 0};
            dispatchScroll(dxUnconsumed, dyUnconsumed, tempConsumed, true);
        }
    }

    /**
     * consumed is read and written: its y entry is subtracted as already used, and what this
     * layout and its parent take is added. With touch false the damped pull is skipped and
     * scrolling stops at 0; the calls in this class all pass true.
     */
    public void dispatchScroll(int dx, int dy, int[] consumed, boolean touch) {
        if (dy > 0) {
            int remainY = dy - consumed[1];
            // Positive dy moves this layout toward getScrollLimit first. For example, with a limit
            // of 0, scrollY -50 and remainY 80, the layout scrolls 50 and the other 30 is offered
            // to the parent.
            if (remainY <= getScrollLimit() - getScrollY()) {
                scrollBy(0, remainY);
                consumed[1] += remainY;
            } else {
                int deltaY = getScrollLimit() - getScrollY();
                scrollBy(0, deltaY);
                consumed[1] += deltaY;

                // Pass the part this layout cannot take on to the nested scrolling parent.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                int[] parentConsumed = new int[]{0, 0};
                dispatchNestedPreScroll(dx, remainY - deltaY, parentConsumed, screenOffset);
                consumed[0] += parentConsumed[0];
                consumed[1] += parentConsumed[1];
            }

            updateHeaderState();
        } else if (dy < 0) {
            // Downward movement is offered to the nested parent first, and only what it leaves
            // moves this layout.
            startNestedScroll(SCROLL_AXIS_VERTICAL);
            dispatchNestedPreScroll(dx, dy, consumed, screenOffset);

            dy -= consumed[1];
            if (refreshDisabled || !touch) {
                // Without the pull effect the offset is clamped at 0, so the header is never
                // revealed.
                if (getScrollY() + dy < 0) {
                    dy = -getScrollY();
                }
                scrollBy(0, dy);
                consumed[1] += dy;
            } else if (getScrollY() < 0) {
                // With the header already showing, movement is damped to 30 percent: dy -50
                // scrolls -15. The int cast truncates toward zero, so a dy of -3 scrolls 0.
                dy = (int) (dy * 0.3f);
                scrollBy(0, dy);
                consumed[1] += dy;
            } else {
                if (getScrollY() + dy < 0) {
                    // When a move crosses 0 from above, only the part beyond 0 is damped. For
                    // example, scrollY 20 and dy -50 give (20 - 50) * 0.3 = -9, so dy becomes -29
                    // and the layout ends at -9.
                    dy = (int) ((getScrollY() + dy) * 0.3f) - getScrollY();
                }
                scrollBy(0, dy);
                consumed[1] += dy;
            }

            updateHeaderState();
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        stopNestedScroll();
        onTouchRelease();
    }

    private void updateHeaderState() {
        // While not refreshing, the progress icon is hidden and the arrow shown. Past
        // -refreshHeight the arrow turns to the release pose, between that and 0 it turns back,
        // and at 0 or above headerState stays unchanged.
        if (!refreshing) {
            if (refreshTime != null) {
                setRefreshTime(refreshTime);
            }
            arrowImage.setVisibility(View.VISIBLE);
            progressImage.clearAnimation();
            progressImage.setVisibility(View.GONE);

            int scrollY = getScrollY();
            if (scrollY < -refreshHeight) {
                if (headerState != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(arrowUpAnim);
                    headerState = 1;
                }
            } else if (scrollY < 0) {
                if (headerState != 0) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(arrowDownAnim);
                    headerState = 0;
                }
            }
        }
    }

    /**
     * A pull past the header height starts a refresh, a shorter pull animates back to 0 over 500
     * ms, and at 0 or above nothing happens.
     */
    private void onTouchRelease() {
        int scrollY = getScrollY();
        if (scrollY < -refreshHeight) {
            initNestedScrolling();
        } else if (scrollY < 0) {
            scroller.startScroll(0, scrollY, 0, -scrollY, 500);
            invalidate();
        }
    }

    public void initNestedScrolling() {
        startRefresh(500);
    }

    public void startRefresh(int delay) {
        int scrollY = getScrollY();
        // delay is the length of the scroll to -refreshHeight from wherever the layout is. For
        // example, scrollY -90 with refreshHeight 60 scrolls 30 back to -60.
        scroller.startScroll(0, scrollY, 0, -refreshHeight - scrollY, delay);
        invalidate();

        arrowImage.setImageResource(arrowDownIcon);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        progressImage.setVisibility(View.VISIBLE);
        progressImage.startAnimation(refreshAnim);
        // The time row is hidden when no text has been set.
        if (Tools.isEmpty(refreshTimeView.getText().toString())) {
            refreshTimeView.setVisibility(View.GONE);
        } else {
            refreshTimeView.setVisibility(View.VISIBLE);
        }
        headerState = 0;
        refreshing = true;

        // The listener is called synchronously, after refreshing is already true.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void stopRefresh() {
        int scrollY = getScrollY();
        // The header animates closed over 500 ms only when it is visible; clearing refreshing lets
        // the next updateHeaderState reset the indicators.
        if (scrollY < 0) {
            scroller.startScroll(0, scrollY, 0, -scrollY, 500);
            invalidate();
        }

        refreshing = false;
    }

    public void setRefreshTimeText(String timeText) {
        refreshTimeText = timeText;
        refreshTimeView.setText(refreshTimeText);
        refreshTimeView.setVisibility(View.VISIBLE);
    }

    public void setRefreshTime(Long time) {
        // A time of 0 is ignored and the previous text stays. The text is a label and separator
        // followed by the formatted time, and the time is stored so updateHeaderState can show it
        // again.
        if (time == 0) {
            return;
        }

        refreshTimeText =
                getContext().getString(R.string.last_update_time) + "： ";
        refreshTimeText += Tools.getModifiedTimeTextNew(time);
        refreshTimeView.setText(refreshTimeText);
        this.refreshTime = time;
        refreshTimeView.setVisibility(View.VISIBLE);

    }


    public interface RefreshListener {
        void onRefresh(NestedRefreshLayout refreshLayout);
    }


    @Override
    public void computeScroll() {
        // Drives the scroller animations: each frame moves to the scroller's current Y and
        // invalidates to ask for the next frame, until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy goes through scrollTo, so the listener sees every offset change, from
        // drags and from animations.
        super.scrollTo(x, y);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(getScrollY());
        }
    }
}
