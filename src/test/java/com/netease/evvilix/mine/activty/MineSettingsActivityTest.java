package com.netease.evvilix.mine.activty;

import static com.netease.silver.AppTestRunner.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 16, the version check from settings: the data file's record (1.0) is the app's versionName, so it is up to date. */
@RunWith(AppTestRunner.class)
public class MineSettingsActivityTest {

    @Test
    public void checkForUpdateSaysTheAppIsUpToDateWhenTheRecordIsItsVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_update).performClick();
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
