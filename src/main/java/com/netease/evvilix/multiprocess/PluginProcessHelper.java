/*
 * Sets up the plugin process and carries its requests to the main process. onAppCreate acts only
 * when the current process name equals the package name plus ":plugin"; it stores the Application
 * in ServiceRegistry, then initializes X5 preloading, NPMRepository, Galaxy, the plugin framework,
 * crash reporting and patch loading in that order. The static senders each pack a "cmd" string and
 * their arguments into a Bundle and start MainProcessService with it, using the context stored in
 * ServiceRegistry, so they need onAppCreate to have run in this process first.
 */
package com.netease.evvilix.multiprocess;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.sydator.common.PatchManager;
import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.multiprocess.service.DataCollectionServiceImpl;
import com.netease.evvilix.patch.PatchInstallListener;
import com.netease.evvilix.patch.PatchLoaderListener;
import com.netease.evvilix.publicservice.AccountInfo;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.framework.PropertyInstance;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;

public class PluginProcessHelper {
    public static void onAppCreate(Application application, String curProgressName) {
        String pluginProcessName = application.getPackageName() + ":" + "plugin";
        // In any other process the method does nothing.
        if (pluginProcessName.equals(curProgressName)) {
            Log.d("PluginProcessHelper", "onAppCreate: Plugin process onCreate:" + pluginProcessName);

            // Stored before anything else so that sendToMainProcess and forwardLocalBroadcast have
            // a Context to start MainProcessService with.
            ServiceRegistry.getInstance().setContext(application);

            if (Tools.isX5Available(application)) {
                /**
                 * 预加载 X5内核
                 */
                QbSdk.initX5Environment(application, QbSdk.WebviewInitType.FIRSTUSE_AND_PRELOAD, null);
                // The flag stays false when X5 is not available, so isX5Enabled tells whether
                // preloading was started.
                ServiceRegistry.getInstance().setX5Enabled(true);
            }

            // Initialized before Galaxy, initCrashReporting and PatchManager, which read ids,
            // channel or version from it.
            NPMRepository.init(application);

            Galaxy.init(application, new GalaxyInitCallback() {
                @Override
                public void getUserInfo(Context context, Map map) {
                }

                @Override
                public String getMetaData(Context context, String s) {
                    // Only the "APPKEY" and "Channel" keys are answered, from NPMRepository; any
                    // other key gets null.
                    if ("APPKEY".equals(s)) {
                        return NPMRepository.getGalaxyId();
                    } else if ("Channel".equals(s)) {
                        return NPMRepository.getChannel();
                    }
                    return null;
                }

                @Override
                public Handler getHandler() {
                    return null;
                }

                @Override
                public long getDataSendInterval() {
                    return 0;
                }
            });

            initFramework(application);
            initCrashReporting(application);

            // PatchManager gets version, app id, both listeners and debug mode before loadPatch,
            // the last step of start-up.
            PatchManager.getInstance().init(application, NPMRepository.getVersion(), NPMRepository.getAppId(), "com.sydator.patchbuild.patchinfo");
            PatchManager.getInstance().setLoaderListener(new PatchLoaderListener());
            PatchManager.getInstance().setInstallListener(new PatchInstallListener());
            // Debug mode follows NPMRepository.isTesting, the same flag passed to the Bugly report
            // below.
            PatchManager.getInstance().isDebug(NPMRepository.isTesting());
            PatchManager.getInstance().loadPatch();
        }
    }

    /**
     * Names the reporting user from the EVVILIX service's account: the URS main user name, or the
     * user name when that is empty, or "unKnown" when there is no account or both are empty. For
     * example, an account with an empty main name and user name "u1" reports "u1".
     */
    private static void initCrashReporting(Application application) {
        String ursName = null;
        AccountInfo accountInfo = ServiceRegistry.getInstance().getEvvilixService().getUserInfo();
        if(null != accountInfo){
            if (Tools.isEmpty(accountInfo.getUrsMainUserName()))
                ursName = accountInfo.getUserName();
            else
                ursName = accountInfo.getUrsMainUserName();
        }

        if(Tools.isEmpty(ursName))
            ursName = "unKnown";

        String channel = NPMRepository.getCurChannel(application);

        //初始化 Crashlytics 和 bugly
        Fabric.with(application, new Crashlytics());
        Crashlytics.a(ursName);
        // Crashlytics gets the patch id with a "ver_" prefix, while Bugly below gets it bare as
        // the app version; both get the same device id and channel.
        Crashlytics.setString("version_real", "ver_" + NPMRepository.getPatchId());
        Crashlytics.setString("deviceid", NPMRepository.getDeviceInfo().getDeviceId());
        Crashlytics.setString("channel", channel);

        // The strategy is filled before initCrashReport, which takes it as an argument; user id
        // and user data are set only after initialization.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setDeviceID(NPMRepository.getDeviceInfo().getDeviceId());
        strategy.setAppChannel(channel);
        strategy.setAppVersion(NPMRepository.getPatchId());
        strategy.setAppPackageName(application.getPackageName());

        CrashReport.initCrashReport(application, NPMRepository.crashReportId, NPMRepository.isTesting(), strategy);
        CrashReport.setUserId(ursName);
        CrashReport.putUserData(application, "deviceid", NPMRepository.getDeviceInfo().getDeviceId());
        CrashReport.putUserData(application, "channel", channel);

        com.squareup.a.a_2.a(com.squareup.a.a_2.a, com.squareup.a.a_2.b);
        com.squareup.a.a_2.a(application);

    }


