/*
 * Supplies a pager with fragments from a caller-supplied list: the page count is the list size,
 * page i is element i, and each method first defers to the static change hook when it claims the
 * call.
 */
package com.netease.evvilix.mine.finacingdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Public and held by reference, so callers can change the pages and getCount follows the
     * list's current size.
     */
    public List<Fragment> fragments;
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1011115733, new Object[]{new Integer(i)})) {
            return (Fragment) $ledeIncementalChange.accessDispatch(this, 1011115733, new Integer(i));
        }
        // i must lie in 0..size-1; otherwise List.get throws IndexOutOfBoundsException.
        return fragments.get(i);
    }

}
