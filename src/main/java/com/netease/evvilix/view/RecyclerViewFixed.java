package com.netease.evvilix.view;

public class RecyclerViewFixed extends RecyclerViewEx {
    public interface FlingListener {
    }

    private FlingListener flingListener;

    /**
     * Replaces any earlier listener; passing null leaves none stored.
     */
    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }
}
