/*
 * Checks RefreshableView's pull states against the header height. A pull short of it springs back
 * on release, and a pull past it refreshes once on release. Nothing starts a second refresh until
 * finishRefreshing returns the view to done. A second test checks that the live-room
 * RefreshableView passes itself to its listener.
 */
package com.netease.evvilix.view.pulltorefresh;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshableViewTest {

    @Test
    public void pullPastHeaderRefreshesOnceAndShortPullSpringsBack() {
        RefreshableView view = new RefreshableView(RuntimeEnvironment.getApplication());
        final List<RefreshableView> calls = new ArrayList<>();
        view.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView v) {
                calls.add(v);
            }
        });
        // Header height in pixels: 60 dp times the display density.
        int header = (int) (60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);

        // A short pull only shows "pull to refresh" and letting go cancels it.
        view.onPull(header / 2, false);
        assertEquals(RefreshableView.STATE_PULL_TO_REFRESH, view.getState());
        view.onPull(header / 2, true);
        assertEquals(RefreshableView.STATE_DONE, view.getState());
        assertEquals(0, calls.size());

        // Past the header height it turns to "release", and letting go refreshes.
        view.onPull(header + 5, false);
        assertEquals(RefreshableView.STATE_RELEASE_TO_REFRESH, view.getState());
        view.onPull(header + 5, true);
        // The listener runs at the moment of release, once.
        assertEquals(RefreshableView.STATE_REFRESHING, view.getState());
        assertEquals(1, calls.size());

        // While refreshing, further pulls and the refresh button do nothing.
        view.onPull(header * 2, true);
        view.triggerRefresh();
        assertEquals(1, calls.size());

        view.finishRefreshing();
        assertEquals(RefreshableView.STATE_DONE, view.getState());
        view.triggerRefresh();
        // Once the view is done, the refresh button fires the listener again without any pull.
        assertEquals(2, calls.size());
    }

    @Test
    public void liveRoomViewHandsItselfToItsListener() {
        final List<Object> calls = new ArrayList<>();
        final com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView view =
                new com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView(RuntimeEnvironment.getApplication());
        view.setRefreshListener(new com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView v) {
                calls.add(v);
            }
        });
        // startRefresh calls the listener before the assertion runs, with no pull.
        view.startRefresh();
        assertEquals(1, calls.size());
        assertEquals(view, calls.get(0));
    }
}
