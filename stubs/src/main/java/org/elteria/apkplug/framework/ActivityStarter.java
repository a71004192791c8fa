package org.elteria.apkplug.framework;

import android.content.Context;
import android.content.Intent;

import org.elteria.apkplug.service.StartActivityService;

/**
 * Part of the plug-in framework stand-in: starts a plug-in activity from the application context.
 * The plug-ins here are built into the app, so an activity the intent names in the plug-in's own
 * package runs in the app's package.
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
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(packageName)) {
            intent.setClassName(context, intent.getComponent().getClassName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
