/*
 * A ViewPager that asks its parents not to intercept the touch while a drag moves more vertically
 * than horizontally, and lifts that request on up or cancel. Paging itself is left to ViewPager,
 * which receives every event.
 */
package com.netease.evvilix.watchlist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WatchListViewPager extends ViewPager {

	private int downX;
	private int downY;

	public WatchListViewPager(Context context) {
		super(context);
	}

	public WatchListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isIntercept = false;

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			requestDisallowInterceptTouchEvent(isIntercept);
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are measured from the previous event, since the stored point moves on each
			// move, so direction is judged step by step rather than from the first touch.
			int xMove = x - downX;
			int yMove = y - downY;
			// mostly vertical movement: keep the parent from intercepting
			if (Math.abs(xMove) < Math.abs(yMove)) {
				isIntercept = true;
				requestDisallowInterceptTouchEvent(isIntercept);
			}
			downX = x;
			downY = y;
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

}
