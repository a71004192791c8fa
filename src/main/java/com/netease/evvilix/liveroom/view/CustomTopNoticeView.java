/*
 * Shows a single-line marquee notice bar that slides open to 30 dp and back to 0 dp by animating
 * its own layout height, and draws a divider along its current bottom edge. showNotice drives the
 * state field: from COLLAPSED it starts the expand animator, whose listener switches to NORMAL at
 * full height and posts dismissRunnable, which calls collapse, whose listener returns to COLLAPSED
 * at 0. resetNotice cancels whatever animation or pending dismissal matches the current state and
 * snaps the height to 0. The view needs layout params, so it must already sit in a parent before
 * its height is changed.
 */
package com.netease.evvilix.liveroom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.silver.R;

public class CustomTopNoticeView extends TextView {
    /**
     * When this is set and its isNeedPatch returns true for a call, each method hands that call to
     * accessDispatch and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts COLLAPSED, so the first showNotice opens the bar.
     */
    private int state = COLLAPSED;
    /**
     * EXPANDED means the opening animation is running, NORMAL means fully open, and COLLAPSING
     * means the closing animation is running.
     */
    private final static int EXPANDED = 1;
    private final static int COLLAPSED = 0;
    private final static int NORMAL = 2;
    private final static int COLLAPSING = 3;

    /**
     * Last animated height in dp, from 0 to 30; draw uses it to place the divider.
     */
    private int currentHeight;
    private ValueAnimator expandAnimator, collapseAnimator;
    private boolean autoDismiss = true;
    private Paint dividerPaint = new Paint();
    private Path dividerPath = new Path();
    /**
     * Delay in milliseconds before the open bar collapses by itself, 15 seconds by default.
     */
    private int autoDismissDuration = 15000;
    private Context context;

    /**
     * One shared instance, so removeCallbacks can find and cancel the dismissal already queued on
     * this view.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            collapse();
        }
    };

    public CustomTopNoticeView(Context context) {
        this(context, null);
    }

    public CustomTopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setTextColor(context.getResources().getColor(R.color.top_notice_text_color));
        setBackgroundColor(context.getResources().getColor(R.color.top_notice_bg_color));
        // Raw pixels, unlike the height, which is converted from dp.
        setPadding(16, 0, 16 ,0);
        setGravity(Gravity.CENTER_VERTICAL);
        // The marquee scrolls only on a single line and only while the view is selected; a repeat
        // limit of -1 makes it scroll without end.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);

        //分割线
        dividerPaint.setColor(context.getResources().getColor(R.color.div_line_color2));
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(2);
    }

    public void showNotice(String notice){
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 550898126, new Object[]{notice})) {
            ledeIncementalChange.accessDispatch(this, 550898126, notice);
            return;
        }
        switch (state){
            case COLLAPSED:
                setText(notice);
                setSelected(true);
                expand();
                break;
            // While opening, only the text changes; the dismissal timer is posted once the
            // animation reaches full height.
            case EXPANDED:
                setText(notice);
                break;
            // Removing the queued runnable before posting keeps a single dismissal pending and
            // gives the new text the full delay.
            case NORMAL:
                setText(notice);
                if(autoDismiss){
                    removeCallbacks(dismissRunnable);
                    postDelayed(dismissRunnable, autoDismissDuration);
                }
                break;
            // resetNotice leaves the state COLLAPSED, so the nested call takes the COLLAPSED
            // branch and reopens from 0 with the new text.
            case COLLAPSING:
                resetNotice();
                showNotice(notice);
                break;
        }
    }


    /**
     * Only affects later scheduling; a dismissal already posted still runs.
     */
    public void setAutoDismiss(boolean autoDismiss){
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1183829324, new Object[]{autoDismiss})) {
            ledeIncementalChange.accessDispatch(this, -1183829324, autoDismiss);
            return;
        }
        this.autoDismiss = autoDismiss;
    }

    public int getAutoDissmissDuration() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2082217836, new Object[0])) {
            return ((Number)ledeIncementalChange.accessDispatch(this, -2082217836)).intValue();
        }
        return autoDismissDuration;
    }

    /**
     * Used the next time dismissRunnable is posted, not for one already queued.
     */
    public void setAutoDissmissDuration(int autoDissmissDuration) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1113915126, new Object[]{autoDissmissDuration})) {
            ledeIncementalChange.accessDispatch(this, 1113915126, autoDissmissDuration);
            return;
        }
        this.autoDismissDuration = autoDissmissDuration;
    }

    private void expand() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -505842223, new Object[0])) {
            ledeIncementalChange.accessDispatch(this, -505842223);
            return;
        }
        state = EXPANDED;
        // Built once and reused, so the listener is attached only once.
        if(expandAnimator == null){
            expandAnimator = ValueAnimator.ofInt(0, 30);
            expandAnimator.setDuration(300);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentHeight = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Each frame converts the dp value and reapplies the params so the parent lays
                    // the bar out again at the new height.
                    layoutParams.height = LiveRoomUtils.dpToPx(context, currentHeight);
                    setLayoutParams(layoutParams);
                    // A run that finishes ends on exactly 30; if it is cancelled first, NORMAL is
                    // never reached and no timer is posted.
                    if(currentHeight == 30){
                        state = NORMAL;
                        if(autoDismiss){
                            postDelayed(dismissRunnable, autoDismissDuration);
                        }
                    }
                }

            });
        }

        expandAnimator.start();
    }

    private void collapse(){
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -483678593, new Object[0])) {
            ledeIncementalChange.accessDispatch(this, -483678593);
            return;
        }
        // Reached only through dismissRunnable.
        state = COLLAPSING;
        if(collapseAnimator == null){
            collapseAnimator = ValueAnimator.ofInt(30, 0);
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentHeight = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = LiveRoomUtils.dpToPx(context, currentHeight);
                    setLayoutParams(layoutParams);
                    if(currentHeight == 0){
                        state = COLLAPSED;
                    }
                }
            });
        }

        collapseAnimator.start();
    }


    @Override
    public void draw(Canvas canvas) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1665133574, new Object[]{canvas})) {
            ledeIncementalChange.accessDispatch(this, -1665133574, canvas);
            return;
        }
        super.draw(canvas);
        // Without the reset, each frame would add another segment to the path.
        dividerPath.reset();
        dividerPath.moveTo(0, LiveRoomUtils.dpToPx(context, currentHeight));
        dividerPath.lineTo(getWidth(), LiveRoomUtils.dpToPx(context, currentHeight));
        canvas.drawPath(dividerPath, dividerPaint);
    }

    public void resetNotice() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 585327656, new Object[0])) {
            ledeIncementalChange.accessDispatch(this, 585327656);
            return;
        }
        switch (state){
            // Stops the opening animation and removes any dismissal that may already be queued.
            case EXPANDED:
                if(expandAnimator != null){
                    expandAnimator.cancel();
                }
                removeCallbacks(dismissRunnable);
                break;
            case NORMAL:
                removeCallbacks(dismissRunnable);
                break;
            // The dismissal has already fired to get here, so only the animation needs cancelling.
            case COLLAPSING:
                if(collapseAnimator != null){
                    collapseAnimator.cancel();
                }
                break;
            // Nothing to undo, so the layout is left untouched.
            case COLLAPSED:
                return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = LiveRoomUtils.dpToPx(context, 0);
        setLayoutParams(layoutParams);
        state = COLLAPSED;
    }
}
