/*
 * Process-wide singleton that builds the fragment list for a tab id: "njs" yields two fragments,
 * "pmec" yields one, and "sge" or any other id yields an empty list. The same ArrayList is reused
 * and cleared on every createFragments call, so a list returned earlier changes when the method
 * runs again. reset drops that list so the next call allocates a new one. Each method first asks
 * the static $ledeIncementalChange hook whether to route the call to accessDispatch instead of
 * running its own body.
 */
package com.netease.evvilix.mine.finacingdetail.fragment.factory;

import android.support.v4.app.Fragment;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.mine.finacingdetail.fragment.FinancingBaseFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.MyFinancingDetailFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.MyWareDetailFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.OverDueFundFragment;

import java.util.ArrayList;

public class FinancingTabs {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FinancingTabs instance = null;

    private FinancingTabs() {
    }

    public static FinancingTabs getInstance() {
        // When the hook reports a patch for this method id, the dispatched result is returned in
        // place of the normal lookup.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch((Object) null, 1688830070, new Object[0])) {
            return (FinancingTabs) $ledeIncementalChange.accessDispatch((Object) null, 1688830070);
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (FinancingTabs.class) {
                if (instance == null) {
                    instance = new FinancingTabs();
                }
            }
        }
        return instance;
    }

    /**
     * Shared across calls; null before the first createFragments and again after reset.
     */
    private ArrayList<Fragment> fragments = null;

    public ArrayList<Fragment> createFragments(String tabId, FinancingBaseFragment.TabListener tabListener) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 148953208, new Object[]{tabId, tabListener})) {
            return (ArrayList<Fragment>) $ledeIncementalChange.accessDispatch(this, 148953208, tabId, tabListener);
        }
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        // Because the same object is returned each time, clearing also empties any list a caller
        // kept from an earlier call.
        fragments.clear();
        // The literal is on the left, so a null tabId fails every comparison and yields an empty
        // list rather than throwing.
        if ("njs".equals(tabId)) {
            MyFinancingDetailFragment myDetail = new MyFinancingDetailFragment();
            fragments.add(myDetail);
            fragments.add(new MyWareDetailFragment());
        } else if("sge".equals(tabId)) {
            // no fragments are added for "sge"
        } else if ("pmec".equals(tabId)) {
            OverDueFundFragment overDueFund = new OverDueFundFragment();
            fragments.add(overDueFund);
        }
        return fragments;
    }

    public void reset() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1983604863, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1983604863);
            return;
        }
        // The next createFragments allocates a fresh list, so lists handed out before this call
        // are no longer cleared by later calls.
        fragments = null;
    }
}
