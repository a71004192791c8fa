/*
 * Drives the settings screen under the app's test runner. The first test taps the update item and
 * waits for the toast saying the app is up to date. The second logs in and waits for the live-room
 * push row to show checked. It taps the box and waits for the success toast, then builds a fresh
 * settings activity to check that the off state outlives the first instance.
 */
package com.netease.evvilix.mine.activty;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The version check from settings: the data file's record (1.0) is the app's versionName, so it is up to
 * date. The live-room push switch turned off stays off when the screen is opened again.
 */
@RunWith(AppTestRunner.class)
public class MineSettingsActivityTest {

    @Test
    public void checkForUpdateSaysTheAppIsUpToDateWhenTheRecordIsItsVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_update).performClick();
        // Only the wait's polling happens here and its result is ignored, so the assertEquals that
        // follows is what fails, with the actual toast text, if no matching toast came.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveRoomPushSwitchTurnedOffIsShownOffWhenTheScreenIsOpenedAgain() throws Exception {
        // The live-push row and its checked state are read for this logged-in account.
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Activity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        CheckBox live = (CheckBox) settings.findViewById(R.id.cb_live_push);
        // The row must be visible and the box checked before the tap, so the tap is known to turn
        // the switch off.
        assertTrue(await(() -> settings.findViewById(R.id.ll_live_push).getVisibility() == View.VISIBLE && live.isChecked()));
        live.performClick();
        // The second instance is built only after the success toast, so it is read after the
        // change has been reported.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null && textOf(ShadowToast.getLatestToast().getView()).contains("设置成功")));

        // A new activity built from scratch, so its checkbox state comes from what the screen
        // loads and not from the first instance's views.
        Activity again = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        assertTrue(await(() -> again.findViewById(R.id.ll_live_push).getVisibility() == View.VISIBLE));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_live_push)).isChecked());
    }
}
