package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import static com.netease.silver.AppTestRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract.FundInfo;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The partner-fund screen (job 9) with the stand-in's funds, and its presenter's fund status worked out from the amounts. */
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
    public void theFundScreenShowsTheUsersFunds() throws Exception {
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerFundActivity.class).putExtra("partner_id", "sge");
        final Activity fund = Robolectric.buildActivity(PartnerFundActivity.class, intent).setup().get();
        // the data's sge funds of demo
        final TextView assetReturn = (TextView) fund.findViewById(R.id.tv_asset_return_value);
        assertTrue(await(() -> "+2.35".equals(assetReturn.getText().toString())));
        assertEquals("102350.00元", ((TextView) fund.findViewById(R.id.tv_asset_net_value)).getText().toString());
    }

    private FundInfo.FundStatus statusOf(PartnerFundInfoPresenter presenter, String margin, String enable) {
        FundInfo fund = new FundInfo();
        fund.setMaintenanceMargin(margin);
        fund.setEnableMoney(enable);
        presenter.onFundInfoLoaded(fund);
        return info.getStatus();
    }
}
