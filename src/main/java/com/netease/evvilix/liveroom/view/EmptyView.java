/*
 * Builds an empty-or-error placeholder by inflating the net_error_empty layout into this vertical
 * LinearLayout, wires its settings button to open the system Settings screen, and hands out the
 * hint text and image so callers can change them. setTopMargin shifts the inflated content down.
 * Each method first offers the call to $ledeIncementalChange and skips its body when that object
 * takes it.
 */
package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.silver.R;

public class EmptyView extends LinearLayout {
  static LedeIncementalChange $ledeIncementalChange;

  private ImageView errorImage;
  private TextView hintText;
  private String emptyInfo;

  public EmptyView(Context context) {
    super(context);
    this.initView();
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView();
  }

  /**
   * Called from both constructors; the layout is inflated without a root and then added with
   * MATCH_PARENT params, which replace any params from the layout's root.
   */
  private void initView() {
    LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
    if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
      ledeIncementalChange.accessDispatch(this, 267248023);
      return;
    }
    this.setOrientation(VERTICAL);
    View mView = LayoutInflater.from(this.getContext()).cloneInContext(this.getContext()).inflate(R.layout.net_error_empty, null);
    LayoutParams mLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.addView(mView, mLp);
    this.findViewById(R.id.network_setting_empty).setOnClickListener(new OnClickListener() {
      @Override
      @TransformedDCSDK
      public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click ends before Settings opens;
        // onViewClickEnd(null) runs on both paths.
        if (Monitor.onViewClick(v)) {
          Monitor.onViewClickEnd(null);
          return;
        }
        // This action string is the one behind Settings.ACTION_SETTINGS, the main system Settings
        // screen.
        EmptyView.this.getContext().startActivity(new Intent("android.settings.SETTINGS"));
        Monitor.onViewClickEnd(null);
      }
    });
    // Looked up after addView, so the ids come from the inflated content.
    this.errorImage = (ImageView) this.findViewById(R.id.net_error_empty_image);
    this.hintText = (TextView) this.findViewById(R.id.neterror_hint_text);
  }

  public TextView getTextView() {
    LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
    if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2060734749, new Object[0])) {
      return (TextView)ledeIncementalChange.accessDispatch(this, -2060734749);
    }
    return this.hintText;
  }

  public ImageView getImageView() {
    LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
    if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1550937407, new Object[0])) {
      return (ImageView)ledeIncementalChange.accessDispatch(this, 1550937407);
    }
    return this.errorImage;
  }

  public void setTopMargin(int distance) {
    LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
    if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1929689819, new Object[]{distance})) {
      ledeIncementalChange.accessDispatch(this, 1929689819, distance);
      return;
    }
    // Child 0 is the inflated content; the cast holds because initView added it with this class's
    // LayoutParams, and the guard skips the change when there is no child.
    if (this.getChildCount() > 0) {
      LinearLayout.LayoutParams tLp = (LinearLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
      tLp.topMargin = distance;
      this.getChildAt(0).setLayoutParams(tLp);
    }
  }

  public void setEmptyInfo(String info) {
    LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
    if(ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -986455254, new Object[]{info})) {
      ledeIncementalChange.accessDispatch(this, -986455254, info);
      return;
    }
    emptyInfo = info;
  }

}
