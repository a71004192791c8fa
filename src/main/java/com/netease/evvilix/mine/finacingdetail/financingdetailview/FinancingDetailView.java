/*
 * Lets the presenter hand the list of pages to the screen that shows them.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FinancingDetailView {

    void setFragments(List<Fragment> fragments);
}
