package com.netease.evvilix.productdetail.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing and setting K-line indicators: the chooser shows the stored parameters and opens the
 * setting screen for the tapped indicator, which stores the edited parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsActivityTest {

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        ChooseIndicatorsActivity.saveDefaultIndicators();
    }

    @Test
    public void chooseThenSetMaIndicator() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseIndicatorsActivity.class)
                .putExtra("kline_partnerid_type", "njs");
        ChooseIndicatorsActivity chooser = Robolectric.buildActivity(ChooseIndicatorsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("( 5\u300110\u300120 )", ((TextView) chooser.findViewById(R.id.tv_ma_indicator_info)).getText().toString());

        chooser.findViewById(R.id.rl_ma_indicator).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SettingIndicatorsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("kline_indicators_type", 0));

        ActivityController<SettingIndicatorsActivity> setting = Robolectric.buildActivity(SettingIndicatorsActivity.class, next).setup();
        SettingIndicatorsActivity screen = setting.get();
        EditText first = (EditText) screen.findViewById(R.id.edt_first_parameter);
        assertEquals("5", first.getText().toString());
        first.setText("7");
        screen.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Integer.valueOf(7), AppPreference.getInstance().getSettingIndicators().get("macycle1_indicator"));

        // back on the chooser the summary shows the new value
        ChooseIndicatorsActivity again = Robolectric.buildActivity(ChooseIndicatorsActivity.class, open).setup().get();
        assertEquals("( 7\u300110\u300120 )", ((TextView) again.findViewById(R.id.tv_ma_indicator_info)).getText().toString());
    }

    @Test
    public void settingScreenWithoutTypeCloses() {
        SettingIndicatorsActivity screen = Robolectric.buildActivity(SettingIndicatorsActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }
}
