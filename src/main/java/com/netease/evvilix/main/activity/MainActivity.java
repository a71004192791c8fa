/*
 * Hosts the app's main screen: a bottom RadioGroup of five tabs, each backed by a fragment that is
 * created on first use and afterwards hidden or shown inside the tab_content container. A tab
 * change, whether tapped or set in code through changeTargetFragment, goes through
 * onCheckedChanged to goToTargetFragment, which hides every known fragment and hands the same
 * transaction to one change2* method that shows or adds the chosen one. Deep-link intents from
 * launch, onNewIntent and the change2Tab broadcast are mapped to tabs or other pages by
 * checkByStart. MainReceiver reacts to app broadcasts for login changes, tab links, chart database
 * switches and red-notice updates. Red-notice counts are fetched over HTTP, cached in
 * AppPreference, then summed by refreshRedNotifyStatus into the badge on the mine tab.
 */
package com.netease.evvilix.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.sydator.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.common.util.VersionChecker;
import com.netease.evvilix.homepage.fragment.HomePageFragment;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.StringCallback;
import com.netease.evvilix.http.request.CheckMobTokenRequest;
import com.netease.evvilix.liveroom.roomlist.view.RoomListFragment;
import com.netease.evvilix.liveroom.video.LittleVideoService;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemNoticeId;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.openaccount.leadopenaccount.view.LeadOpenAccountActivity;
import com.netease.evvilix.productdetail.utils.ChartDatabase;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.service.NPMAccountService;
import com.netease.evvilix.service.NPMAppInfoService;
import com.netease.evvilix.service.NPMBaseService;
import com.netease.evvilix.service.NPMOpenAccountService;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.service.NPMPushService;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMTimestamp;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.service.response.NPMGetPopUpTextResponse;
import com.netease.evvilix.service.response.NPMGetRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMGetSystemRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.NPMStringResponse;
import com.netease.evvilix.service.response.QueryCityInfoResponse;
import com.netease.evvilix.service.response.QueryPartnerBanksResponse;
import com.netease.evvilix.service.response.UserLoginResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.util.KeyManager;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.evvilix.view.RedPointRadioButton;
import com.netease.evvilix.watchlist.view.fragment.WatchListFragment;
import com.netease.plugin.trade.service.ITradePluginFragment;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.pushcenter.host.PushHostManager;
import com.netease.silver.R;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.netease.wakeup.WakeUpSdk;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * 主页面
 */
