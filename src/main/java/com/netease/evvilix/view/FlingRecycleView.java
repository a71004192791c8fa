/*
 * Extends RecyclerView only to store a FlingListener, an interface with no methods, set through
 * setFlingListener; nothing here reads the stored listener.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FlingRecycleView extends RecyclerView{
	
	private FlingListener listener;
	
	protected FlingRecycleView(){
		super(null);
	}
	
	public FlingRecycleView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public interface FlingListener{
	}
	
	public void setFlingListener(FlingListener l){
		listener = l;
	}

}
