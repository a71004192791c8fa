package com.netease.plugin.datacollection;

import android.util.Log;

import com.netease.plugin.datacollection.service.DataCollectionCustomService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the data-collection plug-in (com.netease.evvilix.datacollection, outside this tree):
 * when started it registers a DataCollectionCustomService that logs what it is given, in place of
 * collecting and uploading it.
 */
public class DataCollectionActivator implements BundleActivator {

    private static final String TAG = "DataCollection";

    @Override
    public void start(BundleContext context) {
        context.registerService(DataCollectionCustomService.class.getName(), new DataCollectionCustomService() {
            @Override
            public void setPageAlias(Object page, String alias, boolean override) {
                Log.i(TAG, "page alias " + alias + " for " + page.getClass().getName() + (override ? " (override)" : ""));
            }

            @Override
            public void addWebViewMsg(String arg0, String arg1, String arg2) {
                Log.i(TAG, "web view message " + arg0 + " " + arg1 + " " + arg2);
            }

            @Override
            public void uploadABTestList(String list) {
                Log.i(TAG, "A/B test list " + list);
            }
        }, null);
    }
}
