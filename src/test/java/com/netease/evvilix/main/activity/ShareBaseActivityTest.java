/*
 * Tests ShareBaseActivity as a flash news share starts it. The tests pick a channel in its grid
 * and judge success from the log lines written under the "WeChat" and "Weibo" tags. For WeChat the
 * tests first install a package under WeChat's name in the shadow package manager, and for Weibo
 * they store a sign-in token first.
 */
package com.netease.evvilix.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import com.netease.evvilix.utils.WeiboTokenStore;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Sharing a flash news item, as FlashNewsPresenter.shareItem starts it, on the app's own start. */
@RunWith(AppTestRunner.class)
public class ShareBaseActivityTest {

    private static final String LINK_URL = "http://news.example/t/flashnews/42";

    @Test
    public void theSharePanelStaysOpenAndAChoiceReachesWeChat() {
        ShareBaseActivity share = shareWithWeChatInstalled();
        // The panel stays open until a channel is chosen, and it finishes after the choice.
        assertFalse(share.isFinishing());
        tap(share, R.string.share_channel_weixin);
        // Choosing a friend logs scene 0 together with the link.
        assertTrue(weChatGot("scene 0"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void theWeChatTimelineTakesTheShare() {
        tap(shareWithWeChatInstalled(), R.string.share_channel_weixin_timeline);
        // The timeline logs scene 1.
        assertTrue(weChatGot("scene 1"));
    }

    @Test
    public void anItemWithoutImageIsSentToWeiboAsTextOnly() {
        Bundle signIn = new Bundle();
        signIn.putString("access_token", "weibo-token");
        signIn.putString("expires_in", "3600");
        // Stores a token that the SDK builds from the bundle's access_token and expires_in, so the
        // Weibo share has a signed-in account to post with.
        WeiboTokenStore.saveToken(RuntimeEnvironment.getApplication(), Oauth2AccessToken.a(signIn));
        // This intent carries no picture extra, so the item has only text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBaseActivity.class)
                .putExtra(ShareBaseActivity.getWebViewLoadUrlKey(), LINK_URL)
                .putExtra(ShareBaseActivity.getContentKey(), "快讯")
                .putExtra(ShareBaseActivity.getTitleKey(), "\"ExampleApp\"24h快讯");
        ShareBaseActivity share = Robolectric.buildActivity(ShareBaseActivity.class, intent).setup().get();
        tap(share, R.string.share_channel_sina);
        // The Weibo choice opens the edit screen, which is built from the intent the share panel
        // started.
        WeiboContentEditActivity edit = Robolectric.buildActivity(WeiboContentEditActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.menu_share).performClick();
        // Sending counts as done when a log line under the Weibo tag names statuses/update.json.
        assertTrue(ShadowLog.getLogsForTag("Weibo").stream().anyMatch(item -> item.msg.contains("statuses/update.json")));
    }

    /**
     * Makes the shadow package manager report WeChat's package as installed before the panel is
     * built.
     */
    private static ShareBaseActivity shareWithWeChatInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBaseActivity.class)
                .putExtra(ShareBaseActivity.getWebViewLoadUrlKey(), LINK_URL)
                .putExtra(ShareBaseActivity.getContentKey(), "快讯")
                .putExtra(ShareBaseActivity.getTitleKey(), "\"ExampleApp\"24h快讯")
                .putExtra("timeLineTitle", "快讯")
                .putExtra("weiboContent", "【\"ExampleApp\"24h快讯】快讯" + LINK_URL)
                .putExtra("notSendWeiboPic", true);
        ShareBaseActivity share = Robolectric.buildActivity(ShareBaseActivity.class, intent).setup().get();
        // Runs the panel's posted work so its channel grid is filled.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private static void tap(ShareBaseActivity share, int channel) {
        GridView grid = (GridView) share.findViewById(R.id.share_channel_gv);
        int position = 0;
        // The grid's items are string resource ids. The search walks from position 0 until it
        // finds a match, so the channel has to be in the grid.
        while (!Integer.valueOf(channel).equals(grid.getAdapter().getItem(position))) {
            position++;
        }
        // Clicks with the item's own view and uses the position as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Whether the WeChat stand-in was handed the link for the scene (0 a friend, 1 the timeline). */
    private static boolean weChatGot(String scene) {
        // ORs over every WeChat log line, so one message holding both the scene and the link is
        // enough.
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeChat")) {
            sent |= item.msg.contains(scene) && item.msg.contains(LINK_URL);
        }
        return sent;
    }
}
