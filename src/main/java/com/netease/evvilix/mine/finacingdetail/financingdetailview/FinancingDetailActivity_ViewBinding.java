/*
 * Wires FinancingDetailActivity's view fields from a layout and later clears them. The constructor
 * looks up each required view by id and type and stores it on the activity. unbind nulls those
 * fields and drops the activity reference, so it can run only once per binding.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.TradeViewPager;
import com.netease.silver.R;

public class FinancingDetailActivity_ViewBinding implements Unbinder {
  static LedeIncementalChange $ledeIncementalChange;

  private FinancingDetailActivity activity;

  @UiThread
  public FinancingDetailActivity_ViewBinding(FinancingDetailActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    activity.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
    activity.mRadio0 = Utils.findRequiredViewAsType(source, R.id.rb_orders0, "field 'mRadio0'", RadioButton.class);
    activity.mRadio1 = Utils.findRequiredViewAsType(source, R.id.rb_orders1, "field 'mRadio1'", RadioButton.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", TradeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
      $ledeIncementalChange.accessDispatch(this, -1830443043);
      return;
    }
    FinancingDetailActivity activity = this.activity;
    // A second unbind finds the reference already null and throws instead of clearing again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.radioGroup = null;
    activity.mRadio0 = null;
    activity.mRadio1 = null;
    activity.viewPager = null;
  }
}
