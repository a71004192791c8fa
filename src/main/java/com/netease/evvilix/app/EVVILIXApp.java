/*
 * Sets up the application process. In the process whose name equals the package name, it installs
 * crash reporting, the shared context singletons, analytics, the plugin framework and its host
 * services, hot-patch loading, A/B test cases, activity lifecycle tracking and a remote-command
 * push subscription; any other process is handed to PluginProcessHelper. Host services must be
 * registered in initPluginFramework before startPlugins looks up the bundle manager and starts
 * bundles. The class is also the Galaxy init callback, answering its metadata queries. Foreground
 * state is tracked through the shared Tools.ACTIVE_PAGE_COUNT counter and announced as URIs over
 * the UI bus.
 */
package com.netease.evvilix.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.sydator.common.PatchManager;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.netease.abtest.ABTestAndroid;
import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.evvilix.patch.PatchInstallListener;
import com.netease.evvilix.patch.PatchLoaderListener;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.multiprocess.MainProcessWebUIRouter;
import com.netease.evvilix.multiprocess.MultiProcessDispatcher;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.evvilix.productdetail.utils.ChartDatabase;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMIniPartnerShutInfoService;
import com.netease.evvilix.publicservice.NPMPartnerFilterService;
import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.ProductDetailService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.AppInfoServiceImpl;
import com.netease.evvilix.publicserviceimpl.NPMAccountStatusServiceImpl;
import com.netease.evvilix.publicserviceimpl.EVVILIXServiceImpl;
import com.netease.evvilix.publicserviceimpl.PartnerFilterImpl;
import com.netease.evvilix.publicserviceimpl.PartnerShutInfoImpl;
import com.netease.evvilix.publicserviceimpl.ProductDetailServiceImpl;
import com.netease.evvilix.publicserviceimpl.TradeKeyImpl;
import com.netease.evvilix.publicserviceimpl.TradePartnerImpl;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.evvilix.util.AppLog;
import com.netease.evvilix.util.DataCacheHelper;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.plugin.remotecommand.service.RemoteCmdService;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.a.a.a.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PropertyInstance;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;

public class EVVILIXApp extends MultiDexApplication implements GalaxyInitCallback {

