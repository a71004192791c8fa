package com.netease.evvilix.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Sharing a flash news item, as FlashNewsPresenter.shareItem starts it, on the app's own start. */
@RunWith(AppTestRunner.class)
public class ShareBaseActivityTest {

    @Test
    public void theSharePanelStaysOpenAndAChoiceReachesWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        String linkUrl = "http://news.example/t/flashnews/42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBaseActivity.class)
                .putExtra(ShareBaseActivity.getWebViewLoadUrlKey(), linkUrl)
                .putExtra(ShareBaseActivity.getContentKey(), "快讯")
                .putExtra(ShareBaseActivity.getTitleKey(), "\"ExampleApp\"24h快讯")
                .putExtra("timeLineTitle", "快讯")
                .putExtra("weiboContent", "【\"ExampleApp\"24h快讯】快讯" + linkUrl)
                .putExtra("notSendWeiboPic", true);
        ShareBaseActivity share = Robolectric.buildActivity(ShareBaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isFinishing());

        GridView grid = (GridView) share.findViewById(R.id.share_channel_gv);
        int position = 0;
        while (!Integer.valueOf(R.string.share_channel_weixin).equals(grid.getAdapter().getItem(position))) {
            position++;
        }
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);

        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeChat")) {
            sent |= item.msg.contains(linkUrl);
        }
        assertTrue(sent);
        assertTrue(share.isFinishing());
    }
}
