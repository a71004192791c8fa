/*
 * An Android share sheet that reads share parameters from its launching intent and shows a grid of
 * share channels. The grid is filtered by a bit mask and by which messaging apps are installed. A
 * tap on a channel is routed to WeChat, Yixin, a Weibo editor screen or a circle plugin service.
 * In order-share mode every channel shares a bitmap held by the trade service instead of article
 * text and links. Article images load asynchronously through Picasso, and each exit path asks the
 * trade service to recycle its shared order bitmap.
 */
package com.netease.evvilix.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.main.adapter.ShareChannelAdapter;
import com.netease.evvilix.share.WeChatShare;
import com.netease.evvilix.share.YixinShare;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.ExternalStorageUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.util.PluginUtils;
import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.circle.service.ShareData;
import com.netease.plugin.circle.service.ShareResultListener;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ShareBaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra keys; the static getters below expose them so that callers can build the
     * launching intent with matching names.
     */
    private static String KEY_WEB_VIEW_LOAD_URL = "WebViewLoadUrl";
    private static String KEY_CONTENT = "news_contents";
    private static String KEY_TITLE = "news_share_title";
    private static String KEY_ORDER_SHARE = "order_share";

    /**
     * Set only by the two circle-share paths, so onDestroy unregisters a listener only after a
     * circle share has been started.
     */
    CircleShareService shareService;

    /**
     * Receives the downloaded thumbnail, or null when loading failed, so the share still goes
     * ahead without an image.
     */
    interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Adapts a Picasso Target to BitmapCallback and drops itself from pendingTargets once either
     * outcome has arrived.
     */
    class BitmapTarget implements Target {
        private BitmapCallback callback;

        public BitmapTarget(BitmapCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            callback.onBitmapReady(bitmap);
            // The callback runs first, so the share call has already been made by the time the
            // target stops being referenced.
            if (pendingTargets != null) {
                pendingTargets.remove(this);
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            // A failed load still triggers the share, with a null image.
            callback.onBitmapReady(null);
            if (pendingTargets != null) {
                pendingTargets.remove(this);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    }

    private View backFrame;
    private GridView channelGrid;
    private ShareChannelAdapter channelAdapter;
    private Button cancelButton;
    private List<Integer> channelLabels = new ArrayList();
    private List<Integer> channelIcons = new ArrayList();

    /**
     * Picasso holds targets only weakly, so this list keeps each in-flight target reachable until
     * its callback removes it; without it a target could be collected and the share would silently
     * never happen.
     */
    private List<Target> pendingTargets = new ArrayList();

    private String linkUrl;
    private String weiboContent;
    private String content;
    private String title;
    private String weiboImageUrl;
    private String imageUrl;

    private boolean notSendWeiboPic;
    private String timeLineTitle;

    /**
     * Bit mask of channels to offer, read from the intent; see buildChannels for the bits.
     */
    private int channel;
    private boolean shareOrder;
    /**
     * Owned by the trade service, which recycles it through recycleShareOrderBitmap, so it must
     * not be used after that call.
     */
    private Bitmap orderBitmap;

    public static String getWebViewLoadUrlKey() {
        return KEY_WEB_VIEW_LOAD_URL;
    }

    public static String getContentKey() {
        return KEY_CONTENT;
    }

    public static String getTitleKey() {
        return KEY_TITLE;
    }

    public static String getOrderShareKey() {
        return KEY_ORDER_SHARE;
    }

    /**
     * The order matters: views must exist before listeners attach, and readIntent sets the grid
     * adapter, so it runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_base);
        initViews();
        bindListeners();
        readIntent();
    }

    protected void initViews() {
        backFrame = findViewById(R.id.back_frame);
        channelGrid = (GridView) findViewById(R.id.share_channel_gv);
        cancelButton = (Button) findViewById(R.id.cancel);
    }

    protected void bindListeners() {
        backFrame.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        channelGrid.setOnItemClickListener(this);
    }

    protected void readIntent() {
        Intent intent = getIntent();
        linkUrl = intent.getStringExtra(KEY_WEB_VIEW_LOAD_URL);
        weiboContent = intent.getStringExtra("weiboContent");
        content = intent.getStringExtra(KEY_CONTENT);
        title = intent.getStringExtra(KEY_TITLE);
        weiboImageUrl = intent.getStringExtra("weiboImageUrl");
        imageUrl = intent.getStringExtra("imageUrl");
        notSendWeiboPic = intent.getBooleanExtra("notSendWeiboPic", false);
        timeLineTitle = intent.getStringExtra("timeLineTitle");
        channel = intent.getIntExtra("channel", 0);
        shareOrder = intent.getBooleanExtra(KEY_ORDER_SHARE, false);

        // finish() only schedules the close, so the channel grid below is still built when the
        // trade service is missing.
        NPMTradePublicService npmTradePublicService = LDAppContext.getInstance().getNPMTradePublicService();
        if (npmTradePublicService != null) {
            orderBitmap = npmTradePublicService.getmShareOrderBitmap();
        } else {
            finish();
        }

        buildChannels(shareOrder);

        channelAdapter = new ShareChannelAdapter(this, channelIcons, channelLabels);
        channelGrid.setAdapter(channelAdapter);
    }

    /**
     * Builds the two lists in step, so index i of channelLabels and of channelIcons describe the
     * same grid cell. The order is circle, Sina, WeChat, WeChat timeline, Yixin, Yixin timeline.
     * The circle entry ignores the mask. For example, channel 0x0C with WeChat installed yields
     * Sina (bit 4) and WeChat (bit 8) but not the WeChat timeline, because bit 0x10 is clear.
     */
    private void buildChannels(boolean order) {
        channelLabels.clear();
        channelIcons.clear();

        if (order) {
            channelLabels.add(R.string.share_channel_quanzi);
            channelIcons.add(R.drawable.selector_bg_quanzi);
        }

        // channel is a bit mask of allowed targets; 0 allows all of them
        if (channel == 0 || (channel & 4) != 0) {
            channelLabels.add(R.string.share_channel_sina);
            channelIcons.add(R.drawable.selector_bg_sina);
        }
        // WeChat and Yixin entries appear only when that app is installed, whatever the mask
        // allows.
        if (WeChatShare.isWeChatInstalled(ShareBaseActivity.this)) {
            if (channel == 0 || (channel & 8) != 0) {
                channelLabels.add(R.string.share_channel_weixin);
                channelIcons.add(R.drawable.selector_bg_weixin);
            }
            if (channel == 0 || (channel & 0x10) != 0) {
                channelLabels.add(R.string.share_channel_weixin_timeline);
                channelIcons.add(R.drawable.selector_bg_weixin_timeline);
            }
        }
        if (YixinShare.isYixinInstalled(ShareBaseActivity.this)) {
            if (channel == 0 || (channel & 0x20) != 0) {
                channelLabels.add(R.string.share_channel_yixin);
                channelIcons.add(R.drawable.selector_bg_yixin);
            }
            if (channel == 0 || (channel & 0x40) != 0) {
                channelLabels.add(R.string.share_channel_yixin_timeline);
                channelIcons.add(R.drawable.selector_bg_yixin_timeline);
            }
        }
    }

    /**
     * Cancel and the backdrop behave the same. If the trade service is unavailable, the tap does
     * nothing and the sheet stays open.
     */
    @Override
    public void onClick(View v) {
        NPMTradePublicService npmTradePublicService = LDAppContext.getInstance().getNPMTradePublicService();
        if (npmTradePublicService != null) {
            switch (v.getId()) {
                case R.id.cancel:
                    npmTradePublicService.recycleShareOrderBitmap();
                    finish();
                    reportShareResult(2);
                    break;
                case R.id.back_frame:
                    npmTradePublicService.recycleShareOrderBitmap();
                    finish();
                    reportShareResult(2);
                    break;
            }
        }
    }

    /**
     * super.onBackPressed() finishes the activity; the cleanup afterwards still runs in this call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NPMTradePublicService npmTradePublicService = LDAppContext.getInstance().getNPMTradePublicService();
        if (npmTradePublicService != null) {
            npmTradePublicService.recycleShareOrderBitmap();
        }
        reportShareResult(2);
    }

    /**
     * The order bitmap is recycled here only when a circle share was started; the other exit paths
     * recycle it themselves.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareService != null) {
            shareService.unRegisterListener();
            NPMTradePublicService npmTradePublicService = LDAppContext.getInstance().getNPMTradePublicService();
            if (npmTradePublicService != null) {
                npmTradePublicService.recycleShareOrderBitmap();
            }
        }
    }

    /**
     * Unlike the WeChat path, timeLineTitle replaces the title whenever it is non-empty, for both
     * chat and timeline shares. With an image URL, the share is deferred until Picasso delivers
     * the bitmap; otherwise it is sent at once with no thumbnail.
     */
    private void shareToYixin(final boolean timeline) {
        if (!YixinShare.isYixinInstalled(ShareBaseActivity.this)) {
            AlertMessage.show((Activity) ShareBaseActivity.this, "您还没有安装这个应用哦");
            return;
        }
        if (!shareOrder) {
            // Values are copied into finals so the anonymous callback can capture them.
            final String shareTitle;
            if (!TextUtils.isEmpty(timeLineTitle)) {
                shareTitle = timeLineTitle;
            } else {
                shareTitle = title;
            }
            final String shareContent = content;
            final String shareImageUrl = imageUrl;
            final String shareLinkUrl = linkUrl;
            if (!Tools.isEmpty(shareImageUrl)) {
                BitmapCallback callback = new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        YixinShare.shareWebpage(ShareBaseActivity.this, shareTitle, shareContent, bitmap,
                                shareLinkUrl, timeline, "PreciousMetals");
                    }
                };
                Target target = new BitmapTarget(callback);
                if (pendingTargets != null) {
                    pendingTargets.add(target);
                }
                // Loading is asynchronous; onItemClick will already have finished the activity
                // when the callback shares using ShareBaseActivity.this.
                PicassoTools.getPicasso().load(shareImageUrl).into(target);
                return;
            } else {
                YixinShare.shareWebpage(ShareBaseActivity.this, shareTitle, shareContent, null,
                        shareLinkUrl, timeline, "PreciousMetals");
            }
        } else {
            // In order mode only the bitmap is shared; a null bitmap means nothing is sent.
            if (orderBitmap != null) {
                YixinShare.shareImage(ShareBaseActivity.this, orderBitmap, timeline);
            }

        }
    }

    /**
     * It follows the same flow as shareToYixin, with one more check: timeline shares need a WeChat
     * version whose API supports them.
     */
    private void shareToWeixin(final boolean timeline) {
        if (!WeChatShare.isWeChatInstalled(ShareBaseActivity.this)) {
            AlertMessage.show((Activity) ShareBaseActivity.this, "您还没有安装这个应用哦");
            return;
        }
        if (timeline && !WeChatShare.isWeChatApiSupported(ShareBaseActivity.this)) {
            AlertMessage.show(ShareBaseActivity.this, "您目前安装的微信版本不支持分享内容到朋友圈");
            return;
        }
        if (!shareOrder) {
            final String shareTitle;
            // timeLineTitle is used only for timeline shares; chat shares keep the plain title.
            if (timeline && !TextUtils.isEmpty(timeLineTitle)) {
                shareTitle = timeLineTitle;
            } else {
                shareTitle = title;
            }
            final String shareContent = content;
            final String shareImageUrl = imageUrl;
            final String shareLinkUrl = linkUrl;
            if (!Tools.isEmpty(shareImageUrl)) {
                BitmapCallback callback = new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        WeChatShare.shareWebpage(ShareBaseActivity.this, shareTitle, shareContent, bitmap,
                                shareLinkUrl, timeline, "PreciousMetals");
                    }
                };
                Target target = new BitmapTarget(callback);
                if (pendingTargets != null) {
                    pendingTargets.add(target);
                }
                PicassoTools.getPicasso().load(shareImageUrl).into(target);
                return;
            } else {
                WeChatShare.shareWebpage(ShareBaseActivity.this, shareTitle, shareContent, null,
                        shareLinkUrl, timeline, "PreciousMetals");
            }
        } else {
            if (orderBitmap != null) {
                WeChatShare.shareImage(ShareBaseActivity.this, orderBitmap, timeline);
            }
        }
    }

    /**
     * Hands the text and image off to WeiboContentEditActivity rather than posting directly.
     * Without weiboContent, the text is the title plus a label and the link; for example, title
     * "T" and linkUrl "U" give "T 资讯地址：U". weiboImageUrl takes priority over imageUrl for the
     * picture.
     */
    private void shareToWeibo() {
        Intent intent = new Intent(this, WeiboContentEditActivity.class);
        String content = shareOrder ? getString(R.string.order_sina_sharetext) :
                (TextUtils.isEmpty(weiboContent) ? title + " 资讯地址：" + linkUrl : weiboContent);
        intent.putExtra(KEY_ORDER_SHARE, shareOrder);
        intent.putExtra(NPMRepository.WB_CONTENT_KEY, content);
        if (!TextUtils.isEmpty(weiboImageUrl)) {
            intent.putExtra("weiboImageUrl", weiboImageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("weiboImageUrl", imageUrl);
        }
        intent.putExtra("notSendPicWeiboPic", notSendWeiboPic);
        startActivity(intent);
    }

    /**
     * Picks the order or article variant; both reach the same circle plugin service with a
     * ShareListener.
     */
    private void shareToCircle() {
        if (shareOrder) {
            shareOrderToCircle();
        } else {
            shareArticleToCircle();
        }
    }

    /**
     * Writes orderBitmap to screenshot.jpg in external storage, because the plugin takes a file
     * path. If saving fails, the method returns without a message and the sheet stays open.
     */
    private void shareOrderToCircle() {
        ShareData shareData = new ShareData();
        shareData.setPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
        shareData.setCategory(4);
        shareData.setType(1);
        shareData.setTitle(title);
        shareData.setShareOrderType(0);
        String imagePath = ExternalStorageUtil.getExternalStorageDir() + "screenshot.jpg";
        if (Tools.saveBitmap(orderBitmap, imagePath)) {
            shareData.setPath(imagePath);

            // A null result means the circle plugin could not be started, so the service lookup is
            // skipped.
            if (PluginUtils.startPlugin("com.netease.plugin.circle", false) == null) {
                AlertMessage.show(ShareBaseActivity.this, getString(R.string.load_bundle_error));
                return;
            }

            shareService = (CircleShareService) PluginUtils.getService(CircleShareService.class.getName());
            if (shareService != null) {
                shareService.share(ShareBaseActivity.this, shareData, new ShareListener());
            }
        }
    }

    /**
     * Shares a link card built from the title, content and linkUrl; no logo is set and no image
     * file is written.
     */
    private void shareArticleToCircle() {
        ShareData shareData = new ShareData();
        shareData.setPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
        shareData.setCategory(4);
        shareData.setType(0);
        shareData.setTitle(title);
        shareData.setShareOrderType(0);
        shareData.setDefaultContent(content);
        shareData.setLogoUrl(null);
        shareData.setLinkUrl(linkUrl);
        shareData.setLinkDesc(content);

        // The plugin must be started before getService can return its CircleShareService.
        if (PluginUtils.startPlugin("com.netease.plugin.circle", false) == null) {
            AlertMessage.show(ShareBaseActivity.this, getString(R.string.load_bundle_error));
            return;
        }

        shareService = (CircleShareService) PluginUtils.getService(CircleShareService.class.getName());
        if (shareService != null) {
            shareService.share(ShareBaseActivity.this, shareData, new ShareListener());
        }
    }

    /**
     * Success and cancel close the sheet. Failure leaves it open so another channel can be tried.
     * onOver only closes it.
     */
    class ShareListener implements ShareResultListener {

        @Override
        public void onFailure() {
            AlertMessage.show(ShareBaseActivity.this, getString(R.string.share_faild));
            reportShareResult(1);
        }

        @Override
        public void onSucceess() {
            AlertMessage.show(ShareBaseActivity.this, getString(R.string.share_success));
            reportShareResult(0);
            finish();
        }

        @Override
        public void onCancel() {
            AlertMessage.show(ShareBaseActivity.this, getString(R.string.share_cancel));
            reportShareResult(2);
            finish();
        }

        @Override
        public void onOver() {
            finish();
        }
    }

    private void reportShareResult(int result) {
    }

    /**
     * Dispatches on the label resource id rather than on position, because filtering changes which
     * channel sits at each position. The lookup relies on adapter positions matching channelLabels
     * indexes. Nothing happens when the trade service is unavailable.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NPMTradePublicService npmTradePublicService = LDAppContext.getInstance().getNPMTradePublicService();
        if (npmTradePublicService == null) {
            return;
        }
        if (channelIcons == null || channelLabels == null) {
            return;
        }
        switch (channelLabels.get(position)) {
            case R.string.share_channel_sina:
                // The editor screen is started before this sheet finishes, so it takes over the
                // display.
                shareToWeibo();
                finish();
                Galaxy.doEvent("SHARE_PATH", "微博");
                break;
            case R.string.share_channel_weixin:
                shareToWeixin(false);
                // Recycling follows the share call, which has already handed orderBitmap to the
                // share API; a deferred image share does not use orderBitmap.
                npmTradePublicService.recycleShareOrderBitmap();
                finish();
                reportShareResult(0);
                Galaxy.doEvent("SHARE_PATH", "微信");
                break;
            case R.string.share_channel_weixin_timeline:
                shareToWeixin(true);
                npmTradePublicService.recycleShareOrderBitmap();
                finish();
                reportShareResult(0);
                Galaxy.doEvent("SHARE_PATH", "微信朋友圈");
                break;
            case R.string.share_channel_yixin:
                shareToYixin(false);
                npmTradePublicService.recycleShareOrderBitmap();
                finish();
                reportShareResult(0);
                Galaxy.doEvent("SHARE_PATH", "易信");
                break;
            case R.string.share_channel_yixin_timeline:
                shareToYixin(true);
                npmTradePublicService.recycleShareOrderBitmap();
                finish();
                reportShareResult(0);
                Galaxy.doEvent("SHARE_PATH", "易信朋友圈");
                break;
            case R.string.share_channel_quanzi:
                // The sheet is not finished here; ShareListener closes it when the plugin reports
                // success, cancel or completion.
                shareToCircle();
                break;
        }
    }
}
