/*
 * Vertical LinearLayout that puts its own pull-to-refresh header at child index 0, hidden by a
 * negative top margin equal to its height, with the caller's content after it. A drag starts only
 * when the content cannot scroll further up. Moves then shift the header margin by half the finger
 * distance and update a state that drives the header's text and icons. Releasing past the header
 * height calls startRefresh, which notifies the listener, and the caller ends the refresh with
 * finishRefresh. An optional timer repeats refreshes while idle; it is paused on detach and
 * resumed on attach.
 */
package com.netease.evvilix.view.pulltorefresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新容器: 布局里把列表/内容作为唯一子视图放进来, 顶部的刷新头由本类自己加上.
 * 内容已在顶部时向下拖动拉出刷新头; 拉过头部高度松手即进入刷新并通知 RefreshListener,
 * 调用方数据回来后调用 finishRefresh/finishRefreshing 收起.
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    /** Header hidden, nothing happening. */
    public static final int STATE_DONE = 0;
    /** Pulled, but not far enough: letting go springs back. */
    public static final int STATE_PULL_TO_REFRESH = 1;
    /** Pulled past the header height: letting go refreshes. */
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    /** The finger moves the header by half its own distance. */
    private static final float PULL_RATIO = 0.5f;

    private View header;
    private ImageView indicatorView;
    private ProgressBar progressView;
    private TextView statusText;
    private TextView timeText;
    private int headerHeight;
    private int touchSlop;

    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private int state = STATE_DONE;
    private float downY;
    private boolean dragging;
    /**
     * Auto-refresh period in seconds; zero or less means none. It is kept across detaching so
     * onAttachedToWindow can restart the timer.
     */
    private int autoRefreshSeconds;
    /**
     * Keeps rescheduling while a period is set but only starts a refresh from STATE_DONE, so a
     * tick during a pull or an unfinished refresh is skipped rather than restarting it.
     */
    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (autoRefreshSeconds > 0) {
                if (state == STATE_DONE) {
                    startRefresh();
                }
                postDelayed(this, autoRefreshSeconds * 1000L);
            }
        }
    };

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This height is both the hidden offset and the pull offset needed to reach
        // release-to-refresh.
        headerHeight = dip(60);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        indicatorView = new ImageView(context);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        statusText = new TextView(context);
        timeText = new TextView(context);
        timeText.setVisibility(GONE);
        texts.addView(statusText);
        texts.addView(timeText);
        headerLayout.addView(indicatorView, new LayoutParams(dip(24), dip(24)));
        headerLayout.addView(progressView, new LayoutParams(dip(24), dip(24)));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dip(10);
        headerLayout.addView(texts, textParams);
        header = headerLayout;
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin of minus its height pushes the header above the view's top; setHeaderOffset
        // later moves it by changing only this margin.
        headerParams.topMargin = -headerHeight;
        // Index 0 keeps the header first, and children from the layout file are added after it,
        // which is why contentCanScrollUp reads child 1.
        addView(header, 0, headerParams);
        updateHeader();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setRefreshTime(long time) {
        if (time <= 0) {
            timeText.setVisibility(GONE);
            return;
        }
        timeText.setText("最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        timeText.setVisibility(VISIBLE);
    }

    public void setProgressViewResid(int resId) {
        progressView.setIndeterminateDrawable(getResources().getDrawable(resId));
    }

    public void setRefreshIndicatorResid(int resId) {
        indicatorView.setImageResource(resId);
    }

    public void setRefreshTextColor(int colorResId) {
        int color = getResources().getColor(colorResId);
        statusText.setTextColor(color);
        timeText.setTextColor(color);
    }

    /**
     * Refreshes every given number of seconds while attached; 0 stops it.
     */
    public void autoRefresh(int seconds) {
        // Any pending tick is removed first, so calling again replaces the period rather than
        // running two timers.
        removeCallbacks(autoRefreshTask);
        autoRefreshSeconds = seconds;
        if (seconds > 0) {
            // The first refresh comes after one full period, not at once.
            postDelayed(autoRefreshTask, seconds * 1000L);
        }
    }

    /** Shows the header in its refreshing state and asks the listener for data. */
    public void startRefresh() {
        // Offset headerHeight gives a top margin of 0, leaving the header fully shown while the
        // listener works. This runs even when a refresh is already going; triggerRefresh is the
        // guarded entry point.
        setState(STATE_REFRESHING);
        setHeaderOffset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void triggerRefresh() {
        if (state != STATE_REFRESHING) {
            startRefresh();
        }
    }

    public void finishRefresh() {
        setState(STATE_DONE);
        setHeaderOffset(0);
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public int getState() {
        return state;
    }

    /**
     * The state a pull of the given header offset leads to: past the header height it is
     * release-to-refresh, above zero pull-to-refresh, else done. A running refresh stays.
     */
    int stateForPull(int offset) {
        if (state == STATE_REFRESHING) {
            return STATE_REFRESHING;
        }
        // With headerHeight 180px (60dp at density 3), offset 200 gives release-to-refresh, 90
        // gives pull-to-refresh and -10 gives done.
        if (offset >= headerHeight) {
            return STATE_RELEASE_TO_REFRESH;
        }
        return offset > 0 ? STATE_PULL_TO_REFRESH : STATE_DONE;
    }

    /** Applies a pull: follows the finger, then on release refreshes or springs back. */
    void onPull(int offset, boolean released) {
        // Pulls during a refresh change nothing, so the header stays pinned open.
        if (state == STATE_REFRESHING) {
            return;
        }
        if (!released) {
            setState(stateForPull(offset));
            // Negative offsets, from dragging back above the start point, are clamped to 0, so the
            // header never goes above its hidden position.
            setHeaderOffset(Math.max(offset, 0));
        } else if (stateForPull(offset) == STATE_RELEASE_TO_REFRESH) {
            startRefresh();
        } else {
            finishRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled or already refreshing, the view never takes the gesture and the content
        // scrolls normally.
        if (!refreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag starts only once the finger has moved down more than the touch slop and
                // the content is at its top. downY is reset here, so the pull is measured from
                // this point rather than from the original touch.
                if (dy > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
        }
        // Returning true takes the rest of the gesture from the content, so later events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Half the finger distance becomes the offset: moving 240px down yields an offset of 120.
        int offset = (int) ((event.getY() - downY) * PULL_RATIO);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onPull(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onPull(offset, true);
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoRefreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefreshSeconds > 0) {
            autoRefresh(autoRefreshSeconds);
        }
    }

    private boolean contentCanScrollUp() {
        // Child 0 is the header, so the content is child 1; with no content the view counts as at
        // its top and a pull can start.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content != null && ViewCompat.canScrollVertically(content, -1);
    }

    private void setState(int newState) {
        // Same-state calls skip the header rebuild, so repeated move events in one state don't
        // reset texts and rotation.
        if (state != newState) {
            state = newState;
            updateHeader();
        }
    }

    private void setHeaderOffset(int offset) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // Offset 0 gives margin -headerHeight (hidden) and offset headerHeight gives margin 0
        // (fully shown); larger offsets push header and content further down.
        params.topMargin = offset - headerHeight;
        header.setLayoutParams(params);
    }

    private void updateHeader() {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                indicatorView.setVisibility(VISIBLE);
                // The indicator turns 180 degrees to show that releasing now refreshes; the other
                // non-refreshing states turn it back to 0.
                indicatorView.setRotation(180);
                progressView.setVisibility(GONE);
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                indicatorView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                break;
            default:
                statusText.setText("下拉刷新");
                indicatorView.setVisibility(VISIBLE);
                indicatorView.setRotation(0);
                progressView.setVisibility(GONE);
                break;
        }
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
