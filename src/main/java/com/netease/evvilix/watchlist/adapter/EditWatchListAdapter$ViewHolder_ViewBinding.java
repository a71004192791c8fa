/*
 * Connects the five view fields of EditWatchListAdapter.ViewHolder to views in an item layout,
 * then clears them again. The constructor looks up each view by id in source and stores it in the
 * target holder. unbind nulls the same fields and drops the target, so each binding can be cleared
 * only once.
 */
package com.netease.evvilix.watchlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class EditWatchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * When this is set and its isNeedPatch returns true for this instance, unbind passes the call to
   * accessDispatch and skips its own body.
   */
  static LedeIncementalChange $ledeIncementalChange;
  private EditWatchListAdapter.ViewHolder target;

  @UiThread
  public EditWatchListAdapter$ViewHolder_ViewBinding(EditWatchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // string names the field in that failure. tvAdd is bound as an ImageView, matching the holder
    // field's type.
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvGoods'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[]{})) {
      $ledeIncementalChange.accessDispatch(this, -1830443043);
      return;
    }
    EditWatchListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoods = null;
    target.tvId = null;
    target.tvPrice = null;
    target.tvAdd = null;
    target.ivAdd = null;
  }
}
