/*
 * Wires the @BindView fields of MyWatchListFragment. The constructor finds each view by id inside
 * source and assigns it to the matching field, and unbind sets those fields back to null. The
 * fragment's onDestroyView calls unbind through the Unbinder that ButterKnife.bind returns.
 */
package com.netease.evvilix.watchlist.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.silver.R;

public class MyWatchListFragment_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private MyWatchListFragment target;

  @UiThread
  public MyWatchListFragment_ViewBinding(MyWatchListFragment target, View source) {
    this.target = target;

    // The field description appears in the error thrown when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_commen_loading, "field 'layoutLoading'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RefreshableView.class);
    target.topHeader = Utils.findRequiredView(source, R.id.top_header, "field 'topHeader'");
    target.productHeader = Utils.findRequiredView(source, R.id.product_header, "field 'productHeader'");
    target.mIconChangeStyle = Utils.findRequiredViewAsType(source, R.id.iv_change_style, "field 'mIconChangeStyle'", ImageView.class);
    target.mTvStyleTips = Utils.findRequiredViewAsType(source, R.id.tv_style_tips, "field 'mTvStyleTips'", TextView.class);
    target.mHomepageMaxItemNumTip = Utils.findRequiredViewAsType(source, R.id.homepage_max_item_num_tip, "field 'mHomepageMaxItemNumTip'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
        // When the static field is set and its isNeedPatch returns true for this call, the work
        // goes to accessDispatch and the method returns without clearing any field.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-1830443043,new Object[0])){ $ledeIncementalChange.accessDispatch(this,-1830443043);return;}
    MyWatchListFragment target = this.target;
    // A second unbind throws, so onDestroyView sets its unbinder to null after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment keeps no destroyed views; rootLayout is not bound
    // here and stays cached.
    target.mRecyclerView = null;
    target.layoutLoading = null;
    target.refreshView = null;
    target.topHeader = null;
    target.productHeader = null;
    target.mIconChangeStyle = null;
    target.mTvStyleTips = null;
    target.mHomepageMaxItemNumTip = null;
  }
}