public class MainActivity extends EVVILIXBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Callback for the mine tab to be told that red-notice counts changed; refreshRedNotifyStatus
     * calls it before recomputing the badge, and only when mineFragment is an instance of this
     * interface.
     */
    public interface MineRefreshable {
        void onRedNoticeUpdated();
    }

    /**
     * Event category passed to Galaxy.doEvent for every tab switch in goToTargetFragment, with the
     * tab's display name as the second argument.
     */
    private static final String EVENT_ID = "MAIN_TAB";

    /**
     * Tab keys are the radio button view ids themselves, so the same value serves as the switch
     * case in goToTargetFragment and as the findViewById argument in changeTargetFragment.
     */
    private static final int TAB_HOMEPAGE = R.id.tab_home;
    private static final int TAB_WATCHLIST = R.id.tab_watch_list;
    private static final int TAB_TRADE = R.id.tab_trade;
    private static final int TAB_LIVE_ROOM = R.id.tab_live_room;
    private static final int TAB_MINE = R.id.tab_mine;

    /**
     * Receives the value of currentSelectTab just before a logged-in switch to the trade tab.
     */
    private int preSelectTab = R.id.tab_home;
    /**
     * Id of the tab whose fragment is currently shown; each change2* method writes it, and the
     * login-related receivers read it to decide where to return.
     */
    private int currentSelectTab = R.id.tab_home;

    /**
     * 第一次点击退出按钮的时间
     */
    private long firstToastShowTime = -1;

    private RadioGroup rgTab;

    /**
     * Target of setMineNotice, which either shows a count on this button or hides its dot.
     */
    private RedPointRadioButton mTabMine;
    private RedPointRadioButton mTabLiveRoom;

    /**
     * Fetched lazily from getSupportFragmentManager the first time a tab switch or home refresh
     * needs a transaction.
     */
    private FragmentManager fm;
    /**
     * Each tab fragment stays null until its tab is first shown; after that the same instance is
     * hidden and shown again instead of being recreated.
     */
    private HomePageFragment homePageFragment;
    private WatchListFragment watchListFragment;
    private RoomListFragment liveRoomFragment;
    private MineFragment mineFragment;
    // 交易插件fragment
    private ITradePluginFragment tradePluginFragment;

    private boolean isfromloading ;

    /**
     * Registered in init through initReceiver and unregistered in onDestroy.
     */
    private MainReceiver mainReceiver;

    /**
     * Holds the one-shot receiver MainReceiver registers when the user logs out while on the trade
     * tab, so onDestroy can unregister it if it never fired.
     */
    private BroadcastReceiver tradeLoginReceiver;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a process kill the fragment manager may re-create fragments under their tags;
        // reading them back into the fields keeps hideFragment and the change2* methods from
        // adding a second copy of a tab.
        if (savedInstanceState != null) {
            // 若是意外流程(activity被杀),恢复前一个activity所保存的状态信息
            homePageFragment = findFragmentByClassName(HomePageFragment.class);
            watchListFragment = findFragmentByClassName(WatchListFragment.class);
            // Fixed tag lookup; it only matches when the plugin fragment's class simple name is
            // TradePluginFragment, because addFragment tags every fragment with getSimpleName().
            tradePluginFragment = (ITradePluginFragment) getSupportFragmentManager().findFragmentByTag("TradePluginFragment");
            liveRoomFragment = findFragmentByClassName(RoomListFragment.class);
            mineFragment = findFragmentByClassName(MineFragment.class);
        }

        // The flag is set only on API 11 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // 消除activity的背景
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.activity_main);
        SystemBarHelper.immersiveStatusBar(getWindow(), 0.0f);

        // Views must be bound before setListener attaches to rgTab, and the listener must be in
        // place before init, whose changeTargetFragment call relies on it to route the first tab.
        bindViews();

        setListener();
        init();

        // Runs after init has selected the home tab, so a deep link in the launch intent can
        // override that default.
        checkByStart(getIntent());

        // galaxy start
        Galaxy.start();
        // Push analytics use the same launch intent that checkByStart has just routed.
        doPushAnalytics(getIntent());
    }

    // 埋点统计后台推送打开应用规则
    private void doPushAnalytics(Intent intent) {
        if (intent != null) {
            // Only intents flagged by the push service count; each one logs one event, plus a
            // second one when the push carried a link in getData().
            if (intent.getBooleanExtra("PushService.EXTRA_IS_FROM_PUSH", false)) { // 来自广播的push
                Galaxy.doEvent("PUSH_NOTIFICATION", "推送打开应用");
                if (intent.getData() != null) {
                    Galaxy.doEvent("PUSH_NOTIFICATION", "链接推送打开应用");
                }
                // A non-empty jobId triggers a user-info fetch for that job, using a response
                // listener that is created once and then reused.
                if (!Tools.isEmpty(intent.getStringExtra("jobId"))) {// 有新消息
                    if (mPushListener == null) {
                        initPushLisrener();
                    }
                    NPMPushService.getInstance().fetchUserInfoWithCompletion(
                            this.getApplicationContext(),
                            intent.getStringExtra("jobId"),
                            mPushListener);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a new Bundle that is then dropped, so nothing it saves
        // reaches outState.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the foreground re-fetches red-notice counts and re-evaluates which home
        // page type applies to the current login state.
        queryRedStatus();
        refreshHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 关闭插件框架
        FrameworkFactory.getInstance().stop();

        // Both receivers must be unregistered here; the trade one is also nulled so a later check
        // does not try to unregister it twice.
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }

        if (tradeLoginReceiver != null) {
            unregisterReceiver(tradeLoginReceiver);
            tradeLoginReceiver = null;
        }

        // 清理交易登录缓存数据
        AppPreference.getInstance().clearTradeLogin();

        // A failure while ending the analytics session is only printed, so the rest of the
        // teardown below still runs.
        try {
            MobileAnalysis.getInstance().endSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // galaxy finish
        Galaxy.finish();

        // 停止小视频播放
        stopLiveVoiceService();

        // 停止聊天
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveApplicationDestroy", null);

        //crashReports
        CrashReport.setIsAppForeground(this, false);
    }

    @Override
    protected void bindViews() {
        // These buttons are cast to RedPointRadioButton, so the layout must use that view class
        // for the mine and live-room tabs.
        rgTab = (RadioGroup) this.findViewById(R.id.tab_radio_group);
        mTabMine = (RedPointRadioButton) this.findViewById(R.id.tab_mine);
        mTabMine.setXoffset(30);
        mTabLiveRoom = (RedPointRadioButton) this.findViewById(R.id.tab_live_room);
    }

    @Override
    protected void setListener() {
        // This activity is the single checked-change listener, so every tab change, including
        // setChecked calls made in code, ends up in onCheckedChanged.
        rgTab.setOnCheckedChangeListener(this);
    }

    @Override
    protected void init() {
        // 注册广播（登录、监听红点等广播）
        initReceiver();

        // 设置用户已登录
        if (NPMUserService.instance().hasLogin()) {
            // Marks loading as in progress for a logged-in user; bindPushToken's callback clears
            // it again, whether the bind succeeded or not.
            KeyManager.getInstance().setLoading(true);
        }

        // The account-state refresh depends on this bind: only on success does the callback fetch
        // account info, and that fetch broadcasts login_status_change to MainReceiver.
        bindPushToken(); // 绑交易端的pushtoken，绑定完成之后刷新外层的账号状态

        // 缓存一些点去请求
        getWindow().getDecorView().post(new Runnable() {
            // Posted to the decor view's message queue, so the feedback service, time sync,
            // version check and user-name repair run later on the main thread, after onCreate has
            // returned.
            @Override
            public void run() {

                // 启动反馈监听
                PluginUtils.startFeedbackServcie(getApplicationContext());

                // 更新服务器时间
                NPMTimestamp.updateTimeDeltaFromServer();

                new VersionChecker(MainActivity.this).checkVersion(false, false);

                ///是否需要修复用户主账号
                checkUrsMainUserName();
            }
        });

        // 首页tab选中状态
        changeTargetFragment(currentSelectTab);

        // 获取自选基金、股票本地存储
        AppPreference.getInstance().getWatchlistItems();

        // 记录启动完成了
        AppPreference.getInstance().setHasStarted(true);
        // Records the start event only after the first tab has been shown and the started flag has
        // been saved.
        LDAppContext.getInstance().getEventWatcher().addEvent("start", "start");

        // 进行外部券商列表加载
        NPMPartnerService.instance().loadPartnersFromRemote();

        // init 唤醒sdk
        WakeUpSdk.init(getApplication());

        // init urs sdk
        URSAuth.getInstance().initMobApp(getApplicationContext(), NPMRepository.getUrsProductId(), NPMRepository.getVersion());

        // init push sdk
        PushHostManager.getInstance().setLogLevel(NPMRepository.isTesting() ? 10 : -4);
        // The push SDK's log level is taken from NPMRepository.isTesting() just above, and init
        // receives the package name and the push and Xiaomi ids from NPMRepository.
        PushHostManager.getInstance().init(getApplicationContext(), getPackageName(), NPMRepository.getPushProductId(), NPMRepository.getXiaomiAppid(), NPMRepository.getXiaomiAppkey());

        // 获取银行列表
        NPMOpenAccountService.getInstance().queryPartnerBanks(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // Casts the generic response to the type this request returns; the same
                // cast-then-handle pattern is used by every listener in this class.
                handlePartnerBanksResponse((QueryPartnerBanksResponse)response);
            }

            public void handlePartnerBanksResponse(QueryPartnerBanksResponse response) {
                // Banks are cached only on success, so a failed request leaves whatever
                // PartnerDataCache held before.
                if (response.isSuccess()) {
                    List<NPMPartnerBank> banks = response.getRet();
                    PartnerDataCache.getInstance().saveBanks(banks);
                }
            }
        });

        // 获取国内省市信息
        NPMOpenAccountService.getInstance().queryCityInfo(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleCityInfoResponse((QueryCityInfoResponse)response);
            }

            public void handleCityInfoResponse(QueryCityInfoResponse response) {
                // Provinces are cached only on success, so a failed request keeps the earlier
                // list.
                if (response.isSuccess()) {
                    List<NPMProvince> cityInfo = response.getRet();
                    PartnerDataCache.getInstance().saveProvinces(cityInfo);
                }
            }
        });

        // 弹窗文字
        NPMBaseService.getInstance().getPopUpText(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handlePopUpTextResponse((NPMGetPopUpTextResponse)response);
            }

            public void handlePopUpTextResponse(NPMGetPopUpTextResponse response) {
                // Popup text is saved only on success; otherwise the stored text stays as it was.
                if (response.isSuccess()) {
                    AppPreference.getInstance().savePopUpText(response.getRet());
                }
            }
        });

        // A cookie refresh is requested only for a user who was already logged in when the
        // activity was created.
        if(NPMUserService.instance().hasLogin()) {
            NPMUserCenterService.getInstance().fetchCookie(new LDHttpService.LDHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                    handleCookieResponse((UserLoginResponse)response, error);
                }

                public void handleCookieResponse(UserLoginResponse response, LDHttpError error) {
                    // On success the new cookie goes to two places: the persisted user's session
                    // and, when the plugin service is registered, the trade service.
                    if (response.isSuccess()) {
                        // refresh user object
                        NPMUser user = NPMUserService.instance().getUser();
                        user.setSession(response.getCookie());
                        AppPreference.getInstance().saveUser(user);

                        // update trade state
                        EVVILIXService npmService = (EVVILIXService)PluginUtils.getService(EVVILIXService.class.getName());
                        // PluginUtils.getService can return null, for example before the plugin is
                        // available, in which case only the stored user gets the cookie.
                        if(npmService != null) {
                            npmService.setCookie(response.getCookie());
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds the push token on the server; the callback also ends the loading state that init
     * started for logged-in users.
     */
    private void bindPushToken(){
        NPMAppInfoService.getInstance().bindPushToken(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                handleBindPushTokenResponse((NPMStringResponse)response, error);
            }

            public void handleBindPushTokenResponse(NPMStringResponse response, LDHttpError error) {
                // The loading flag and dialog are cleared before the success check, so a failed
                // bind does not leave the screen in a loading state.
                KeyManager.getInstance().setLoading(false);
                dismissLoadingDialog();

                // On success the steps run in this order: set the trade key, fetch the partner
                // account info (see AccountInfoListener), then start the long-lived socket push.
                if (response.isSuccess()) {
                    // set trade key
                    KeyManager.getInstance().setTradeKey();
                    // set trade partners
                    NPMAccountService.getInstance().fetchAccountInfoWithPartnerId(new AccountInfoListener(), null);
                    // 开启长连推送
                    SocketPushManager.getInstance().afterBindSuccess();
                }
            }
        });
    }

    /**
     * Fills in the user's URS main user name when it is missing, by asking the server with the
     * cached id and token and parsing the name from the reply.
     */
    private void checkUrsMainUserName() {
        NPMUser user = NPMUserService.instance().getUser();

        // The request is sent only when a user exists, has no main user name yet, has a user name,
        // and has both a cached id and a token; any other case returns without doing anything.
        if (null != user && TextUtils.isEmpty(user.getUrsMainUserName())
                && !TextUtils.isEmpty(user.getUserName())
                && !TextUtils.isEmpty(NPMUserService.instance().getCachedID())
                && !TextUtils.isEmpty(NPMUserService.instance().getToken())) {

            HttpHelper.getInstatnce()
                    .newCall(new CheckMobTokenRequest(
                            NPMUserService.instance().getCachedID(),
                            NPMUserService.instance().getToken()))
                    .enqueue(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Response response, Call call) {
                            if (!TextUtils.isEmpty(s)) {
                                // Takes the text between "username=" and the first "&" in the
                                // reply.
                                int beginIndex = s.indexOf("username=");
                                int endIndex = s.indexOf("&");
                                // The name is used only if "username=" sits past index 0 and the
                                // first "&" comes after at least one name character. For example,
                                // "x username=bob&y" gives beginIndex 2 and endIndex 14; 14 > 2 +
                                // 9, so substring(11, 14) yields "bob".
                                if (beginIndex > 0 && endIndex > 0 && endIndex > beginIndex + "username=".length()) {
                                    s = s.substring(beginIndex + "username=".length(), endIndex);

                                    if (!s.contains("@")) {
                                        s = s + "@163.com";
                                    }

                                    // The user is read again inside the callback, because it runs
                                    // some time after the check made at the start of the method.
                                    NPMUser user = NPMUserService.instance().getUser();

                                    user.setUrsMainUserName(s);

                                    //持久化
                                    AppPreference.getInstance().saveUser(user);

                                    //记录事件
                                    EventWatcherService eventService = (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
                                    // The repair event is recorded only when the event watcher
                                    // plugin service is available; the saved user is updated
                                    // either way.
                                    if (eventService != null) {
                                        eventService.addEvent("DEVELOP_FIX_USERNAME", "主账号修复成功");
                                    }
                                }
                            }
                        }

                        // Failures are ignored; because the name stays empty, the same request is
                        // made again the next time init runs.
                        @Override
                        public void onFailure(Exception e, Call call) {
                        }
                    });
        }
    }

    /**
     * Handles the app broadcasts registered in initReceiver. The checks are independent ifs, so
     * each one only looks at whether the action equals its own string.
     */
    public class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is dereferenced without a check, so every intent delivered here must
            // carry an action.
            String action = intent.getAction().toString();

            // Lets ChartDatabase read its settings from the broadcast's extras.
            if ("com.netease.evvilix.action.chart_db_switch".equals(action)) { // switchDataBase
                ChartDatabase.applyIntentSettings(MainActivity.this, intent);
            }

            // Sent by queryRedStatus after it saves new counts; recomputes the badge from the
            // cache.
            if ("on_red_notify_status_changed".equals(action)) {
                // 处理消息盒子红点
                refreshRedNotifyStatus();
            }

            if (action.equals("com.netease.evvilix.action.change2Tab")) { // 通过链接切换tab
                String uri = intent.getStringExtra("uri");
                if (!Tools.isEmpty(uri)) {
                    // The link travels as a "uri" extra and is copied into the intent's data,
                    // because checkByStart reads only getData().
                    intent.setData(Uri.parse(uri));
                    checkByStart(intent);
                }
            }

            // A login change re-queries red notices when logged in, and zeroes them when logged
            // out; either way the home page type is re-evaluated.
            if (action.equals("com.netease.evvilix.action.login_status_change")) { // 登录
                if (NPMUserService.instance().hasLogin()) {
                    queryRedStatus();
                }else {
                    // 清空红点
                    clearRedStatus();
                }

                refreshHomePage();

                // A logout while on the trade tab leaves the tab in place. A receiver is armed
                // instead, so that the next login returns the user to trade, and a failed login or
                // a URS cancel falls back to home.
                if (currentSelectTab == R.id.tab_trade && !NPMUserService.instance().hasLogin()) {

                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.evvilix.action.login_status_change");
                    filter.addAction("com.netease.evvilix.action.urs_login_cancel");

                    // One-shot receiver: on either action it switches tab once and then
                    // unregisters itself.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())
                                    && NPMUserService.instance().hasLogin()) {
                                changeTargetFragment(TAB_TRADE);
                            } else {
                                changeTargetFragment(TAB_HOMEPAGE);
                            }

                            // 取消广播监听
                            context.unregisterReceiver(this);
                            // The field is cleared only if it still points at this receiver, so a
                            // newer receiver stored there is not lost.
                            if (tradeLoginReceiver == this) {
                                tradeLoginReceiver = null;
                            }
                        }
                    };

                    // Stored in tradeLoginReceiver so onDestroy can unregister it if neither
                    // broadcast arrives.
                    registerAppReceiver(receiver, filter);
                    tradeLoginReceiver = receiver;
                }
            }
        }
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Registers MainReceiver for all the actions it handles; init calls this before any of its
        // requests, so the broadcasts their callbacks send are already received here.
        mainReceiver = new MainReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.netease.evvilix.action.login_status_change"); // 登录登出通知事件
        intentfilter.addAction("com.netease.evvilix.action.trade_login_status_change"); // 登录交易通知
        intentfilter.addAction("com.netease.evvilix.action.change2Tab"); // 到对应的tab
        intentfilter.addAction("on_red_notify_status_changed");
        intentfilter.addAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
        intentfilter.addAction("com.netease.evvilix.action.chart_db_switch");
        registerAppReceiver(mainReceiver, intentfilter);
    }

    /**
     * The tab, chart and login broadcasts come from the app itself; from Android 13 on, other apps
     * can't send them here.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Below API 33 the receiver is registered without the exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findFragmentByClassName(Class<T> fragmentClass){
        // Finds a tab fragment by the tag addFragment gives it, the class simple name, and returns
        // null if no fragment with that tag is attached.
        return (T)getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
    }

    private <T extends Fragment> void addFragment(int containerViewId, T fragment, FragmentTransaction trans){
        // Adds the fragment with its class simple name as tag and commits the transaction;
        // commitAllowingStateLoss lets this run even after the state has been saved, for example
        // from a broadcast callback.
        trans.add(containerViewId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Shows the home tab; analytics tell old and new home apart using the type that
     * refreshHomePage last saved, where 0 means the old page.
     */
    private void change2homePage(FragmentTransaction trans){
        currentSelectTab = TAB_HOMEPAGE;

        //老首页统计
        boolean isOldHome = AppPreference.getInstance().getLastHomePageType() == 0 ? true:false;
        if(isOldHome) {
            Galaxy.doEvent("HOME_PAGE","老首页展示");
        }else {
            Galaxy.doEvent("HOME_NEWPAGE","新首页展示");
        }

        // The first visit adds the fragment, later visits only show it; both branches commit the
        // transaction that hideFragment filled.
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            addFragment(R.id.tab_content, homePageFragment, trans);
        } else {
            trans.show(homePageFragment).commitAllowingStateLoss();
        }
        // Each tab sets its own status-bar tint; home uses a transparent one.
        SystemBarHelper.tintStatusBar(getWindow(), this.getResources().getColor(R.color.transparent));
    }

    private void change2watchList(FragmentTransaction trans){
        currentSelectTab = TAB_WATCHLIST;
        if (watchListFragment == null) {
            watchListFragment = new WatchListFragment();
            addFragment(R.id.tab_content, watchListFragment, trans);
        } else {
            trans.show(watchListFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), this.getResources().getColor(R.color.colorPrimaryDarkColor));
    }

    /**
     * Shows the trade plugin tab, taking the fragment from the trade public service on first use.
     */
    private void change2tradePlugin(FragmentTransaction trans){
        currentSelectTab = TAB_TRADE;
        if (tradePluginFragment == null) {
            NPMTradePublicService publicService = LDAppContext.getInstance().getNPMTradePublicService();
            // Without the public service there is no fragment to add. The trade button is already
            // checked, so changeTargetFragment(home) checks home, which runs a fresh tab switch;
            // the transaction passed in is left uncommitted, and a toast asks the user to retry.
            if(publicService == null) {
                // commit error.
                changeTargetFragment(R.id.tab_home);
                Monitor.showToast(Toast.makeText(this, "切换交易异常，请重试！", Toast.LENGTH_SHORT));
                return;
            }
            // The fragment comes from the plugin, and addFragment tags it with its own class
            // simple name.
            tradePluginFragment = publicService.getTradePluginFragment();
            addFragment(R.id.tab_content, tradePluginFragment, trans);
        } else {
            trans.show(tradePluginFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), this.getResources().getColor(R.color.colorPrimaryDarkColor));
    }

    private void change2liveRoom(FragmentTransaction trans){
        currentSelectTab = TAB_LIVE_ROOM;
        if (liveRoomFragment == null) {
            liveRoomFragment = new RoomListFragment();
            addFragment(R.id.tab_content, liveRoomFragment, trans);
        } else {
            trans.show(liveRoomFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), this.getResources().getColor(R.color.color_toolbar_liveroom_bg));
    }

    private void change2mine(FragmentTransaction trans){
        currentSelectTab = TAB_MINE;
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            addFragment(R.id.tab_content, mineFragment, trans);
        } else {
            trans.show(mineFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), this.getResources().getColor(R.color.colorPrimaryDarkColor));

        // Opening the mine tab also re-fetches red-notice counts so the badge is up to date.
        queryRedStatus();
    }

    /**
     * Queues a hide for every fragment created so far, so exactly the one that the following
     * change2* call shows is visible when the transaction commits.
     */
    private void hideFragment(FragmentTransaction trans) {
        if (homePageFragment != null) {
            trans.hide(homePageFragment);
        }
        if (liveRoomFragment != null) {
            trans.hide(liveRoomFragment);
        }
        if (tradePluginFragment != null) {
            trans.hide(tradePluginFragment);
        }
        if (watchListFragment != null) {
            trans.hide(watchListFragment);
        }
        if (mineFragment != null) {
            trans.hide(mineFragment);
        }
    }

    @Override
    @TransformedDCSDK
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The tab switch runs only when Monitor.onCheckedChanged returns false.
        if (!Monitor.onCheckedChanged(group, checkedId) ) {
            goToTargetFragment(checkedId);
        }
    }

    /**
     * Switches to the fragment for a tab id: starts one transaction, hides every fragment, then
     * lets the matching change2* method show or add its fragment and commit.
     */
    public void goToTargetFragment(int index) {

        // Created on first use and kept; refreshHomePage fills it the same way.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction trans = fm.beginTransaction();

        hideFragment(trans);

        switch (index) {
            case TAB_HOMEPAGE:
                Galaxy.doEvent(EVENT_ID, "首页");
                change2homePage(trans);
                break;
            case TAB_WATCHLIST:
                Galaxy.doEvent(EVENT_ID, "自选");
                change2watchList(trans);
                break;
            case TAB_TRADE:
                Galaxy.doEvent(EVENT_ID, "交易");

                // Trade needs a logged-in user. Without one, the login page opens and a one-shot
                // receiver decides the outcome, while currentSelectTab still holds the previous
                // tab.
                if (NPMUserService.instance().hasLogin()) {
                    preSelectTab = currentSelectTab;
                    change2tradePlugin(trans);
                } else {
                    // The hides already queued in trans are not committed here, so the previous
                    // tab stays visible behind the login page.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.evvilix.action.login_status_change");
                    filter.addAction("com.netease.evvilix.action.urs_login_cancel");

                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())
                                    && NPMUserService.instance().hasLogin()) {
                                // On a successful login, the transaction built above finishes the
                                // switch to trade.
                                change2tradePlugin(trans);
                            } else {
                                // On a cancel or failed login, the previous tab is re-selected.
                                // For example, from the watchlist tab the trade button is now
                                // checked and watchlist is not, so setChecked on watchlist fires
                                // the listener and goToTargetFragment shows watchlist again.
                                changeTargetFragment(currentSelectTab);
                            }

                            // 取消广播监听
                            context.unregisterReceiver(this);
                        }
                    };

                    registerAppReceiver(receiver, filter);

                    // The receiver is registered before the login page starts, so the login
                    // outcome broadcast cannot be missed.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case TAB_LIVE_ROOM:
                Galaxy.doEvent(EVENT_ID, "发现");
                change2liveRoom(trans);
                break;
            case TAB_MINE:
                Galaxy.doEvent(EVENT_ID, "我");
                change2mine(trans);
                break;
            // An unknown id only commits the hides, which leaves no tab fragment visible.
            default:
                trans.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Selects a tab in code. Checking an unchecked button fires onCheckedChanged, which performs
     * the switch; an already checked button would fire nothing, so the switch is called directly.
     */
    public void changeTargetFragment(int tabId) {
        RadioButton tabButton = (RadioButton) findViewById(tabId);

        // The direct call lets code re-show the current tab, for example after a login outcome,
        // even though its button is already checked.
        if (tabButton.isChecked()) {
            goToTargetFragment(tabId);
        } else {
            tabButton.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {

        // Exit requires two back presses within 2000 ms. A first press at 10000 ms shows the
        // toast, since -1 is far in the past; a second press at 11500 ms is 1500 ms later and
        // exits. A press after more than 2000 ms shows the toast again.
        if (System.currentTimeMillis() - firstToastShowTime > 2000) {
            showShortToast("再按一次退出程序");
            firstToastShowTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            firstToastShowTime = -1;
        }
    }

    /**
     * Routes a deep link from the intent's data: home or tab links pick a tab, partnersign and
     * banksign links open trade for a partner, and any other host goes to the UI bus. An intent
     * without data does nothing.
     */
    private void checkByStart(Intent intent) {
        Uri uri = intent.getData();

        if (uri != null) {
            /** open链接取出其中的url参数*/
            if ("open".equals(uri.getHost())) {
                HashMap<String, String> params = Tools.parseParams(uri);
                if (!Tools.isEmpty(params.get("url"))) {
                    uri = Uri.parse(params.get("url"));
                }
            }

            String host = uri.getHost();
            HashMap<String, String> params = Tools.parseParams(uri);

            if ("home".equals(host) || "tab".equals(host)) {
                String tab = params.get("tab");
                if ("trade".equals(tab)) {
                    // 开户入口处理
                    String openAccount = params.get("openAccount");
                    // openAccount=yes sends the user to the open-account flow for partnerId
                    // instead of the trade tab.
                    if ("yes".equals(openAccount)) { // 如果有openAccount=yes参数说明需要跳转到开户页
                        LeadOpenAccountActivity.start(this, params.get("partnerId"), false, false);
                    } else {
                        // The trade plugin gets the full intent first, when its service exists,
                        // and then the trade tab is selected; the login requirement in
                        // goToTargetFragment still applies.
                        NPMTradePublicService publicService = LDAppContext.getInstance().getNPMTradePublicService();
                        if(publicService != null) {
                            publicService.handleUri(this, intent);
                        }
                        changeTargetFragment(TAB_TRADE);
                    }
                } else if ("watchlist".equals(tab)) {
                    changeTargetFragment(TAB_WATCHLIST);
                } else if ("liveRoomList".equals(tab)) {
                    changeTargetFragment(TAB_LIVE_ROOM);
                } else if ("user".equals(tab)) {
                    changeTargetFragment(TAB_MINE);
                } else {
                    changeTargetFragment(TAB_HOMEPAGE);
                }
            } else if ("partnersign".equals(host) || "banksign".equals(host)){
                // An empty or missing partnerId falls back to "njs" before it is stored as the
                // current partner.
                String partnerId = Tools.isEmpty(params.get("partnerId")) ? "njs" : params.get("partnerId");
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
                changeTargetFragment(TAB_TRADE);
            }else {
                // Any other host goes to the UI bus unchanged, with null as the second argument.
                LDAppContext.getInstance().getUIBusService().openUri(uri, null);
            }
        }
    }

    @Override
    protected String getPageEventParams() {
        return "@1";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // New intents are ignored while the activity is finishing; otherwise they are routed and
        // logged just as the launch intent was in onCreate.
        if (!this.isFinishing()) {
            checkByStart(intent);
            doPushAnalytics(intent);
        }
    }

    /**
     * 刷新消息盒子红点
     */
    private void refreshRedNotifyStatus() {
        // 通知我的页面刷新红点
        if (mineFragment != null) {
            // The mine fragment is told about the update before the badge is recomputed.
            if (mineFragment instanceof MineRefreshable) {
                mineFragment.onRedNoticeUpdated();
            }
        }

        // 登录，显示登录状态的红点
        int numCount = 0;
        // The badge number is the sum of the positive counts of cached notices of types 1 and 4;
        // the other types are skipped. For example, type 1 with 3, type 4 with 2 and type 2 with 5
        // gives 5.
        List<RedNotify> oldNots = AppPreference.getInstance().getRedNotifies();
        if (oldNots != null) {
            for (RedNotify redNotify : oldNots) {
                switch (redNotify.getType()) {
                    case 1:
                        if (redNotify.getCount() > 0)
                            numCount += redNotify.getCount();
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        if (redNotify.getCount() > 0)
                            numCount += redNotify.getCount();
                        break;
                }
            }
        }

        int systemRedCount = 0;
        // System notices of type 10 are summed separately; they can only cause a badge without a
        // number.
        List<SystemRedNotify> systemRedNotifies = AppPreference.getInstance().getSystemRedNotifies();

        if (systemRedNotifies != null) {
            for (SystemRedNotify systemRedNotify : systemRedNotifies) {
                switch (systemRedNotify.getType()) {
                    case 10:
                        systemRedCount += systemRedNotify.getCount();
                        break;
                }
            }
        }

        // A positive user count shows that number. Otherwise a positive system count calls
        // setMineNotice(0), and when both are zero the dot is hidden through setMineNotice(-1).
        if (numCount > 0) {
            setMineNotice(numCount);
        } else {
            if (systemRedCount > 0) {
                setMineNotice(0);
            } else {
                setMineNotice(-1);
            }
        }
    }

    /**
     * A value of 0 or more is passed to setCount, and a negative value hides the dot.
     */
    private void setMineNotice(int num) {
        if (mTabMine != null) {
            if (num >= 0) {
                mTabMine.setCount(num);
            } else {
                mTabMine.hideDot();
            }
        }
    }

    private void setLiveRoomNotice(boolean show) {
        if (mTabLiveRoom != null) {
            if (show) {
                mTabLiveRoom.showDot();
            } else {
                mTabLiveRoom.hideDot();
            }
        }
    }

    /**
     * 拉取消息盒子
     */
    private void queryRedStatus() {
        // 未登录用户拉取系统通知
        List<SystemNoticeId> ids = AppPreference.getInstance().getSystemNoticeIds();

        // "-1" is sent as the last seen id when no type-10 system notice id has been stored yet.
        String lastId = "-1";
        if (ids != null) {
            for (SystemNoticeId id : ids) {
                if (id.getType() == 10) {
                    lastId = id.getLatestId();
                    break;
                }
            }
        }

        // System notices are requested whether or not a user is logged in.
        NPMUserCenterService.getInstance().getSystemRedNotice(lastId, "10", new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleSystemRedNoticeResponse((NPMGetSystemRedNotifycationResponse)response);
            }

            public void handleSystemRedNoticeResponse(NPMGetSystemRedNotifycationResponse response) {
                if (response.isSuccess()) {
                    List<SystemRedNotify> systemRedNotifyout = response.getRet();
                    AppPreference.getInstance().saveSystemRedNotifies(systemRedNotifyout);
                    // 应用在前台才发送通知去刷新
                    if (Tools.isAppOnForeground()) {
                        // Saved counts reach the badge through this broadcast, which MainReceiver
                        // handles by calling refreshRedNotifyStatus; it is sent only while the app
                        // is in the foreground.
                        Intent systemIntent = new Intent("on_red_notify_status_changed");
                        MainActivity.this.sendBroadcast(systemIntent);
                    }
                }
            }
        });

        // Personal notices are requested only for a logged-in user, and their success path has the
        // same save-then-broadcast flow.
        if (NPMUserService.instance().hasLogin()) {
            NPMUserCenterService.getInstance().getRedNotice(new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    handleRedNoticeResponse((NPMGetRedNotifycationResponse)response);
                }

                public void handleRedNoticeResponse(NPMGetRedNotifycationResponse response) {
                    if (response.isSuccess()) {
                        List<RedNotify> redNotifyout = response.getRet();
                        AppPreference.getInstance().saveRedNotifies(redNotifyout);
                        // 应用在前台才发送通知去刷新
                        if (Tools.isAppOnForeground()) {
                            Intent intent = new Intent("on_red_notify_status_changed");
                            MainActivity.this.sendBroadcast(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called on logout: it zeroes every cached personal notice count, saves the list and
     * recomputes the badge. System notice counts are left unchanged.
     */
    private void clearRedStatus() {
        // 清空普通消息红点
        List<RedNotify> notifies = AppPreference.getInstance().getRedNotifies();
        // With no cached list, nothing is saved and the badge is not recomputed.
        if (null != notifies) {
            for (RedNotify redNotify : notifies) {
                redNotify.setCount(0);
            }
            AppPreference.getInstance().saveRedNotifies(notifies);

            refreshRedNotifyStatus();
        }
    }

    /**
     * Receives the partner account info requested after a successful push-token bind. On success
     * it saves the exchange accounts and broadcasts login_status_change, so MainReceiver
     * re-queries red notices and refreshes the home page for the new account state.
     */
    private class AccountInfoListener implements LDHttpService.LDHttpServiceListener {
        @Override
        public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
            handleAccountResponse((AccountResponse)response, error);
        }

        public void handleAccountResponse(AccountResponse response, LDHttpError error) {
            if (response.isSuccess()) {
                AppPreference.getInstance().saveExchangeAccounts(response.getRet());
                Intent intent = new Intent("com.netease.evvilix.action.login_status_change");
                MainActivity.this.sendBroadcast(intent);
            }
        }
    }

    /**
     * Created on the first push intent that carries a jobId, then reused for later ones.
     */
    private LDHttpResponseListener<String> mPushListener;

    private void initPushLisrener() {
        mPushListener = new LDHttpResponseListener<String>() {

            @Override
            public void onRequestComplete(LDHttpResponse<String> response) {
                response.getHeaders();
            }
        };
    }

    /**
     * 刷新首页
     */
    private void refreshHomePage(){

        // The new home page applies only to a logged-in user who has a payment partner or has
        // transferred; the type saved below, 0 for old and 1 for new, is what change2homePage
        // reads for its analytics.
        boolean isOldHome = true;
        if (NPMUserService.instance().hasLogin() &&
                (NPMAccountStatusUtil.getInstance().hasPaymentPartner() || AppPreference.getInstance().hasTransferred())) {
            isOldHome = false;
        }

        Fragment oldFragment = homePageFragment;

        // 记录最后一次首页类型
        AppPreference.getInstance().saveLastHomePageType(isOldHome ? 0 : 1);

        if(homePageFragment != oldFragment) {

            if (fm == null) {
                fm = getSupportFragmentManager();
            }

            if (oldFragment != null && oldFragment.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                try {
                    ft.hide(oldFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if(currentSelectTab == TAB_HOMEPAGE) {
                RadioButton tabButton = (RadioButton)findViewById(R.id.tab_home);
                if(tabButton.isChecked()){
                    changeTargetFragment(TAB_HOMEPAGE);
                }
            }
        }
    }

    /**
     * The little-video service is stopped only if it is currently running.
     */
    private void stopLiveVoiceService(){
        if(Tools.isServiceRun(getApplicationContext(), LittleVideoService.class.getName())){
            Intent processIntent = new Intent(MainActivity.this,
                    LittleVideoService.class);
            MainActivity.this.stopService(processIntent);
        }
    }
}
