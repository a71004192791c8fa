/*
 * A text tile for the watch-list editor that carries one watch item, an index and old and current
 * left and top positions, all set and read by its caller. Its type selects a fixed style, either a
 * data tile or an empty tile with its own grey hint text. Turning dragging on or off restyles and
 * scales a data tile and sets the static intercept flag of WatchlistCoordinatorLayout, which is
 * shared by every layout of that class.
 */
package com.netease.evvilix.watchlist.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.evvilix.model.NPMWatchItem;
import com.netease.silver.R;

public class WatchItemView extends TextView {


	private int oldLeft;
	private int oldTop;

	private int currentLeft;
	private int currentTop;

	/**
	 * Stays -1 until setmIndex is called.
	 */
	private int index = -1;

	private NPMWatchItem watchItem;

	private boolean canDragging = false;

	/**
	 * The constructor does not style the default type; the look changes only once setType runs
	 * applyTypeStyle.
	 */
	private ItemType type = ItemType.WATCHITEM;

	public enum ItemType {
		WATCHITEM, // 可显示数据图标
		NULLITEM
		// 空白图标
	}

	public enum ItemState {
		SELECTED, RELEASE
	}

	public WatchItemView(Context context) {
		super(context);
	}

	public boolean isCanDragging() {
		return canDragging;
	}

	/**
	 * The flag is stored for every type, but only data tiles change their background and scale and
	 * set the layout's intercept flag.
	 */
	public void setmCanDragging(boolean canDragging) {
		this.canDragging = canDragging;
		if(type == ItemType.WATCHITEM){
			if(canDragging){
				WatchlistCoordinatorLayout.setIntercept(true);
				this.setBackgroundResource(R.drawable.edit_watchlist_item_selected);
				animateScale(ItemState.SELECTED);
			}else {
				WatchlistCoordinatorLayout.setIntercept(false);
				this.setBackgroundResource(R.drawable.edit_watchlist_item_view);
				animateScale(ItemState.RELEASE);
			}
		}
	}

	public ItemType getType() {
		return type;
	}

	public void setType(ItemType type) {
		this.type = type;
		applyTypeStyle();
	}

	@SuppressWarnings("deprecation")
	private void applyTypeStyle() {
		switch (type) {
		case WATCHITEM:
			// A data tile sets no text here and keeps whatever text it already has.
			this.setGravity(Gravity.CENTER);
			this.setTextColor(getContext().getResources().getColor(R.color.black));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
			this.setSingleLine();
			this.setEllipsize(TextUtils.TruncateAt.END);
			this.setBackgroundResource(R.drawable.edit_watchlist_item_view);
			break;
		case NULLITEM:
			this.setText("首页默认显示\n前5个交易品");
			this.setGravity(Gravity.CENTER);
			
			this.setTextColor(getContext().getResources().getColor(R.color.color_reply_text_grey));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
			this.setBackgroundResource(R.drawable.edit_watchlist_null_item);
			break;

		default:
			break;
		}
	}

	/**
	 * 选中或释放时的缩放动画
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void animateScale(ItemState state) {
		// Both states run a 100 ms scale, up to 1.1 when selected and back to 1.0 on release. On
		// API 16 and up, withLayer draws the view on a hardware layer for the animation; older
		// versions skip that call because they lack it.
		switch (state) {
		case SELECTED:
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withLayer().start();
			} else {
				animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
			}
			break;
		case RELEASE:
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).withLayer().start();
			} else{
				animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
			}
			break;

		default:
			break;
		}
	}

	public int getOldLeft() {
		return oldLeft;
	}

	public void setOldLeft(int oldLeft) {
		this.oldLeft = oldLeft;
	}

	public int getOldTop() {
		return oldTop;
	}

	public void setOldTop(int oldTop) {
		this.oldTop = oldTop;
	}

	public int getCunrrentLeft() {
		return currentLeft;
	}

	public void setCunrrentLeft(int currentLeft) {
		this.currentLeft = currentLeft;
	}

	public int getGetCunrrentTop() {
		return currentTop;
	}

	public void setGetCunrrentTop(int currentTop) {
		this.currentTop = currentTop;
	}

	public int getmIndex() {
		return index;
	}

	public void setmIndex(int index) {
		this.index = index;
	}

	public NPMWatchItem getmNPMWatchItem() {
		return watchItem;
	}

	public void setmNPMWatchItem(NPMWatchItem watchItem) {
		this.watchItem = watchItem;
	}

}
