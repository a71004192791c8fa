/*
 * A vertical LinearLayout whose only content is the inflated header_layout_finacing_detail layout,
 * which fills it in both directions. If $ledeIncementalChange takes over setupHeader, nothing is
 * inflated and the view stays empty.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

public class FinancingDetailHeaderView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    public FinancingDetailHeaderView(Context context) {
        super(context);
        setupHeader();
    }


    private void setupHeader() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        setOrientation(VERTICAL);
        View header = View.inflate(getContext(), R.layout.header_layout_finacing_detail, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }
}