    /**
     * Starts the plugin framework with a property source that stores nothing and answers null or
     * false to every query, then publishes the host's services and initializes the web plugin.
     */
    private static void initFramework(Application application) {
        FrameworkFactory.getInstance().start(application, new PropertyInstance() {
            @Override
            public void setProperty(String key, String value) {

            }

            @Override
            public String getProperty(String key) {
                return null;
            }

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
        });


        FrameworkInstance mFrameworkInstance = FrameworkFactory.getInstance().getFramework();
        mFrameworkInstance.setLogEnabled(true);


        /***Registry Service****************************/
        BundleContext bcontext = mFrameworkInstance.getSystemBundleContext();
        // Services are registered under their interface names in the system bundle context, so
        // plugins can look them up by those names; the four host services are the shared instances
        // from ServiceRegistry, while the data collection service is a new object.
        bcontext.registerService(EVVILIXService.class.getName(), ServiceRegistry.getInstance().getEvvilixService(), null);
        bcontext.registerService(AppInfoService.class.getName(), ServiceRegistry.getInstance().getAppInfoService(), null);
        bcontext.registerService(EventWatcherService.class.getName(), ServiceRegistry.getInstance().getEventWatcherService(), null);
        bcontext.registerService(UIBusService.class.getName(), ServiceRegistry.getInstance().getUiBusService(), null);
        bcontext.registerService(DataCollectionCustomService.class.getName(), new DataCollectionServiceImpl(), null);

        BundleContext context = mFrameworkInstance.getSystemBundleContext();
        ServiceReference bundleManagerServiceRef = context.getServiceReference(BundleManagerService.class.getName());
        // The bundle manager is fetched from the same system context by interface name and cast;
        // multi-process mode is switched on before any plugin is initialized.
        BundleManagerService bundleManagerService = (BundleManagerService) context.getService(bundleManagerServiceRef);

        bundleManagerService.setMultiProcessEnable(true);
        //需要初始化的插件
        List<String> list = new ArrayList<>();
        // Only this one plugin is initialized here.
        list.add("com.netease.evvilix.ntespmweb");

        //初始化所需插件
        bundleManagerService.initOnly(application, new AsyncEventListener() {
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFinish(int errCode) {
            }
        },list);
    }


    /**
     * Runs in this process: the URI goes straight to the shared UI bus service without crossing
     * processes.
     */
    static void dispatchUiBusCall(String uri, Bundle intentBundle) {
        ServiceRegistry.getInstance().getUiBusService().dispatchUri(uri, intentBundle);
    }

    /**
     * Reuses the caller's intent, adding a "cmd" extra and retargeting it to MainProcessService,
     * so its action and other extras travel with it to the main process.
     */
    static void forwardLocalBroadcast(Intent intent) {
        intent.putExtra("cmd", "forwardLocalBroadcast");
        intent.setClass(ServiceRegistry.getInstance().getContext(), MainProcessService.class);
        ServiceRegistry.getInstance().getContext().startService(intent);
    }

    public static void requestLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "requestLogin");
        sendToMainProcess(bundle);
    }

    /**
     * The value given is passed on unchanged to the EVVILIX service.
     */
    static void notifyLoginStatus(int login) {
        ServiceRegistry.getInstance().getEvvilixService().notifyLoginResult(login);
    }

    public static void addEvent(String arg0, String arg1) {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "eventWatcherAddEvent");
        bundle.putString("arg0", arg0);
        bundle.putString("arg1", arg1);
        sendToMainProcess(bundle);
    }


    /**
     * A null bundle is replaced with an empty one; a given bundle gets "cmd" and "pluginUIBusUri"
     * added to it in place.
     */
    public static void openUri(String uri, Bundle intentBundle) {
        if (null == intentBundle)
            intentBundle = new Bundle();

        intentBundle.putString("cmd", "uiBusOpenUri");
        intentBundle.putString("pluginUIBusUri", uri);
        sendToMainProcess(intentBundle);
    }

    public static void addWebViewMsg(String arg0, String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "addWebViewMsg");
        bundle.putString("arg0", arg0);
        bundle.putString("arg1", arg1);
        bundle.putString("arg2", arg2);
        sendToMainProcess(bundle);
    }

    /**
     * Each call starts MainProcessService with the bundle as extras; getContext is null until
     * onAppCreate has stored the Application.
     */
    private static void sendToMainProcess(Bundle bundle) {
        Intent intent = new Intent(ServiceRegistry.getInstance().getContext(), MainProcessService.class);
        intent.putExtras(bundle);
        ServiceRegistry.getInstance().getContext().startService(intent);
    }

}
