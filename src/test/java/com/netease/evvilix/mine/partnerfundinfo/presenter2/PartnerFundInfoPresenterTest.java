package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract.FundInfo;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The partner-fund screen's presenter: each partner's own funds, and the fund status it works out from the amounts. */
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

    @Test
    public void eachPartnerShowsItsOwnFunds() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        PartnerFundInfoPresenter presenter = new PartnerFundInfoPresenter();
        presenter.takeView(view);
        // the data's funds of trader: pmec's margin 8100.00, sge's 4200.00
        for (String[] partner : new String[][]{{"pmec", "8100.00"}, {"sge", "4200.00"}}) {
            info = null;
            presenter.loadInfo(partner[0]);
            assertTrue(AppTestRunner.await(() -> info != null));
            assertEquals(partner[1], info.getMaintenanceMargin());
        }
    }

    private FundInfo.FundStatus statusOf(PartnerFundInfoPresenter presenter, String margin, String enable) {
        FundInfo fund = new FundInfo();
        fund.setMaintenanceMargin(margin);
        fund.setEnableMoney(enable);
        presenter.onFundInfoLoaded(fund);
        return info.getStatus();
    }
}
