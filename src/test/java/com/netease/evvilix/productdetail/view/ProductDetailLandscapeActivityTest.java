/*
 * Opens the portrait product screen for a partner saved into PartnerDataCache, presses full-screen
 * and builds the landscape activity from the intent that click started. In landscape it taps the
 * KDJ and BOLL radio buttons and checks that ChartSettings' static index and price selections
 * follow. The selections are therefore read from ChartSettings rather than from the screen.
 */
package com.netease.evvilix.productdetail.view;

import android.content.Intent;
import android.widget.RadioButton;

import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portrait screen's full-screen button opens the landscape chart, whose index tabs select. */
@RunWith(AppTestRunner.class)
public class ProductDetailLandscapeActivityTest {

    @Test
    public void fullScreenOpensLandscapeAndItsIndexTabsSelect() {
        // the partner's trading hours, as loaded at start
        NPMPartner njs = new NPMPartner();
        njs.setPartnerId("njs");
        njs.setOpenTime("0900");
        njs.setCloseTime("1530");
        njs.setMarketChartTimeText("09:00,12:00,15:30");
        // Saved before the portrait screen is built, so the partner's hours and time labels are
        // there when it starts.
        PartnerDataCache.getInstance().savePartners(Collections.singletonList(njs));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailPortraitActivity.class)
                .putExtra("enableTrade", 0).putExtra("partnerId", "njs").putExtra("partnerName", "NJS")
                .putExtra("goodsId", "AG").putExtra("goodsName", "silver")
                .putExtra("newPrice", "4000").putExtra("yesAvgPrice", "3990");
        ProductDetailPortraitActivity portrait = Robolectric.buildActivity(ProductDetailPortraitActivity.class, open).setup().get();
        // Idling the main looper runs the work setup posted, before the button is pressed.
        ShadowLooper.idleMainLooper();
        portrait.findViewById(R.id.btn_fullscreen).performClick();
        // The full-screen click's intent is the landscape activity's only input.
        Intent next = shadowOf(portrait).getNextStartedActivity();

        ProductDetailLandscapeActivity landscape = Robolectric.buildActivity(ProductDetailLandscapeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        RadioButton kdj = (RadioButton) landscape.findViewById(R.id.kdj);
        kdj.performClick();
        assertTrue(kdj.isChecked());
        // KDJ sets the index indicator and BOLL the price indicator, two separate ChartSettings
        // values, so both can be chosen at once.
        assertEquals(ChartSettings.IndexIndicator.INDEX_KDJ, ChartSettings.getIndexType());
        ((RadioButton) landscape.findViewById(R.id.boll)).performClick();
        assertEquals(ChartSettings.PriceIndicator.PRICE_BOLL, ChartSettings.getPriceType());
    }
}
