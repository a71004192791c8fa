/*
 * Runs the launch screen: it picks a start-up layout, preloads an optional advertisement image,
 * requests a batch of extend.ini settings and waits for the plugin framework before leaving for
 * the tutorial or the main screen. onCreate sets up the window and calls bindViews then init,
 * unless the task check or the login check ends it early. Leaving normally depends on two flags,
 * timeExpired and pluginReady, which are set independently by a delayed runnable and by either an
 * immediate boot check or PluginBootReceiver. navigateToNextScreen only proceeds once both are
 * true. All timers run on one Handler that onDestroy clears along with the receiver.
 */
package com.netease.evvilix.main.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.a.http.TrackerFactory;
import com.netease.evvilix.app.EVVILIXApp;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.BatchExtendIniModel;
import com.netease.evvilix.model.QueryPopupImgForAppTgImgListItem;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.service.NPMBaseService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMBatchExtendIniResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.netease.evvilix.util.AppLog;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.KeyManager;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.StartAdvertisementUtil;
import com.netease.silver.R;
import com.netease.tech.analysis.MobileAnalysis;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.elteria.apkplug.service.BundleManagerService;

/**
 * There are three ways out of this screen: navigateToNextScreen once both flags are set, a tap on
 * the advertisement that opens MainActivity directly, and openLoadingDialog from onCreate.
 */
public class SplashActivity extends EVVILIXBaseActivity {

    private ImageView channelLogo;
    private ImageView logo;
    private View advertisementLayout;
    private ImageView advertisementImage;
    private TextView countdownText;
    /**
     * flag of checking whether app has opened guide before
     */
    private boolean guideShown;
    /**
     * flag of checking whether the splash delay has finished
     */
    private boolean timeExpired = false;
    /**
     * flag of checking whether app has finished initializing plugins
     */
    private boolean pluginReady = false;
    /**
     * flag of checking whether app has gone to the welcome_page
     */
    private boolean navigated;
    /**
     * Holds AppPreference.isFirstStart() as read in onCreate. When true, it enables the
     * loading-dialog check and the channel-logo selection in init.
     */
    private boolean userAgreed;
    private boolean pendingFlag = false;

    /**
     * Created only in init, so it stays null when onCreate returns early; onDestroy and the
     * countdown both check for that.
     */
    private Handler handler;

    /**
     * Remaining advertisement countdown in milliseconds, lowered by 500 on each countdownRunnable
     * tick.
     */
    private int countdownMillis = 1000;

    private PluginBootReceiver bootReceiver;

    private Bitmap advertisementBitmap;
    /**
     * Picasso keeps only weak references to Targets, so this field keeps the loader reachable
     * until onBitmapLoaded clears it.
     */
    private Target picassoTarget;
    /**
     * Set from StartAdvertisementUtil in init and reset to null when its first image is outside
     * its date window, so the 1600 ms runnable skips the advertisement.
     */
    private QueryPopupImgForAppTgResponse advertisementResponse;

