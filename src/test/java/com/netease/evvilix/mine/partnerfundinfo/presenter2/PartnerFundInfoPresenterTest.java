/*
 * Checks the partner-fund presenter directly, and the fund screen through Robolectric. The
 * presenter test feeds FundInfo objects straight into onFundInfoLoaded and reads back what the
 * view stub captured, so the status rule is tested without any loading. The screen test opens
 * PartnerFundActivity once per partner id and waits for that partner's figures. The last test
 * opens the fund link through the UI bus with no extras.
 */
package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import static com.netease.silver.AppTestRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract.FundInfo;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The partner-fund screen with each partner's own funds from the stand-in, and its presenter's fund status worked out from the amounts. */
@RunWith(AppTestRunner.class)
public class PartnerFundInfoPresenterTest {

    /**
     * The last FundInfo the presenter handed to the view. statusOf reads it right after each call,
     * so it relies on showFundInfo being called before onFundInfoLoaded returns.
     */
    private FundInfo info;

    /**
     * View stub that keeps only the fund info and ignores the empty, content and error callbacks.
     */
    private final PartnerFundInfoContract.View2 view = new PartnerFundInfoContract.View2() {
        public void showFundInfo(FundInfo fundInfo) { info = fundInfo; }
        public void showEmpty() { }
        public void showContent() { }
        public void showError(int code, String message) { }
    };

    @Test
    public void theFundStatusFollowsWhichAmountIsZero() {
        PartnerFundInfoPresenter presenter = new PartnerFundInfoPresenter();
        // The view must be taken before any fund is loaded, or nothing would reach the info field.
        presenter.takeView(view);
        // Margin 0 with enable 0 gives BOTHZERO, and margin 0 with enable 50 gives MARGINZERO.
        // Margin 50 with enable -1 gives ENABLEZERO, so a negative available amount is treated as
        // zero.
        assertEquals(FundInfo.FundStatus.BOTHZERO, statusOf(presenter, "0", "0"));
        assertEquals(FundInfo.FundStatus.MARGINZERO, statusOf(presenter, "0", "50"));
        assertEquals(FundInfo.FundStatus.ENABLEZERO, statusOf(presenter, "50", "-1"));
        // After that last case (margin 50, enable -1) the presenter leaves the margin ratio null.
        assertNull(info.getMarginRatio());
    }

    @Test
    public void eachPartnersFundScreenShowsItsOwnFunds() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        // the data's funds of trader: pmec's and sge's
        for (String[] partner : new String[][]{{"pmec", "-1.20", "56200.00元"}, {"sge", "+0.80", "30800.00元"}}) {
            // Each partner gets its own activity, built from an intent carrying its id in
            // partner_id.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerFundActivity.class).putExtra("partner_id", partner[0]);
            final Activity fund = Robolectric.buildActivity(PartnerFundActivity.class, intent).setup().get();
            final TextView assetReturn = (TextView) fund.findViewById(R.id.tv_asset_return_value);
            // Waits for the asset return text, then checks the net value string with its 元 unit.
            // Each triple holds that partner's id and expected figures for this account.
            assertTrue(await(() -> partner[1].equals(assetReturn.getText().toString())));
            assertEquals(partner[2], ((TextView) fund.findViewById(R.id.tv_asset_net_value)).getText().toString());
        }
    }

    @Test
    public void theFundLinkWithoutExtrasOpensTheFundScreen() {
        // The link has no query, and the extras argument is null.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://partenerfund", null);
        // The started intent is read from the application's shadow, since no activity started it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing start becomes a null class name, so it fails as a plain inequality rather than
        // a NullPointerException.
        assertEquals(PartnerFundActivity.class.getName(), open == null ? null : open.getComponent().getClassName());
    }

    /**
     * Builds a FundInfo from the two amount strings, runs it through the presenter and returns the
     * status the view received. The presenter must already hold the view.
     */
    private FundInfo.FundStatus statusOf(PartnerFundInfoPresenter presenter, String margin, String enable) {
        FundInfo fund = new FundInfo();
        fund.setMaintenanceMargin(margin);
        fund.setEnableMoney(enable);
        presenter.onFundInfoLoaded(fund);
        return info.getStatus();
    }
}
