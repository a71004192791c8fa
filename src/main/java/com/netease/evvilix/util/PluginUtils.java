/*
 * Wraps the apkplug plugin framework. Services are looked up by class name through the framework's
 * system bundle context, plugins are loaded and started by package name, and plugin state bits are
 * mapped to the PLUGIN_STATUS codes. When a plugin's info is missing, the status and size queries
 * show a toast and ask the bundle manager to refresh the remote plugin list. showDialog hands
 * plugin details to PluginTranslucentActivity, and startFeedbackServcie starts the feedback
 * plugin's service for the current user.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.main.activity.PluginTranslucentActivity;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.service.NPMUserService;
import com.netease.silver.R;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

public class PluginUtils {

    private static final String REMOTE_PLUGIN_CFG = "https://cdn.example/silver/product/plugin/plugin.cfg";
    private static final String REMOTE_PLUGIN_CFG_TEST = "https://cdn.example/swdp/plugin/silver/plugin.cfg";

    public static final String IS_CHECK_PLUGIN_STATUS = "isCheckPluginStatus";
    public static final String PLUGIN_DATA = "com.netease.evvilix.datacollection";
    public static final String PLUGIN_FEEDBACK = "com.common.ntesfeedback";
    public static final String PLUGIN_WEBCONTAINER = "com.netease.evvilix.ntespmweb";
    public static final String PLUGIN_LIVEROOM = "com.netease.evvilix.liveroom";
    public static final String PLUGIN_CIRCLE = "com.netease.plugin.circle";

    /**
     * These are the results of getPluginStatus, which also returns 0 when the bundle manager is
     * unavailable or the plugin is unknown.
     */
    public static final int PLUGIN_STATUS_OK = 1;
    public static final int PLUGIN_STATUS_NO_INSTALLED = 2;
    public static final int PLUGIN_STATUS_HAS_NEWVERSION = 3;
    public static final int PLUGIN_STATUS_INSTALLING = 4;

    public static final String FEEDBACK_PHONE = "FeedBackPhone";

    public static BundleManagerService getBundleManagerService() {
        return (BundleManagerService) getService(BundleManagerService.class
                .getName());
    }

    /**
     * Returns null when the framework, its system bundle context or a service registered under
     * that name is absent, so callers such as getBundleManagerService must null-check.
     */
    public static Object getService(String name) {
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        if (framework == null) return null;
        BundleContext bundleContext = framework.getSystemBundleContext();
        if (bundleContext != null) {
            ServiceReference ref = bundleContext.getServiceReference(name);
            if (ref != null) {
                return bundleContext.getService(ref);
            }
        }
        return null;
    }

    public static void refreshRemotePlugin() {
        Log.d(PluginUtils.class.getSimpleName(), "refreshRemotePlugin");
        BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        if (bundleManagerService != null) {
            // The seconds-based timestamp query makes the config URL change every second. Nothing
            // happens when the bundle manager service cannot be found.
            bundleManagerService.refreshRemoteBundleInfo(REMOTE_PLUGIN_CFG + "?time=" + System.currentTimeMillis() / 1000, null);
        }
    }

    public static Bundle startPlugin(String packageName,
                                     boolean startMainActivity) {
        return startPlugin(packageName, startMainActivity, null);
    }

    /**
     * Returns the loaded bundle, or null when the framework is missing, the load yields nothing,
     * or loading or starting throws a RuntimeException.
     */
    public static Bundle startPlugin(String packageName,
                                     boolean startMainActivity, android.os.Bundle bundle) {
        Bundle plugin = null;
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        if (framework == null) return null;
        BundleContext bundleContext = framework.getSystemBundleContext();
        try {
            plugin = bundleContext.loadBundle(packageName);
            // The start is skipped only when the state equals exactly 16; every other state value
            // calls plugin.start().
            if (plugin != null && plugin.getState() != 16) {
                plugin.start();
            }
        } catch (RuntimeException e) {
            return null;
        }

        // The activity is launched only when the plugin declares a main activity. The intent
        // targets that class inside the plugin's package and goes through the framework's
        // StartActivityService.
        if (plugin != null && startMainActivity
                && !TextUtils.isEmpty(plugin.getMainActivity())) {
            ServiceReference startActivityServiceReference = bundleContext
                    .getServiceReference(StartActivityService.class.getName());
            StartActivityService service = (StartActivityService) bundleContext
                    .getService(startActivityServiceReference);
            Intent intent = new Intent();
            intent.setClassName(packageName, plugin.getMainActivity());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            service.StartActivity(packageName, intent);
            bundleContext.ungetService(startActivityServiceReference);
        }
        return plugin;
    }

    /**
     * The state bits are checked in a fixed order, so earlier bits win. A state of 6 (bits 4 and
     * 2) reports installing, 10 (bits 8 and 2) reports a new version, and 2 alone is OK. A state
     * of 8 without bit 2 reports not installed, because bit 2 is tested before bit 8.
     */
    public static int getPluginStatus(String packageName) {
        BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        int status = 0;
        if (bundleManagerService != null) {
            Context cxt = LDAppContext.getInstance().getContext();
            Bundle bundle = bundleManagerService.getBundleInfo(packageName);
            if (bundle == null) {
                Toast.makeText(cxt, R.string.no_pligun_warning, Toast.LENGTH_SHORT).show();
                refreshRemotePlugin();
            } else if ((bundle.getState() & 4) != 0) {
                Toast.makeText(cxt, R.string.installing_warning, Toast.LENGTH_SHORT).show();
                status =  PLUGIN_STATUS_INSTALLING;
            } else if ((bundle.getState() & 2) == 0) {
                status = PLUGIN_STATUS_NO_INSTALLED;
            } else if ((bundle.getState() & 8) != 0) {
                return PLUGIN_STATUS_HAS_NEWVERSION;
            } else {
                return PLUGIN_STATUS_OK;
            }
        }
        return status;
    }

    /**
     * Returns the plugin size in megabytes with an "M" suffix, falling back to "1M" when the
     * bundle manager or the plugin info is missing.
     */
    public static String getPluginSize(String packageName) {
        BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        if (bundleManagerService == null) {
            return "1M";
        } else {
            Context cxt = LDAppContext.getInstance().getContext();
            Bundle bundle = bundleManagerService.getBundleInfo(packageName);
            if (bundle == null) {

                Toast.makeText(cxt, R.string.no_pligun_warning, Toast.LENGTH_SHORT).show();
                refreshRemotePlugin();
                return "1M";
            }
            // Bytes are divided by 1024 twice. For example, 1572864 bytes gives 1536 KB and then
            // 1.5 MB before Tools.formatFloat3 formats it.
            float sizeKB = bundle.getSize() * 1.0f / 1024;
            float sizeMB = sizeKB / 1024;
            return Tools.formatFloat3(sizeMB) + "M";
        }
    }

    /**
     * Only packs the arguments into extras for PluginTranslucentActivity; nothing about the plugin
     * is checked here.
     */
    public static void showDialog(String packageName, String title,
                                  String content, String size, boolean openActivity, Uri uri) {
        Context context = LDAppContext.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PluginTranslucentActivity.class.getName());
        // NEW_TASK allows starting from a non-Activity context. SINGLE_TOP reuses an instance
        // already on top of its task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", packageName);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("size", size);
        intent.putExtra("forceOpenActivity", openActivity);
        // The Uri travels in its string form, and the extra is left out entirely when uri is null.
        if (uri != null) {
            intent.putExtra("uri", uri.toString());
        }
        context.startActivity(intent);
    }

    public static void startFeedbackServcie(Context context){
        FeedbackService feedbackService = null;
        // Starts the feedback plugin without its main activity. A null result means it could not
        // be loaded, and nothing further happens.
        Bundle pluginBundle = startPlugin(PluginUtils.PLUGIN_FEEDBACK, false);
        if (pluginBundle != null) {// 插件已安装
            ServiceReference mReference = pluginBundle.getBundleContext().getServiceReference(FeedbackService.class.getName());
            feedbackService = (FeedbackService) pluginBundle.getBundleContext().getService(mReference);
            pluginBundle.getBundleContext().ungetService(mReference);
        }
        if (feedbackService != null) {
            NPMUser user = NPMUserService.instance().getUser();
            String userId = user == null ? null : user.getUrsMainUserName();
            // Falls back to "u-" plus the device id when there is no signed-in user or the user
            // has no main user name.
            userId = userId != null ? userId : "u-" + LDAppContext.getInstance().getDeviceInfo().getDeviceId();
            String phone = Tools.getConfigParam(PluginUtils.FEEDBACK_PHONE);
            // A configured FeedBackPhone parameter overrides the built-in default service number.
            phone = Tools.isEmpty(phone) ? "4000000000" : phone;
            feedbackService.setServiceTel(phone);
            feedbackService.start(context.getApplicationContext(), userId,
                    NPMRepository.getUserAgent(), new OnMessageListener() {
                        @Override
                        public void onReceiveMsg(int code) {

                        }
                    });
        }
    }
}
