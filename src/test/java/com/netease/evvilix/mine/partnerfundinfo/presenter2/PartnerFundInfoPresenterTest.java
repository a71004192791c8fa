package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract.FundInfo;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The partner-fund screen's presenter: the fund status it works out from the amounts. */
@RunWith(AppTestRunner.class)
public class PartnerFundInfoPresenterTest {

    private FundInfo info;

    private final PartnerFundInfoContract.View2 view = new PartnerFundInfoContract.View2() {
        public void showFundInfo(FundInfo fundInfo) { info = fundInfo; }
        public void showEmpty() { }
        public void showContent() { }
        public void showError(int code, String message) { }
    };

    @Test
    public void theFundStatusFollowsWhichAmountIsZero() {
        PartnerFundInfoPresenter presenter = new PartnerFundInfoPresenter();
        presenter.takeView(view);
        assertEquals(FundInfo.FundStatus.BOTHZERO, statusOf(presenter, "0", "0"));
        assertEquals(FundInfo.FundStatus.MARGINZERO, statusOf(presenter, "0", "50"));
        assertEquals(FundInfo.FundStatus.ENABLEZERO, statusOf(presenter, "50", "-1"));
        assertNull(info.getMarginRatio());
    }

    private FundInfo.FundStatus statusOf(PartnerFundInfoPresenter presenter, String margin, String enable) {
        FundInfo fund = new FundInfo();
        fund.setMaintenanceMargin(margin);
        fund.setEnableMoney(enable);
        presenter.onFundInfoLoaded(fund);
        return info.getStatus();
    }
}
