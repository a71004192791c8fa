/*
 * Adds to RecyclerViewEx a settable FlingListener field; the listener interface declares no
 * methods.
 */
package com.netease.evvilix.view;

import android.content.Context;

public class RecyclerViewFixed extends RecyclerViewEx {
    public interface FlingListener {
    }

    private FlingListener flingListener;

    public RecyclerViewFixed(Context context) {
        super(context);
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }
}
