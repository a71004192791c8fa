package com.netease.evvilix.mine.finacingdetail.presenter;

import android.view.View;

/**
 * What the financing detail screen asks of its presenter: build the tab pages, hand them to the
 * view, and pass a click on to the page at the given index.
 */
public interface FinancingDetailHandler {

    void start();

    void showFragments();

    void dispatchClick(int i, View v);
}
