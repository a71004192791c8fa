/*
 * Shows a countdown as two-digit hour, minute and second fields inflated from a layout, driven by
 * a CountDownTicker that fires once a second. setPublishTimes takes a duration in seconds,
 * restarts the ticker and calls the callback's onStart. Each tick stores remainingTime, passes the
 * milliseconds to CountDownTimeUtil.calculateDifference and copies its hour, minute and second
 * into the text views. On finish it does the same with 0 and then calls onFinish2. Detaching
 * cancels the ticker but keeps it, and the next attach starts a replacement from remainingTime, so
 * time spent detached is not counted.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.util.CountDownTimeUtil;
import com.netease.silver.R;

public class HomePageCountDownView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private TextView hourText, minuteText, secondText;
    private CountDownCallback countDownCallBack;
    /**
     * Supplies the shown values. It must receive a time through calculateDifference before
     * updateTimeViews reads it.
     */
    private CountDownTimeUtil timeUtil;
    /**
     * Duration in milliseconds from the last setPublishTimes call, not a clock time.
     */
    private long publishTime = 0l;
    /**
     * The ticker now counting. It is null before the first start, after cancelCountDown and after
     * it finishes. A detached view keeps its cancelled ticker here, which tells onAttachedToWindow
     * that a resume is due.
     */
    private CountDownTicker countDownTicker;
    /**
     * Milliseconds left as of the latest tick. It starts equal to publishTime and is the starting
     * point when a ticker is rebuilt on attach.
     */
    private long remainingTime = 0l;
    /**
     * Starts true, so an attach that comes before any detach does not restart the ticker.
     */
    private boolean attached = true;


    /**
     * Notified when setPublishTimes starts a countdown and when a ticker reaches its end; a resume
     * on attach does not call onStart.
     */
    public interface CountDownCallback {
        void onFinish2();

        void onStart();
    }

    public HomePageCountDownView(Context context) {
        super(context);
        initViews();
    }

    public HomePageCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }


        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this LinearLayout itself, so the three fields looked up below are among
        // its children.
        inflater.inflate(R.layout.layout_count_down_view, this);
        this.hourText = (TextView) findViewById(R.id.tv_time1);
        this.minuteText = (TextView) findViewById(R.id.tv_time2);
        this.secondText = (TextView) findViewById(R.id.tv_time3);
        timeUtil = new CountDownTimeUtil();
    }

    /**
     * 设置时间
     */
    private void updateTimeViews(long time) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 160461793, new Object[]{Long.valueOf(time)})) {
            $ledeIncementalChange.accessDispatch(this, 160461793, Long.valueOf(time));
            return;
        }


        // The time argument is not read. The values come from timeUtil, so calculateDifference
        // must run first, as both onTick and onFinish do.
        hourText.setText(formatTwoDigits(timeUtil.getHour()));
        minuteText.setText(formatTwoDigits(timeUtil.getMinute()));
        secondText.setText(formatTwoDigits(timeUtil.getSecond()));
    }

    public String getPublishTimes() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -636012756, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -636012756);
        }


        // Returns milliseconds, so after setPublishTimes("90") this gives "90000", not the seconds
        // that were passed in.
        return String.valueOf(this.publishTime);
    }

    /**
     * 初始化时间
     *
     * @param publishTimes 秒
     */
    public void setPublishTimes(String publishTimes) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -110222646, new Object[]{publishTimes})) {
            $ledeIncementalChange.accessDispatch(this, -110222646, publishTimes);
            return;
        }


        // Empty input, as judged by Tools.isEmpty, leaves any running countdown as it is. A
        // non-numeric string makes Long.parseLong throw NumberFormatException before any field
        // changes.
        if (!Tools.isEmpty(publishTimes)) {
            // Seconds to milliseconds: 90 becomes 90000.
            this.publishTime = Long.parseLong(publishTimes) * 1000;
            // Cancelling first keeps two tickers from writing to the same views.
            if (countDownTicker != null) countDownTicker.cancel();
            remainingTime = publishTime;
            // A 1000 ms interval gives one onTick per second.
            countDownTicker = new CountDownTicker(publishTime, 1000l);
            countDownTicker.start();
            if (countDownCallBack != null) {
                countDownCallBack.onStart();
            }
        }
    }

    public void cancelCountDown() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1983604863, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1983604863);
            return;
        }


        if (countDownTicker != null) {
            countDownTicker.cancel();
            // CountDownTimer.cancel does not run onFinish, so onFinish2 is not called and the
            // fields keep their last values. Clearing the field also stops a later attach from
            // resuming.
            countDownTicker = null;
        }
    }

    /**
     * 输出两位数
     */
    private String formatTwoDigits(int time) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1367141092, new Object[]{Integer.valueOf(time)})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1367141092, Integer.valueOf(time));
        }


        // Pads single digits: 5 gives 05 and 12 stays 12.
        return time < 10 ? "0" + time : ("" + time);
    }

    /**
     * @return the countDownCallBack
     */
    public CountDownCallback getCountDownCallBack() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1827407068, new Object[0])) {
            return (CountDownCallback) $ledeIncementalChange.accessDispatch(this, 1827407068);
        }


        return countDownCallBack;
    }

    /**
     * @param countDownCallBack the countDownCallBack to set
     */
    public void setCountDownCallBack(CountDownCallback countDownCallBack) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1615938294, new Object[]{countDownCallBack})) {
            $ledeIncementalChange.accessDispatch(this, -1615938294, countDownCallBack);
            return;
        }


        this.countDownCallBack = countDownCallBack;
    }

    @Override
    protected void onAttachedToWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626033557, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1626033557);
            return;
        }


        super.onAttachedToWindow();
        // Acts only after a detach, and only if the countdown was not finished or cancelled in the
        // meantime. onStart is not called again for the resumed ticker.
        if (countDownTicker != null && !attached) {
            // A ticker stopped by a detach is replaced by one that resumes from the remaining time.
            countDownTicker.cancel();
            countDownTicker = new CountDownTicker(remainingTime, 1000l);
            countDownTicker.start();
        }
        // Set after the check, so the runnables posted by onTick no longer cancel the new ticker.
        attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 949399698, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 949399698);
            return;
        }


        super.onDetachedFromWindow();
        // Sets the flag and stops the ticker; it is kept so that a later attach resumes it.
        attached = false;
        if (countDownTicker != null) countDownTicker.cancel();
    }

    // Lets a patch call the overridden super methods
    public Object _access$super(Object o, int i, Object[] os) {
        // Ids match those the attach and detach overrides pass to isNeedPatch; any other id
        // returns null without calling anything.
        if (i == 1626033557) {
            super.onAttachedToWindow();
        } else if (i == 949399698) {
            super.onDetachedFromWindow();
        }
        return null;
    }

    /**
     * An inner class, so its callbacks work directly on the view's remainingTime, timeUtil,
     * countDownTicker and countDownCallBack.
     */
    class CountDownTicker extends CountDownTimer {
        static LedeIncementalChange $ledeIncementalChange;

        public CountDownTicker(long millisInFuture,
                               long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 195948249, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 195948249);
                return;
            }


            // Clears the field only if this is still the current ticker, so a replaced ticker
            // cannot null out its successor.
            if (countDownTicker == this) countDownTicker = null;
            // Zero is passed before the views refresh, so the fields show timeUtil's values for no
            // time left before onFinish2 runs.
            timeUtil.calculateDifference(0L);
            // 刷新控件
            updateTimeViews(0L);
            if (countDownCallBack != null) {
                countDownCallBack.onFinish2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -154998655, new Object[]{Long.valueOf(millisUntilFinished)})) {
                $ledeIncementalChange.accessDispatch(this, -154998655, Long.valueOf(millisUntilFinished));
                return;
            }


            // Saved first, so a detach during this tick still resumes from the newest value.
            remainingTime = millisUntilFinished;
            // Runs later on the view's queue. If the view has been detached by then, this ticker is
            // cancelled; a later attach resumes from the remaining time.
            HomePageCountDownView.this.post(new Runnable() {
                @Override
                public void run() {
                    // If onDetachedFromWindow has already cancelled this ticker, cancelling it
                    // again here has no further effect.
                    if (!attached) {
                        CountDownTicker.this.cancel();
                    }
                }
            });
            // The views are refreshed on this tick directly, whether or not the view is still
            // attached.
            timeUtil.calculateDifference(millisUntilFinished);
            // 刷新控件
            updateTimeViews(millisUntilFinished);
        }

    }

}
