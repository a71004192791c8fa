package com.common.ntesfeedback.publicserviceImpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.common.ntesfeedback.activities.FeedbackActivity;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * 反馈插件的启动类：插件启动时在 BundleContext 中按类名注册 FeedbackService，
 * 并在宿主的页面路由总线上注册 ntesfa://feedback 的路由，打开反馈界面（FeedbackActivity）
 */
public class FeedbackActivator implements BundleActivator {

    /**
     * Package name of this plugin, used both as the package in the intent's class name and as the
     * plugin id passed to StartActivityService.
     */
    static final String PLUGIN = "com.common.ntesfeedback";

    @Override
    public void start(final BundleContext context) {
        context.registerService(FeedbackService.class.getName(), new FeedbackServiceImpl(), null);
        UIBusService bus = (UIBusService) context.getService(context.getServiceReference(UIBusService.class.getName()));
        bus.register(new UIRouter() {
            @Override
            public boolean verifyUri(Uri uri) {
                return uri != null && "ntesfa".equals(uri.getScheme()) && "feedback".equals(uri.getHost());
            }

            @Override
            public boolean openUri(String uri, Bundle bundle) {
                // The string form is parsed and handled by the Uri overload, so both entry points
                // behave the same.
                return openUri(Uri.parse(uri), bundle);
            }

            @Override
            public boolean openUri(Uri uri, Bundle bundle) {
                // The starter service is looked up on every open rather than once at start.
                StartActivityService starter = (StartActivityService) context.getService(
                        context.getServiceReference(StartActivityService.class.getName()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName(PLUGIN, FeedbackActivity.class.getName());
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                starter.StartActivity(PLUGIN, intent);
                // Reports the URI as handled once the start call returns.
                return true;
            }
        });
    }
}
