package com.netease.evvilix.productdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;
import com.netease.evvilix.productdetail.activity.SettingIndicatorsActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Job 6, product detail: a quote of the watch-list tab opens the screen, which shows the stand-in's quote;
 * the indicator settings (ChooseIndicatorsActivity -> SettingIndicatorsActivity) keep a changed MA cycle.
 */
@RunWith(AppTestRunner.class)
public class ProductDetailPortraitActivityTest {

    @Test
    public void theQuoteIsShownAndAChangedIndicatorSettingIsKept() throws Exception {
        // a person opens it from a quote of the watch-list tab
        AppPreference.getInstance().setFirstStart(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_watch_list).performClick();
        Intent open = null;
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            if (list != null && list.getChildCount() > 0) {
                list.getChildAt(0).findViewById(R.id.layout_root).performClick();
                open = shadowOf(main).getNextStartedActivity();
            }
        }
        ProductDetailPortraitActivity screen = Robolectric.buildActivity(ProductDetailPortraitActivity.class, open).setup().get();
        TextView open1 = (TextView) screen.findViewById(R.id.today_open);
        TextView price = (TextView) screen.findViewById(R.id.price_realtime);
        long end = System.currentTimeMillis() + 10000;
        while (!open1.getText().toString().matches("[0-9.]+") && System.currentTimeMillis() < end) {
            // the screen polls its quote while the push channel is down
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(open1.getText() + " " + price.getText(), open1.getText().toString().matches("[0-9.]+")
                && price.getText().toString().matches("[0-9.]+"));

        // the chart's settings button starts it with an empty bundle of extras
        Intent chooseIntent = new Intent(screen, ChooseIndicatorsActivity.class).putExtras(new android.os.Bundle());
        ActivityController<ChooseIndicatorsActivity> choose = Robolectric.buildActivity(ChooseIndicatorsActivity.class, chooseIntent).setup();
        choose.get().findViewById(R.id.rl_ma_indicator).performClick();
        Intent setting = shadowOf(choose.get()).getNextStartedActivity();
        assertEquals(SettingIndicatorsActivity.class.getName(), setting.getComponent().getClassName());
        SettingIndicatorsActivity settings = Robolectric.buildActivity(SettingIndicatorsActivity.class, setting).setup().get();
        ((EditText) settings.findViewById(R.id.edt_first_parameter)).setText("7");
        settings.findViewById(R.id.btn_save).performClick();
        assertTrue(settings.isFinishing());
        choose.pause().resume();
        String shown = ((TextView) choose.get().findViewById(R.id.tv_ma_indicator_info)).getText().toString();
        assertTrue(shown, shown.startsWith("( 7"));
    }
}
