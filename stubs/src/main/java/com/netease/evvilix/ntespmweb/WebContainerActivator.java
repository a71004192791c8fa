package com.netease.evvilix.ntespmweb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.Locale;

/**
 * Stand-in for the web container plug-in (com.netease.evvilix.ntespmweb, outside this tree): when
 * started it registers on the app's UI bus a router that takes http(s) links and hands them to the
 * system (ACTION_VIEW) through the framework's StartActivityService, in place of the plug-in's own
 * web pages.
 */
public class WebContainerActivator implements BundleActivator {

    static final String PLUGIN = "com.netease.evvilix.ntespmweb";

    @Override
    public void start(final BundleContext context) {
        UIBusService bus = (UIBusService) context.getService(context.getServiceReference(UIBusService.class.getName()));
        bus.register(new UIRouter() {
            @Override
            public boolean verifyUri(Uri uri) {
                String scheme = uri == null ? null : uri.getScheme();
                return scheme != null && (scheme.toLowerCase(Locale.US).equals("http") || scheme.toLowerCase(Locale.US).equals("https"));
            }

            @Override
            public boolean openUri(String uri, Bundle bundle) {
                return openUri(Uri.parse(uri), bundle);
            }

            @Override
            public boolean openUri(Uri uri, Bundle bundle) {
                StartActivityService starter = (StartActivityService) context.getService(
                        context.getServiceReference(StartActivityService.class.getName()));
                starter.StartActivity(PLUGIN, new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
        });
    }
}