    /**
     * Receives the plugin framework's boot-completed broadcast through LocalBroadcastManager when
     * the framework was not yet booted in init. It repeats the same ready steps as init's
     * already-booted branch, then tries to navigate, which only succeeds if the delay has also
     * expired.
     */
    private class PluginBootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the boot-completed action counts; the filter registers just that action, so
            // this check is a guard.
            if ("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED".equals(intent.getAction())) {
                logPluginVersions();
                PluginUtils.refreshRemotePlugin();
                pluginReady = true;
                navigateToNextScreen();
            }
        }
    }

    /**
     * Runnable used to count down while the advertisement is shown
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 1000: ticks at +500, +1000 and +1500 ms show 1.0, 0.5 and 0.0 seconds.
            // After the third tick countdownMillis is −500, so the activity navigates about 1.5 s
            // after the advertisement appears.
            if(advertisementLayout.getVisibility() == View.VISIBLE && countdownMillis >= 0){
                countdownText.setText(String.format(getResources().getString(R.string.splash_count_down), ((float)countdownMillis/1000)));
            }
            countdownMillis -= 500;
            if(countdownMillis < 0){
                // The navigated guard keeps this path from navigating again if the advertisement
                // tap already left the screen.
                if(!navigated){
                    navigated = true;
                    timeExpired = true;
                    navigateToNextScreen();
                }
            }else{
                // The null check covers a tick that runs after the handler was never created.
                if (handler != null){
                    handler.postDelayed(countdownRunnable, 500);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirstStart is read before any early return, so the later checks in onCreate and init
        // see the same value.
        userAgreed = AppPreference.getInstance().isFirstStart();

        //解决从自己应用之外的应用程序通过点击icon二次启动括号的问题
        //如果不是任务栈的根且启动的intent包含launcher这个标志量，则需要finish掉该activity
        if (!isTaskRoot()){
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())){
                finish();
                return;
            }
        }
        // When isFirstStart is true, a user is logged in and no trade key is cached, the splash
        // hands over to LoadingDialogActivity. The layout, views and timers are never set up.
        if(userAgreed && KeyManager.getInstance().getsTradeKey() == null && NPMUserService.instance().hasLogin()){
            openLoadingDialog();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以及以上
            Window window = getWindow();
            //Android状态栏默认是半透明状态，需要设置window的flags禁用掉这一特性
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置隐藏状态栏，但不隐藏导航栏
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else { // 5.0以下系统没有提供api直接设置StatusBar透明只能通过彻底隐藏status bar&nav bar 来实现
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        bindViews();
        init();
    }

    /**
     * Starts LoadingDialogActivity with TYPE 1 and no transition animation, then finishes, so back
     * navigation does not return to the splash.
     */
    public void openLoadingDialog(){
        Intent intent = new Intent(this, LoadingDialogActivity.class);
        intent.putExtra("TYPE", 1);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    protected void bindViews() {
        channelLogo = (ImageView)findViewById(R.id.splash_channel_logo);
        logo = (ImageView)findViewById(R.id.splash_logo);

        advertisementLayout = findViewById(R.id.splash_advertisement);
        advertisementImage = (ImageView)findViewById(R.id.splash_advertisement_img);
        countdownText = (TextView)findViewById(R.id.splash_advertisement_tv);
        // The countdown label starts hidden.
        countdownText.setVisibility(View.GONE);

        // The LOLLIPOP branch of onCreate lets content draw under the transparent status bar. Here
        // the countdown label is pushed 24 dp lower, but only when its parent uses RelativeLayout
        // parameters.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (countdownText.getLayoutParams() instanceof RelativeLayout.LayoutParams)){
            ((RelativeLayout.LayoutParams)countdownText.getLayoutParams()).topMargin += Tools.getPixelByDip(this, 24);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        handler = new Handler();

        // guideShown is the inverse of isFirstStart, so the channel logo below appears only when
        // isFirstStart is true.
        guideShown = !AppPreference.getInstance().isFirstStart();
        if(userAgreed) {
            if(!guideShown) {
                String channel = NPMRepository.getChannel();
                // Channel matching is by substring, checked in order, so the first matching branch
                // wins. Channels that match none hide the logo.
                if(channel.contains("baiduzhushou") || channel.contains("91zhushou") ||
                        channel.contains("hiapk")) {
                    channelLogo.setVisibility(View.VISIBLE);
                    channelLogo.setImageResource(R.drawable.guide_main_base_content_baidu);
                } else if(channel.contains("huawei")) {
                    channelLogo.setVisibility(View.VISIBLE);
                    channelLogo.setImageResource(R.drawable.guide_main_base_content_huawei);
                } else if(channel.contains("tgwucgq")) {
                    channelLogo.setVisibility(View.VISIBLE);
                    channelLogo.setImageResource(R.drawable.guide_main_base_content_uczc);
                }else{
                    channelLogo.setVisibility(View.GONE);
                }
                // This check is independent of the logo choice above, so a channel can both show a
                // logo and start the tracker.
                if (channel.contains("tgwpinyouaz")){
                    TrackerFactory.createTracker(getApplicationContext(), "g3.vm", "3560").start();
                }
            }
        }

        advertisementResponse = StartAdvertisementUtil.getAndCheckNewAdvertisement();
        // The advertisement is considered only when the tutorial is not due and the response has
        // at least one image. Only the first list item is used.
        if(!shouldShowTutorial() && advertisementResponse != null && advertisementResponse.getImgList() != null && advertisementResponse.getImgList().size() > 0){
            final QueryPopupImgForAppTgImgListItem imageItem = advertisementResponse.getImgList().get(0);
            long now = System.currentTimeMillis();
            // The date window is inclusive at both ends and is compared with the current epoch
            // milliseconds.
            if(imageItem.getFromDate() <= now && now <= imageItem.getToDate()){
                picassoTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The bitmap is only stored here. The 1600 ms runnable reads it later, so
                        // an image that loads after that moment is never shown.
                        advertisementBitmap = bitmap;
                        // The URI's entry is removed from Picasso's cache once the bitmap is held
                        // in memory.
                        PicassoTools.getPicassoCache().clearKeyUri(imageItem.getImageURI());
                        picassoTarget = null;
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                PicassoTools.getPicasso().load(imageItem.getImageURI()).into(picassoTarget);
            }else{
                advertisementResponse = null;
            }
        }
        // fetch important extend.ini items
        fetchExtendIni("RecommendPartner", "SupportPartnerList", "pmecOpenAccountPlan", "PmecShutDesc");
        // plugin framework already booted; otherwise wait for the boot-completed broadcast
        BundleManagerService service = PluginUtils.getBundleManagerService();
        // If the framework has already booted, the plugin-ready steps run inline and no receiver
        // is registered. bootReceiver then stays null, which onDestroy relies on.
        if(service != null && service.isBootCompleted()) {
            logPluginVersions();
            PluginUtils.refreshRemotePlugin();
            pluginReady = true;
        }else {
            bootReceiver = new PluginBootReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(bootReceiver, intentFilter);
        }

        // After 1600 ms this either shows the advertisement and starts the countdown, or marks the
        // delay as expired and tries to navigate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //after 1.6 seconds, try navigate to next screen
                if(!shouldShowTutorial() && advertisementResponse != null && advertisementBitmap != null){
                    final String uri = advertisementResponse.getImgList().get(0).getUri();
                    // The image keeps its aspect ratio at full screen width. For example, a
                    // 750×1000 bitmap gives a ratio of about 1.333, so on a 1080 px wide screen it
                    // is laid out at 1080×1440.
                    double heightRatio = ((double)advertisementBitmap.getHeight())/((double)advertisementBitmap.getWidth());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getScreenWidth(), (int)(getScreenWidth() * heightRatio));
                    advertisementImage.setLayoutParams(layoutParams);
                    advertisementImage.setImageBitmap(advertisementBitmap);
                    advertisementImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    advertisementLayout.setVisibility(View.VISIBLE);
                    // Fades the advertisement in from transparent to opaque over 500 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(advertisementLayout, "alpha", 0f, 1f);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();

                    countdownText.setText(String.format(getResources().getString(R.string.splash_count_down), ((float)countdownMillis/1000)));

                    advertisementImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap cancels the countdown, then opens MainActivity with the item's
                            // URI as intent data, without checking timeExpired or pluginReady.
                            handler.removeCallbacks(countdownRunnable);
                            if(!navigated) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.setData(Uri.parse(uri));
                                navigated = true;
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                    // The first countdown tick comes 500 ms after the advertisement appears;
                    // timeExpired is only set when the countdown ends.
                    handler.postDelayed(countdownRunnable, 500);
                }else{
                    timeExpired = true;
                    navigateToNextScreen();
                }

            }
        }, 1600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EVVILIXApp app = (EVVILIXApp) getApplication();
        // The launch-finish analytics event is recorded once per application instance, guarded by
        // the app-level initialized flag, not once per splash.
        if(!app.isInitialized()) {
            MobileAnalysis.getInstance().addLaunchFinishEvent();
            app.setInitialized(true);
        }
    }

    /**
     * determine whether user is using the app for the first time
     * @return true - need to show the tutorial pages; false - not need to show
     */
    private boolean shouldShowTutorial(){
        return !guideShown;
    }

    /**
     * Navigate to tutorial screen if user has not went through the tutorial yet;
     * Navigate to welcome_page otherwise
     * <p>
     *     only invoke this method after the plugin framework has finished loading plugins;
     *     only invoke this method after the splash delay has finished;
     * </p>
     */
    private void navigateToNextScreen() {
        // Both flags must be true, so whichever of the delay path and the plugin path finishes
        // second is the one that navigates.
        if(timeExpired && pluginReady){
            Class<?> target = shouldShowTutorial()? TutorialActivity.class : MainActivity.class;
            try {
                // The finally block still runs after the catch returns, so the splash finishes
                // even when starting the target activity throws.
                Tools.startActivity(this, target);
            }catch (Exception e) {
                return;
            } finally {
                finish();
            }
        }
    }

    private Point getScreenSize() {
        Point point = new Point();
        // API 13 and later fill the point with getSize; older releases use the display's width and
        // height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getWindowManager().getDefaultDisplay().getSize(point);
        } else {
            point.set(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        }
        return point;
    }

    private int getScreenWidth(){
        return getScreenSize().x;
    }

    /*****************************
     * 批量获取extendini文件方法
     */
    public void fetchExtendIni(String... iniNames) {
        List<String> nameList = new ArrayList<>();
        nameList.addAll(Arrays.asList(iniNames));
        NPMBaseService.getInstance().getBatchExtendIni(NPMRepository.getChannel(), nameList, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse baseResponse) {
                handleBatchResponse((NPMBatchExtendIniResponse)baseResponse);
            }
            public void handleBatchResponse(NPMBatchExtendIniResponse response) {
                // Nothing is saved unless the response reports success and carries a body.
                if (response.isSuccess() && response.getRet() != null) {
                    BatchExtendIniModel model = response.getRet();
                    ExtendIniUtil.getInstance().initExtendIni(response.getRet());
                    //保存支持的分区信息
                    if (ExtendIniUtil.getInstance().getPartnerList() != null) {
                        // The null check is on ExtendIniUtil's partner list, but the value saved
                        // is read from the response model's SupportPartnerList.
                        savePartnerList(model.getSupportPartnerList().getPartnerList());
                    }
                    // Shut info is saved whenever the response succeeded, whether or not a partner
                    // list was present.
                    saveShutInfoFromExtendIni();
                }
            }
        });
    }

    private void savePartnerList(String sPartnerList){
        AppPreference.getInstance().saveExtendIniSupportPartners(sPartnerList);
    }

    private void saveShutDesc(String shutInfo){
        AppPreference.getInstance().saveExtendIniPmecShutInfo(shutInfo);
    }

    private void saveShutInfoFromExtendIni(){
        saveShutDesc(ExtendIniUtil.getInstance().getPmecShutInfo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback, so neither the 1600 ms runnable nor the
            // countdown runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // The receiver is only unregistered when init registered it, which happens only when the
        // plugin framework had not booted yet.
        if (bootReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(bootReceiver);
        }
    }

    /**
     * Records one event per installed bundle, keyed by PLUGIN_VERSION_ plus the bundle name, with
     * its version code as the value. It returns quietly when the service, the watcher or the
     * bundle list is null.
     */
    private void logPluginVersions(){
        BundleManagerService service = PluginUtils.getBundleManagerService();
        if (service == null) return;
        EventWatcherService eventWatcherService = (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
        if (eventWatcherService == null) return;
        try {
            if (service.getAllBundles() == null) return;
            for (org.osgi.framework.Bundle bundle : service.getAllBundles()){
                eventWatcherService.addEvent("PLUGIN_VERSION_" + bundle.getName(), String.valueOf(bundle.getVersionCode()));
                AppLog.d("PLUGIN_VERSION_" + bundle.getName() + ":" + String.valueOf(bundle.getVersionCode()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
