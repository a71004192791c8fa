package com.netease.evvilix.productdetail.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Setting K-line indicators: opened without an indicator type, the setting screen closes. (Choosing and
 * setting one, as a person does from the product screen, is ProductDetailPortraitActivityTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsActivityTest {

    @Test
    public void settingScreenWithoutTypeCloses() {
        SettingIndicatorsActivity screen = Robolectric.buildActivity(SettingIndicatorsActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }
}
