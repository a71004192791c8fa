/*
 * Gives the watch-list grid its sizes in pixels: four margins, a square item size of 34 dip and a
 * fixed column count of 3. Each dip value is converted through Tools.getPixelByDip with the stored
 * context.
 */
package com.netease.evvilix.watchlist.view;

import android.content.Context;

import com.netease.evvilix.common.util.Tools;

public class WatchListDimens {

	private Context context;

	private int leftDip = 10;
	private int topDip = 10;
	private int rightDip = 10;
	private int bottomDip = 24;
	
	private final int itemSizeDip = 34;
	private final int columnCount = 3;

	public WatchListDimens(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The margin getters return 0 when the context is null instead of converting.
	 */
	public int getMarginLeft() {
		if (context != null) {
			return Tools.getPixelByDip(context, leftDip);
		} else {
			return 0;
		}
	}

	public int getMarginTop() {
		if (context != null) {
			return Tools.getPixelByDip(context, topDip);
		} else {
			return 0;
		}
	}

	public int getMarginRight() {
		if (context != null) {
			return Tools.getPixelByDip(context, rightDip);
		} else {
			return 0;
		}
	}

	public int getMarginBottom() {
		if (context != null) {
			return Tools.getPixelByDip(context, bottomDip);
		} else {
			return 0;
		}
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getItemSize() {
		return Tools.getPixelByDip(context, itemSizeDip);
	}

}
