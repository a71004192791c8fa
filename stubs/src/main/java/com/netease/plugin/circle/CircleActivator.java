package com.netease.plugin.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the circle plug-in (com.netease.plugin.circle, outside this tree): when started it
 * registers on the app's UI bus a router for the circle's ntesfa hosts (those in uibusconfig.json
 * and the links the app opens), which shows which circle page was asked for (CirclePageActivity)
 * in place of the plug-in's own pages.
 */
public class CircleActivator implements BundleActivator {

    static final String PLUGIN = "com.netease.plugin.circle";
    private static final List<String> HOSTS = Arrays.asList("circle", "circleBoard", "circlePostDetail", "circleUserCenter");

    @Override
    public void start(final BundleContext context) {
        UIBusService bus = (UIBusService) context.getService(context.getServiceReference(UIBusService.class.getName()));
        bus.register(new UIRouter() {
            @Override
            public boolean verifyUri(Uri uri) {
                return uri != null && "ntesfa".equals(uri.getScheme()) && HOSTS.contains(uri.getHost());
            }

            @Override
            public boolean openUri(String uri, Bundle bundle) {
                return openUri(Uri.parse(uri), bundle);
            }

            @Override
            public boolean openUri(Uri uri, Bundle bundle) {
                StartActivityService starter = (StartActivityService) context.getService(
                        context.getServiceReference(StartActivityService.class.getName()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName(PLUGIN, CirclePageActivity.class.getName());
                starter.StartActivity(PLUGIN, intent);
                return true;
            }
        });
    }
}