    /**
     * Set to false during main-process startup; in this class it changes only through the setter.
     */
    private boolean initialized;
    /**
     * Topic that remoteCommandSubscriber is attached to on the push socket, both in
     * subscribeRemoteCommand and again from onTerminate.
     */
    private Topic remoteCommandTopic = new Topic("RemoteCommand", true);
    /**
     * Logs every pushed message, then hands it to RemoteCmdService; null or empty messages are
     * logged but never dispatched.
     */
    private Subscriber remoteCommandSubscriber = new Subscriber() {
        @Override
        public void onReceive(String s) {
            AppLog.d("command", "message:" + s);
            if (!TextUtils.isEmpty(s)) {
                RemoteCmdService.handleCmd(s);
            }
        }
    };

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resolves to an empty string when no running process matches this pid, so such a process
        // takes the non-main branch below.
        String processName = getCurrentProcessName();
        if (processName.equals(getPackageName())) {
            // The crash helper and default uncaught-exception handler come first, so a failure in
            // any later init step reaches the handler.
            DataCacheHelper.getInstance().initCrashHelper(this);
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            // NPMRepository must be initialised before URSAuth and every later step, because they
            // read the product id, version, channel and ids from it.
            NPMRepository.init(this);
            URSAuth.getInstance().initMobApp(this, NPMRepository.getUrsProductId(), NPMRepository.getVersion());
            AppPreference.getInstance().setContext(this);
            PartnerDataCache.getInstance().setContext(this);
            LDHttpRequest.initWithContext(this);
            LDAppContext.getInstance().setContext(this);
            Galaxy.init(this, this);
            c.a(this, new com.a.a.a_2());
            // Picks a user id for crash and analytics tagging: the URS main user name if set, else
            // the plain user name, and "unKnown" when there is no user or both are empty.
            NPMUser user = NPMUserService.instance().getUser();
            String userId = null;
            if (user != null) {
                userId = Tools.isEmpty(user.getUrsMainUserName()) ? user.getUserName() : user.getUrsMainUserName();
            }
            if (Tools.isEmpty(userId)) {
                userId = "unKnown";
            }
            com.a.a.a_2.a(userId);
            com.a.a.a_2.a("version_real", "ver_" + NPMRepository.getPatchId());
            com.a.a.a_2.a("deviceid", LDAppContext.getInstance().getDeviceInfo().getDeviceId());
            com.a.a.a_2.a("channel", NPMRepository.getCurChannel(this));
            // The app version reported to Bugly is the patch id, the same value tagged above as
            // "ver_" plus the patch id, with the device id and channel attached as strategy fields
            // and again as user data.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setDeviceID(LDAppContext.getInstance().getDeviceInfo().getDeviceId());
            strategy.setAppChannel(NPMRepository.getCurChannel(this));
            strategy.setAppVersion(NPMRepository.getPatchId());
            strategy.setAppPackageName(getPackageName());
            CrashReport.initCrashReport(this, NPMRepository.crashReportId, NPMRepository.isTesting(), strategy);
            CrashReport.setUserId(userId);
            CrashReport.setIsAppForeground(this, true);
            CrashReport.putUserData(this, "deviceid", LDAppContext.getInstance().getDeviceInfo().getDeviceId());
            CrashReport.putUserData(this, "channel", NPMRepository.getCurChannel(this));
            // Needs a Context to read connectivity, so it runs after LDAppContext has been given
            // this application.
            LDAppContext.getInstance().getDeviceInfo().setNetworkConnectivity(this);

            // Analytics reuses the device id and resolved user id; its session starts and the
            // launch-start event is recorded straight after init.
            MobileAnalysis.getInstance().init(this, LDAppContext.getInstance().getDeviceInfo().getDeviceId(), userId, "0", NPMRepository.getChannel());
            setInitialized(false);
            MobileAnalysis.getInstance().startSession(this);
            MobileAnalysis.getInstance().addLaunchStartEvent();

            // Must run before startPlugins, which fetches the bundle manager from the system
            // bundle context this call starts and relies on the UI bus service it creates.
            initPluginFramework();
            startPlugins();

            // Listeners and the debug flag are set before loadPatch so the load and install
            // callbacks are in place when loading begins.
            PatchManager.getInstance().init(this,NPMRepository.getVersion(),
            NPMRepository.getAppId(),"com.sydator.patchbuild.patchinfo");
            PatchManager.getInstance().setLoaderListener(new PatchLoaderListener());
            PatchManager.getInstance().setInstallListener(new PatchInstallListener());
            PatchManager.getInstance().isDebug(NPMRepository.isTesting());
            PatchManager.getInstance().loadPatch();
            ChartDatabase.initRealm(this);

            initAbTest();

            // Device and product ids are given to RemoteCmdService before the background thread
            // below subscribes, so handled commands already have them.
            RemoteCmdService.setDeviceId(LDAppContext.getInstance().getDeviceInfo().getDeviceId());
            RemoteCmdService.setProductId(NPMRepository.getPushProductId());
            // Registered after the plugin framework, because the callbacks publish through the UI
            // bus service created there.
            registerActivityCallbacks();

            // The X5 web environment is prepared only when MultiProcessDispatcher reports no login
            // mode and Tools says X5 is usable; only then is the shared X5 flag set.
            if(MultiProcessDispatcher.isLogin() == false && Tools.isX5Available(EVVILIXApp.this)) {
                QbSdk.initX5Environment(EVVILIXApp.this,QbSdk.WebviewInitType.FIRSTUSE_AND_PRELOAD,null);
                LDAppContext.getInstance().setX5Available(true);
            }

            // Runs the two setup steps off the main thread so the socket subscription does not
            // delay onCreate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initMemoryLeakDetection();
                    subscribeRemoteCommand();
                }
            }).start();

        } else {
            PluginProcessHelper.onAppCreate(this, processName);
        }
    }

    private void initMemoryLeakDetection() {
        com.squareup.a.a_2.a(com.squareup.a.a_2.a, com.squareup.a.a_2.b);
        com.squareup.a.a_2.a(this);
    }

    /**
     * Scans every running process of this app for the current pid and keeps the name of the last
     * match, or "" if none matches.
     */
    private String getCurrentProcessName() {
        String ret = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                ret = appProcess.processName;
            }
        }
        return ret;
    }

    /**
     * Starts the framework with debug off, no auto-start or auto-install lists and an ignored
     * property store, then registers each host implementation under its interface class name with
     * no properties so bundles can look services up by that name.
     */
    private void initPluginFramework() {
        FrameworkFactory.getInstance().start(getApplicationContext(), new PropertyInstance() {
            @Override
            public boolean Debug() {
                return false;
            }

            @Override
            public String[] AutoStart() {
                return null;
            }

            @Override
            public String[] AutoInstall() {
                return null;
            }

            @Override
            public void setProperty(String s, String s2) {
            }

            @Override
            public String getProperty(String s) {
                return null;
            }
        });
        FrameworkFactory.getInstance().getFramework().setLogEnabled(true);
        BundleContext sysContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        EVVILIXServiceImpl service = new EVVILIXServiceImpl();
        sysContext.registerService(EVVILIXService.class.getName(), service, null);
        AnalysisEventWatcher analysisEventWatcher = LDAppContext.getInstance().getEventWatcher();
        sysContext.registerService(EventWatcherService.class.getName(), analysisEventWatcher, null);
        AppInfoServiceImpl appInfoService = new AppInfoServiceImpl();
        sysContext.registerService(AppInfoService.class.getName(), appInfoService, null);
        TradePartnerImpl tradePartnerService = new TradePartnerImpl();
        sysContext.registerService(NPMTradePartnerService.class.getName(),tradePartnerService,null);
        NPMAccountStatusServiceImpl accountService = new NPMAccountStatusServiceImpl();
        sysContext.registerService(NPMAccountStatusService.class.getName(),accountService,null);
        ProductDetailServiceImpl productDetailService = new ProductDetailServiceImpl();
        sysContext.registerService(ProductDetailService.class.getName(),productDetailService,null);
        TradeKeyImpl tradeKeyLocator = new TradeKeyImpl();
        sysContext.registerService(NPMTradeKeyService.class.getName(),tradeKeyLocator,null);
        PartnerFilterImpl filter = new PartnerFilterImpl();
        sysContext.registerService(NPMPartnerFilterService.class.getName(),filter,null);
        PartnerShutInfoImpl shutInfoLocator = new PartnerShutInfoImpl();
        sysContext.registerService(NPMIniPartnerShutInfoService.class.getName(),shutInfoLocator,null);
        // initUIBus must run before getUIBusService is read here and before startPlugins registers
        // its router on the bus.
        LDAppContext.getInstance().initUIBus(this);
        sysContext.registerService(UIBusService.class.getName(), LDAppContext.getInstance().getUIBusService(), null);
    }

    /**
     * Fetches the bundle manager from the system bundle context and starts the installed bundles,
     * then starts the data collection plugin.
     */
    private void startPlugins() {
        BundleContext sysContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference serviceReference = sysContext.getServiceReference(BundleManagerService.class.getName());
        BundleManagerService bundleManagerService = (BundleManagerService) sysContext.getService(serviceReference);
        List<String> obsoletePlugins = null;
        // When MultiProcessDispatcher reports login mode, a main-process web router goes on the UI
        // bus, the web plugin package is passed as the exception list and multi-process mode is
        // switched on; otherwise the list stays null.
        if(MultiProcessDispatcher.isLogin())
        {
            MainProcessWebUIRouter router = new MainProcessWebUIRouter();
            LDAppContext.getInstance().getUIBusService().register(router);
            obsoletePlugins = new ArrayList<String>();
            obsoletePlugins.add("com.netease.evvilix.ntespmweb");
            bundleManagerService.setMultiProcessEnable(true);
        }
        bundleManagerService.initExcept(this,new AsyncEventListener() {
            @Override
            public void onProgress(int i, int i2) {
            }

            // isLogin is checked again here, so the main-process service and launch command start
            // only if login mode still holds when init finishes with status 1.
            @Override
            public void onFinish(int i) {
                if(i == 1 && MultiProcessDispatcher.isLogin()){
                    MultiProcessDispatcher.startMainProcessService();
                    MultiProcessDispatcher.sendLaunchCommand();
                }
            }
        },obsoletePlugins);
        // The two diagnostic events bracket the data collection plugin start, so an "appstart"
        // without a later "appstartsuccess" shows that startPlugin did not return normally; both
        // are skipped when no watcher exists.
        AnalysisEventWatcher analysisEventWatcher = LDAppContext.getInstance().getEventWatcher();
        if (analysisEventWatcher != null) {
            analysisEventWatcher.addEvent("DATA_SDK_DIAGNOSE", "appstart");
        }
        PluginUtils.startPlugin("com.netease.evvilix.datacollection", false);
        if (analysisEventWatcher != null) {
            analysisEventWatcher.addEvent("DATA_SDK_DIAGNOSE", "appstartsuccess");
        }
    }

    /**
     * Initialises A/B testing with the device id, then registers each case number with the name
     * later code uses for it.
     */
    private void initAbTest() {
        ABTestAndroid.getInstance().init(this,"77",LDAppContext.getInstance().getDeviceInfo().getDeviceId());
        ABTestAndroid.getInstance().registerCase(74,"CASE_CALENDAR_IMAGE_PLAN");
        ABTestAndroid.getInstance().registerCase(111,"CASE_FULLSCREEN_PLAN");
        ABTestAndroid.getInstance().registerCase(113, "CASE_POPUP_IMG_FOR_APPTG");
        ABTestAndroid.getInstance().registerCase(112, "CASE_APP_INDEX_BANNERS");
        ABTestAndroid.getInstance().registerCase(115, "CASE_POPUP_IMG_FOR_FRESHER");
        ABTestAndroid.getInstance().registerCase(114, "CASE_POPUP_IMG_FOR_COMMON");

        ABTestAndroid.getInstance().registerCase(119, "CASE_NEWER_ACTIVITY");
    }

    /**
     * Both fields are set at construction, so the null check only guards against later
     * reassignment.
     */
    private void subscribeRemoteCommand() {
        if (remoteCommandTopic != null && remoteCommandSubscriber != null) {
            SocketPushManager.getInstance().subscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
        }
    }

    /**
     * Performs the same subscription as subscribeRemoteCommand, called from onTerminate.
     */
    private void subscribeRemoteCommandOnTerminate() {
        if (remoteCommandTopic != null && remoteCommandSubscriber != null) {
            SocketPushManager.getInstance().subscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
        }
    }

    /**
     * Only the started and stopped callbacks do work; the others are empty.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started activities app-wide. Going from 0 to 1 sends
                // liveApplicationStart; moving from activity A to B typically starts B (count 2)
                // before A stops (count 1), so no event fires.
                Tools.ACTIVE_PAGE_COUNT.addAndGet(1);
                if (Tools.ACTIVE_PAGE_COUNT.get() == 1) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveApplicationStart", null);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The counter drops first, then Tools.isAppOnForeground decides whether
                // liveApplicationStop is sent.
                Tools.ACTIVE_PAGE_COUNT.decrementAndGet();
                if (!Tools.isAppOnForeground()) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveApplicationStop", null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Galaxy callback: returns an interval of 0 and, below, a null handler.
     */
    @Override
    public long getDataSendInterval() {
        return 0;
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    /**
     * Answers "APPKEY" with the Galaxy id and "Channel" with the channel; any other key, or null,
     * gets null.
     */
    @Override
    public String getMetaData(Context context, String key) {
        if ("APPKEY".equals(key)) {
            return NPMRepository.getGalaxyId();
        } else if ("Channel".equals(key)) {
            return NPMRepository.getChannel();
        }
        return null;
    }

    /**
     * Leaves the supplied map untouched, so Galaxy receives no user fields from here.
     */
    @Override
    public void getUserInfo(Context context, Map map) {

    }

    /**
     * After the superclass call, registers the remote-command subscription again through
     * subscribeRemoteCommandOnTerminate.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        subscribeRemoteCommandOnTerminate();
    }
}
