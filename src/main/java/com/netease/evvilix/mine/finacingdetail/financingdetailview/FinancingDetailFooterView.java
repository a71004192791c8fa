/*
 * A vertical LinearLayout that inflates footer_layout_finacing_detail as its content and keeps a
 * handle to that layout's tv_show_msg text view, so callers can set the footer message through
 * getTvShowMsg. setTvShowMsg only replaces the stored reference and does not change which view is
 * in the layout.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class FinancingDetailFooterView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private TextView tvShowMsg;

    public FinancingDetailFooterView(Context context) {
        super(context);
        setupFooter();
    }


    private void setupFooter() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        setOrientation(VERTICAL);
        // Inflated without a parent and then added, so the MATCH_PARENT params given in addView
        // apply.
        View header = View.inflate(getContext(), R.layout.footer_layout_finacing_detail, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Searches this view's children, so it must run after addView; a layout without
        // tv_show_msg leaves the field null.
        tvShowMsg = (TextView) findViewById(R.id.tv_show_msg);
    }

    public TextView getTvShowMsg() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -432215641, new Object[0])) {
            return (TextView) $ledeIncementalChange.accessDispatch(this, -432215641);
        }
        return tvShowMsg;
    }

    public void setTvShowMsg(TextView tvShowMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 513036157, new Object[]{tvShowMsg})) {
            $ledeIncementalChange.accessDispatch(this, 513036157, tvShowMsg);
            return;
        }
        this.tvShowMsg = tvShowMsg;
    }
}
