package com.netease.ntespmmvp.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A model that reports its results to the callbacks registered with it.
 */
public class BaseModel<C> {

    /**
     * Copy-on-write, so a callback may add or remove callbacks while the model is notifying.
     */
    private final CopyOnWriteArrayList<C> callBacks = new CopyOnWriteArrayList<>();

    public void addCallBack(C callBack) {
        callBacks.addIfAbsent(callBack);
    }

    public void removeCallBack(C callBack) {
        callBacks.remove(callBack);
    }

    /**
     * The callbacks in the order they were added; never null.
     */
    protected List<C> getCallBacks() {
        return callBacks;
    }
}
