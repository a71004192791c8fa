/*
 * Implements the data-collection service by passing web-view messages on to PluginProcessHelper,
 * while page-alias and A/B-test calls do nothing. addWebViewMsg first offers the call to the
 * static patch hook.
 */
package com.netease.evvilix.multiprocess.service;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;

public class DataCollectionServiceImpl implements DataCollectionCustomService {
    /**
     * Optional hook. While it is null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void setPageAlias(Object o, String s, boolean b) {
    }

    @Override
    public void addWebViewMsg(String s, String s1, String s2) {
        // If the hook is set and isNeedPatch accepts this call, accessDispatch handles it and the
        // forwarding below is skipped.
        if (DataCollectionServiceImpl.$ledeIncementalChange != null && DataCollectionServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -961633778, new Object[] { s, s1, s2 })) {
            DataCollectionServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -961633778, new Object[] { s, s1, s2 });
            return;
        }
        PluginProcessHelper.addWebViewMsg(s, s1, s2);
    }

    @Override
    public void uploadABTestList(String s) {
    }
}
