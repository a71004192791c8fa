/*
 * A ViewPager whose paging can be switched on and off with setScrollable; it starts off, since the
 * flag defaults to false. While it is off, both onTouchEvent and onInterceptTouchEvent return
 * false, so touches pass to other views. onTouchEvent also follows raw touch coordinates from down
 * through move and asks parents not to intercept a move that is more horizontal than vertical; up
 * or cancel lifts that request.
 */
package com.netease.evvilix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

public class TradeViewPager extends ViewPager {
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * 上次接触位置
	 */
	private int lastRawY;

	/**
	 * Last raw Y coordinate of the touch; lastRawY holds the last raw X coordinate, as set in
	 * onTouchEvent.
	 */
	private int lastY;
	/**
	 * 是否可滚动
	 */
	private boolean scrollable;

	public TradeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TradeViewPager(Context context) {
		super(context);
	}


	@Override
	@SuppressLint("ClickableViewAccessibility")
	@TransformedDCSDK
	public boolean onTouchEvent(MotionEvent event) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1447998406, new Object[] { event })) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1447998406, new Object[] { event });
		}

		// When Monitor.onTouchEvent returns true, the event is left unhandled and no tracking or
		// paging happens.
		if (Monitor.onTouchEvent(this, event)) {
			return false;
		}

		// currentY takes the raw Y coordinate and currentRawY the raw X coordinate, both on
		// screen.
		int currentY = (int) event.getRawY();
		int currentRawY = (int) event.getRawX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = currentY;
				lastRawY = currentRawY;
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: a move of 3 px vertical and 10 px horizontal is mostly horizontal, so
				// parents are told not to intercept the rest of the gesture.
				if (Math.abs(currentY - lastY) < Math.abs(currentRawY - lastRawY)) {
					requestDisallowInterceptTouchEvent(true);
				}
				lastY = currentY;
				lastRawY = currentRawY;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Ending the gesture lets parents intercept touches again.
				requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Tracking above runs even when scrolling is off, but only a scrollable pager passes the
		// event to ViewPager's paging.
		return scrollable ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -407533570, new Object[] { event })) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -407533570, new Object[] { event });
		}

		// When scrolling is off, the pager never takes touches from its children.
		return scrollable ? super.onInterceptTouchEvent(event) : false;
	}

	/**
	 * 设置是否可滚动
	 */
	public void setScrollable(boolean scrollable) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 798772516, new Object[] { scrollable })) {
			$ledeIncementalChange.accessDispatch(this, 798772516, new Object[] { scrollable });
			return;
		}

		this.scrollable = scrollable;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1389530587, new Object[] {w, h, oldw, oldh })) {
			$ledeIncementalChange.accessDispatch(this, 1389530587, new Object[] { w, h, oldw, oldh });
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	// 补丁通过此入口调用父类方法
	public Object _access$super(Object target, int methodId, Object[] args) {
		// Maps each method id to the matching ViewPager call so code reached through
		// $ledeIncementalChange can reach the superclass; the two touch results are boxed as
		// Boolean, and onSizeChanged and unknown ids return null.
		if (methodId == -1447998406) {
			return new Boolean(super.onTouchEvent((MotionEvent) args[0]));
		} else if (methodId == -407533570) {
			return new Boolean(super.onInterceptTouchEvent((MotionEvent) args[0]));
		} else if (methodId == 1389530587) {
			super.onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
					((Number) args[2]).intValue(), ((Number) args[3]).intValue());
		}
		return null;
	}
}
