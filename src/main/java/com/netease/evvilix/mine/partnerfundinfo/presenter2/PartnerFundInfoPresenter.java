/*
 * Presents a partner's fund information: loadInfo asks the wrapped model presenter to load it for
 * an id, and the model answers through onFundInfoLoaded or onError, which update the bound View2.
 * Before loaded data is shown, computeRatios sets its status and, in the normal case, its ratios.
 * Every method first asks the static patch hook whether to forward the call with a fixed id and
 * its arguments, and runs its own body only when no patch takes it.
 */
package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.util.Arith;
import com.netease.ntespmmvp.presenter.Presenter;

public class PartnerFundInfoPresenter extends Presenter implements PartnerFundInfoContract.Presenter2.Callback2{

    // Hot-patch hook: when set, each method forwards to the installed patch.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Does the loading; it reports back to this presenter through the callback added in the
     * constructor.
     */
    private com.netease.evvilix.mine.partnerfundinfo.presenter.PartnerFundInfoPresenter model = new com.netease.evvilix.mine.partnerfundinfo.presenter.PartnerFundInfoPresenter();

    @Override
    protected void bindViewObject(Object view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1997566254, new Object[]{view})){
            $ledeIncementalChange.accessDispatch(this, 1997566254, view);
        }else {
            // The view must be a View2; another type fails the cast here.
            bindView((PartnerFundInfoContract.View2) view);
        }
    }

    public PartnerFundInfoPresenter(){
        // Undone by removeCallBack in onDestroy; keep the two paired.
        model.addCallBack(this);
    }

    protected void bindView(PartnerFundInfoContract.View2 view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2058785506, new Object[]{view})){
            $ledeIncementalChange.accessDispatch(this, -2058785506, view);
        }else {
            super.bindViewObject(view);
        }
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648633286, new Object[0])){
            $ledeIncementalChange.accessDispatch(this, -648633286);
        }else {
            super.onDestroy();
            model.removeCallBack(this);
        }
    }

    @Override
    protected void onStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -623074427, new Object[0])){
            $ledeIncementalChange.accessDispatch(this, -623074427);
        }else {
            super.onStart();
        }
    }

    @Override
    public void onFundInfoLoaded(PartnerFundInfoContract.FundInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -661354900, new Object[]{info})){
            $ledeIncementalChange.accessDispatch(this, -661354900, info);
        }else {
            // Results that arrive while no view is bound are dropped.
            if (getView() != null) {
                ((PartnerFundInfoContract.View2) getView()).showEmpty();
                // Must run before showFundInfo so the view gets the status and ratios already set
                // on info.
                computeRatios(info);
                ((PartnerFundInfoContract.View2) getView()).showFundInfo(info);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -271960087, new Object[]{new Integer(code), message})){
            $ledeIncementalChange.accessDispatch(this, -271960087, new Integer(code), message);
        }else {
            if (getView() != null) {
                ((PartnerFundInfoContract.View2) getView()).showEmpty();
                ((PartnerFundInfoContract.View2) getView()).showError(code, message);
            }
        }
    }

    public void loadInfo(String cId){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -310524778, new Object[]{cId})){
            $ledeIncementalChange.accessDispatch(this, -310524778, cId);
        }else {
            if (getView() != null) {
                ((PartnerFundInfoContract.View2) getView()).showContent();
            }
            // Runs whether or not a view is bound; the result is checked for a view when it comes
            // back.
            model.loadData(cId);
        }
    }

    // Sets the fund status and, when both amounts are usable, the margin and risk ratios in percent.
    private void computeRatios(PartnerFundInfoContract.FundInfo info){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 562902092, new Object[]{info})){
            $ledeIncementalChange.accessDispatch(this, 562902092, info);
        }else {
            // Both amounts must be numeric strings; parseDouble throws on null or unreadable text,
            // and nothing here catches it.
            Double marginEnsureMoney = Double.parseDouble(info.getMaintenanceMargin());
            Double enableMoney = Double.parseDouble(info.getEnableMoney());
            if (marginEnsureMoney == 0 && enableMoney == 0) {
                info.setStatus(PartnerFundInfoContract.FundInfo.FundStatus.BOTHZERO);
            } else if (marginEnsureMoney == 0) {
                info.setStatus(PartnerFundInfoContract.FundInfo.FundStatus.MARGINZERO);
            } else if (enableMoney == 0 || enableMoney < 0) {
                info.setStatus(PartnerFundInfoContract.FundInfo.FundStatus.ENABLEZERO);
            } else {
                info.setStatus(PartnerFundInfoContract.FundInfo.FundStatus.NORMAL);
                // Both ratios share the denominator margin plus available: margin 300 and
                // available 700 give 300 / 1000 = 0.3, so a margin ratio of 30 and a risk ratio of
                // (1 - 0.3) * 100 = 70.
                info.setMarginRatio(Double.valueOf(Arith.div(marginEnsureMoney, marginEnsureMoney + enableMoney, 4) * 100));
                info.setRiskRatio(Double.valueOf(Arith.sub(1, Arith.div(marginEnsureMoney, enableMoney + marginEnsureMoney, 4)) * 100));
            }
        }
    }
}
