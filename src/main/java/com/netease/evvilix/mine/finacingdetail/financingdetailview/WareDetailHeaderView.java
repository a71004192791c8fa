/*
 * A vertical LinearLayout holding only the inflated header_layout_ware_detail layout, which fills
 * it in both directions. When $ledeIncementalChange takes over setupHeader, the view is left
 * empty.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class WareDetailHeaderView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    public WareDetailHeaderView(Context context) {
        super(context);
        setupHeader();
    }


    private void setupHeader() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        setOrientation(VERTICAL);
        View header = View.inflate(getContext(), R.layout.header_layout_ware_detail, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }
}
