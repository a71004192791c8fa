/*
 * Shows the supported partners in a list. onCreate sets the layout and toolbar, bindViews finds
 * the ListView, and init fills it through a PartnerInfoAdapter built from
 * PartnerFilterUtil.getSupportPartners(). Each overridden method first defers to the static
 * hot-patch hook when that hook asks to take the call.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.widget.ListView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.mine.adapter.PartnerInfoAdapter;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.silver.R;

public class MinePartnerInfoActivity extends EVVILIXBaseActivity {

    /**
     * Hot-patch hook. A non-null value whose isNeedPatch returns true replaces the body of the
     * matching method.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private ListView listView;

    private PartnerInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_info);
        initToolbar(R.string.fragment_my_partner);
        // init sets the adapter on listView, so bindViews has to come first.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        listView = (ListView) findViewById(R.id.list_view);
    }

    /**
     * Left empty because this screen attaches no listeners of its own.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        adapter = new PartnerInfoAdapter(this, PartnerFilterUtil.getSupportPartners());
        listView.setAdapter(adapter);
    }

    // Lets a hot patch call the superclass onCreate
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Any id other than onCreate's is ignored, and null is returned.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

}
