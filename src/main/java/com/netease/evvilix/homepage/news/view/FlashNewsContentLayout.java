/*
 * Makes flings of the FlashNewsRecyclerView child scroll this NestedRefreshLayout too. After
 * inflation it installs a FlingListener whose two callbacks send a scroll distance through the
 * layout's own scroll dispatch and return the vertical amount consumed. computePreScroll handles
 * only positive distances. computePostScroll handles only negative ones and first offers them to
 * the nested scrolling parent. Measuring is left to the superclass.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.NestedRefreshLayout;
import com.netease.silver.R;

public class FlashNewsContentLayout extends NestedRefreshLayout {
	// Hot-patch hook; when set, patched methods are dispatched through it.
	static LedeIncementalChange $ledeIncementalChange;
	private FlashNewsRecyclerView recyclerView;

	public FlashNewsContentLayout(Context context) {
		super(context);
	}

	public FlashNewsContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashNewsContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -436676516, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -436676516);
			return;
		}
		super.onFinishInflate();
		// The inflated layout must contain a recycler_view of type FlashNewsRecyclerView;
		// otherwise the cast fails, or the listener call hits null.
		recyclerView = (FlashNewsRecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setFlingListener(new FlashNewsRecyclerView.FlingListener() {
			@Override
			public int computePreScroll(int distance) {
				// A distance of zero or less consumes nothing and returns 0. Otherwise the result
				// is consumed[1], the vertical part recorded during dispatchScroll.
				if (distance > 0) {
					int[] consumed = new int[] {0, 0};
					dispatchScroll(0, distance, consumed, false);
					return consumed[1];
				}
				return 0;
			}

			@Override
			public int computePostScroll(int distance) {
				if (distance < 0) {
					int[] consumed = new int[] {0, 0};
					// The parent's pre-scroll runs first and writes into the same consumed array
					// that dispatchScroll then receives.
					dispatchNestedPreScroll(0, distance, consumed, getScreenOffset());
					dispatchScroll(0, distance, consumed, false);
					return consumed[1];
				}
				return 0;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -407533570, new Object[]{ev})) {
			return (boolean) $ledeIncementalChange.accessDispatch(this, -407533570, ev);
		}

		// Touch events are never intercepted here.
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 650865254, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)})) {
			$ledeIncementalChange.accessDispatch(this, 650865254, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// Lets a hot patch call the superclass implementations of overridden methods.
	@Override
	public Object _access$super(Object target, int methodId, Object[] args) {
		Boolean result;
		// The touch-intercept id returns the superclass result boxed; the other two ids run their
		// superclass method and return null.
		if (methodId == -436676516) {
			super.onFinishInflate();
			result = null;
		} else if (methodId == -407533570) {
			result = new Boolean(super.onInterceptTouchEvent((MotionEvent) args[0]));
		} else if (methodId == 650865254) {
			super.onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
			result = null;
		} else {
			result = null;
		}
		return result;
	}

}
