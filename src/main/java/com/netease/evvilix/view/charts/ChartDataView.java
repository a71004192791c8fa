/*
 * Abstract View base whose subclasses receive new content through updateData, with a force flag
 * whose effect each subclass decides.
 */
package com.netease.evvilix.view.charts;

import android.content.Context;
import android.view.View;

import com.sydator.common.LedeIncementalChange;

public abstract class ChartDataView extends View {
	
	static /* synthetic */ LedeIncementalChange $ledeIncementalChange;

	public ChartDataView(Context context) {
		super(context);
	}

	/**
	 * update data for view
	 */
	public abstract void updateData(Object data, boolean isForce);

}
