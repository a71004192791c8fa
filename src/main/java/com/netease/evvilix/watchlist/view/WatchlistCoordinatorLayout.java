/*
 * A CoordinatorLayout that reports a long press to a listener when a touch keeps moving more than
 * 500 ms after going down while the static intercept flag is set. WatchItemView sets that flag as
 * dragging starts and ends, and because it is static, every instance shares it. The result of
 * interception is always left to the superclass.
 */
package com.netease.evvilix.watchlist.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WatchlistCoordinatorLayout extends
		CoordinatorLayout {
	private OnLongPressListener longTouchListener;
	private long downTime = -1;
	private long elapsedTime = -1;
	private MotionEvent lastEvent = null;
	private static boolean intercept = false;

	public interface OnLongPressListener {
		public void onLongPress();
	}

	public WatchlistCoordinatorLayout(Context context) {
		super(context);
	}

	public WatchlistCoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);

		// a move more than 500 ms after down while intercepting counts as a long press
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
			// Keeps its own copy of the down event, recycling the earlier copy, so the copy stays
			// valid after this call returns.
			if (lastEvent != null) lastEvent.recycle();
			lastEvent = MotionEvent.obtain(ev);
		} else if (action == MotionEvent.ACTION_UP) {
			downTime = -1;
			elapsedTime = -1;
		} else if (action == MotionEvent.ACTION_MOVE) {
			elapsedTime = System.currentTimeMillis() - downTime;
			// Because downTime is not reset here, every later move of the same touch calls
			// onLongPress again, each time passing the saved down event, recast as a cancel, to
			// the superclass.
			if (elapsedTime > 500 && intercept) {
				if (longTouchListener != null) {
					longTouchListener.onLongPress();
					lastEvent.setAction(MotionEvent.ACTION_CANCEL);
					super.onInterceptTouchEvent(lastEvent);
				}
			}
		} else {
			downTime = -1;
			elapsedTime = -1;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setmOnlongTouchListener(OnLongPressListener longTouchListener) {
		this.longTouchListener = longTouchListener;
	}

	public static void setIntercept(boolean intercept) {
		WatchlistCoordinatorLayout.intercept = intercept;
	}

}
