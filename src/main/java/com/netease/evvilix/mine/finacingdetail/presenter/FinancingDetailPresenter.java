/*
 * Builds the tab fragments for a FinancingDetailView and routes clicks to them. start must run
 * first: it fills the fragments list through FinancingTabs, using the partner id currently
 * returned by NPMTradePartnerUtil. showFragments passes that list to the view, and dispatchClick
 * indexes into it. Before start runs, fragments is null, so dispatchClick throws a
 * NullPointerException and showFragments hands null to the view.
 */
package com.netease.evvilix.mine.finacingdetail.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.mine.finacingdetail.fragment.FinancingBaseFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.factory.FinancingTabs;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailView;
import com.netease.evvilix.util.NPMTradePartnerUtil;

import java.util.List;

public class FinancingDetailPresenter implements FinancingDetailHandler {
    static LedeIncementalChange $ledeIncementalChange;

    public
    FinancingDetailPresenter(
            FinancingDetailView view,
            Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    private FinancingDetailView view;
    private Activity activity;
    private List<Fragment> fragments;
    /**
     * Created in createFragments and given to the fragment factory; the field keeps it referenced
     * for the presenter's lifetime.
     */
    private FinancingBaseFragment.TabListener listener;

    @Override
    public void start() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2064713751, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2064713751);
            return;
        }

        // Only builds the list; a separate showFragments call gives it to the view.
        createFragments();
    }

    @Override
    public void showFragments() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1827822956, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1827822956);
            return;
        }

        view.setFragments(fragments);
    }

    private void createFragments() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -370971667, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -370971667);
            return;
        }

        // Anonymous TabListener that defines no members of its own, passed to the factory along
        // with the partner id.
        listener = new FinancingBaseFragment.TabListener() {

        };
        // The fragments reflect the partner id at this moment; calling start again rebuilds both
        // the listener and the list.
        fragments = FinancingTabs.getInstance().createFragments(NPMTradePartnerUtil.getInstance().getCurrentPartnerId(), listener);
    }

    /**
     * Forwards a click to the fragment at index i. That fragment must implement
     * View.OnClickListener, or the cast throws ClassCastException, and an i outside the list makes
     * get throw.
     */
    @Override
    public void dispatchClick(int i, View v) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1245892066, new Object[]{new Integer(i), v})) {
            $ledeIncementalChange.accessDispatch(this, -1245892066, new Integer(i), v);
            return;
        }

        ((View.OnClickListener)fragments.get(i)).onClick(v);
    }
}
