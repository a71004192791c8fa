/*
 * Looks up EditWatchListFragment's six view fields by id in the given root view and assigns them,
 * and unbind sets them back to null. Utils.findRequiredViewAsType throws if a required view is
 * missing or has the wrong type, so the source must be the inflated fragment_watchlist_edit
 * layout. unbind works once; a second call throws IllegalStateException because the fragment
 * reference is cleared first.
 */
package com.netease.evvilix.watchlist.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.watchlist.view.WatchListEditView;
import com.netease.evvilix.watchlist.view.WatchlistCoordinatorLayout;
import com.netease.silver.R;

public class EditWatchListFragment_ViewBinding implements Unbinder {
  static LedeIncementalChange $ledeIncementalChange;

  /**
   * Holds the bound fragment until unbind; null means the bindings were already cleared.
   */
  private EditWatchListFragment fragment;

  @UiThread
  public EditWatchListFragment_ViewBinding(EditWatchListFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup names the field in its message, so a missing or mistyped view reports which
    // field failed.
    fragment.mCoordinatorWatchlist = Utils.findRequiredViewAsType(source, R.id.coordinatorWatchlist, "field 'mCoordinatorWatchlist'", WatchlistCoordinatorLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    fragment.mMyWatchListEditView = Utils.findRequiredViewAsType(source, R.id.watchListSelectedView, "field 'mMyWatchListEditView'", WatchListEditView.class);
    fragment.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    fragment.mEditDrag = Utils.findRequiredViewAsType(source, R.id.tv_edit_drag, "field 'mEditDrag'", TextView.class);
    fragment.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if(null != $ledeIncementalChange&& $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[]{})) {
      $ledeIncementalChange.accessDispatch(this, -1830443043, new Object[]{});
      return;
    }
    EditWatchListFragment localFragment = fragment;
    if (localFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind call throws instead of running
    // again.
    fragment = null;

    localFragment.mCoordinatorWatchlist = null;
    localFragment.mViewPager = null;
    localFragment.mMyWatchListEditView = null;
    localFragment.mAppBar = null;
    localFragment.mEditDrag = null;
    localFragment.radioGroup = null;
  }
}
