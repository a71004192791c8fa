package com.netease.evvilix.productdetail.view;

import android.app.Application;
import android.content.Intent;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.model.NPMPartner;
import com.netease.silver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product detail, portrait: the screen opens on the product it was started for, and the
 * full-screen button opens the landscape chart for the same product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ProductDetailPortraitActivityTest {

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        // the partner's trading hours, as loaded at start
        NPMPartner njs = new NPMPartner();
        njs.setPartnerId("njs");
        njs.setOpenTime("0900");
        njs.setCloseTime("1530");
        njs.setMarketChartTimeText("09:00,12:00,15:30");
        PartnerDataCache.getInstance().setContext(RuntimeEnvironment.getApplication());
        PartnerDataCache.getInstance().savePartners(Collections.singletonList(njs));
    }

    @Test
    public void opensProductAndGoesLandscape() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailPortraitActivity.class)
                .putExtra("enableTrade", 0).putExtra("partnerId", "njs").putExtra("partnerName", "NJS")
                .putExtra("goodsId", "AG").putExtra("goodsName", "silver")
                .putExtra("newPrice", "4000").putExtra("yesAvgPrice", "3990");
        ProductDetailPortraitActivity screen = Robolectric.buildActivity(ProductDetailPortraitActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_fullscreen).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailLandscapeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AG", next.getStringExtra("goodsId"));
        assertEquals("njs", next.getStringExtra("partnerId"));
        assertEquals("4000", next.getStringExtra("newPrice"));
    }
}
