package org.elteria.apkplug.framework;

import android.content.Context;
import android.content.Intent;

import org.elteria.apkplug.service.StartActivityService;

/**
 * Part of the plug-in framework stand-in: starts a plug-in activity from the application context.
 */
final class ActivityStarter implements StartActivityService {

    private final Context context;
    private final FrameworkInstance framework;

    ActivityStarter(Context context, FrameworkInstance framework) {
        this.context = context;
        this.framework = framework;
    }

    @Override
    public void StartActivity(String packageName, Intent intent) {
        framework.log("StartActivity " + packageName + " " + intent.getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
