/*
 * Hosts the watch list fragment in the activity's content container. On a restore, onCreate first
 * looks up the fragment that the fragment manager re-attached, using the fragment class's simple
 * name as the tag. init then either adds a new fragment under that same tag or shows the restored
 * one, so the tags in findFragment and addFragment must stay equal. Each method first asks the
 * static patch dispatcher and returns early when the dispatcher takes the call. _access$super lets
 * dispatched code reach super.onCreate.
 */
package com.netease.evvilix.watchlist.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.evvilix.watchlist.view.fragment.WatchListFragment;
import com.netease.silver.R;

public class WatchListActivity extends EVVILIXBaseActivity {
    // Hot-patch dispatcher; when set, patched methods are routed through it
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until onCreate finds a restored instance or init creates one; init uses it to choose
     * between adding and showing.
     */
    private WatchListFragment watchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a restored activity can already hold the fragment; reusing it keeps a second copy
        // from being added to the same container.
        if (savedInstanceState != null) {
            watchListFragment = findFragment(WatchListFragment.class);
        }
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_watchlist);
        bindViews();
        setListener();

        // Must run after the restore lookup above, because init relies on watchListFragment to
        // decide whether to add.
        init();
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.colorPrimaryDarkColor));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fresh fragment gets its padding and navigation flags before it is added; a restored
        // one is only shown.
        if (watchListFragment == null) {
            watchListFragment = new WatchListFragment();
            watchListFragment.setPaddingSkipped(true);
            watchListFragment.setShowNavigation(true);
            addFragment(R.id.content, watchListFragment, fragmentManager.beginTransaction());
        } else {
            // commitAllowingStateLoss does not throw if the state was already saved; a commit made
            // after that may be lost.
            fragmentManager.beginTransaction().show(watchListFragment).commitAllowingStateLoss();
        }

    }

    private <T extends Fragment> T findFragment(Class<T> clz) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1178939445, new Object[]{clz})) {
            return (T) $ledeIncementalChange.accessDispatch(this, 1178939445, clz);
        }
        // Returns null when no fragment carries the simple-name tag, for example on a first
        // launch; the cast is unchecked.
        return (T) getSupportFragmentManager().findFragmentByTag(clz.getSimpleName());
    }

    private <T extends Fragment> void addFragment(int id
            , T fragment, FragmentTransaction fragmentTransaction) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 291793607,
                new Object[]{id, fragment, fragmentTransaction})) {
            $ledeIncementalChange.accessDispatch(this, 291793607, id, fragment, fragmentTransaction);
            return;
        }
        // Tags the fragment with its class's simple name, which is what findFragment searches for
        // after a restore.
        fragmentTransaction
                .add(id, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    // Lets a hot patch call the superclass implementation
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only onCreate is routed here; any other id does nothing and returns null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

}
