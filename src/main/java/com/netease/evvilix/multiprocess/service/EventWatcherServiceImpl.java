/*
 * Implements the event-watcher service, where only addEvent does work: it passes its two strings
 * to PluginProcessHelper. The page, URL, resume and create event methods are empty, and
 * getConfigParam returns null. Both non-empty methods first let the static patch hook take the
 * call.
 */
package com.netease.evvilix.multiprocess.service;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.evvilix.publicservice.EventWatcherService;

public class EventWatcherServiceImpl implements EventWatcherService {
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void addEvent(String s, String s1) {
        // When the hook accepts the call, accessDispatch runs in place of the forwarding and
        // nothing reaches PluginProcessHelper.
        if (EventWatcherServiceImpl.$ledeIncementalChange != null && EventWatcherServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1410933868, new Object[] { s, s1 })) {
            EventWatcherServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1410933868, new Object[] { s, s1 });
            return;
        }
        PluginProcessHelper.addEvent(s, s1);
    }

    @Override
    public void addPageEvent(String s, String s1, String s2) {
    }

    @Override
    public void addUrlEvent(String s, long n, long n2, int n3, String s2) {
    }

    @Override
    public void addPageResumeEvent(String s) {
    }

    @Override
    public void addPageCreateEvent(String s) {
    }

    @Override
    public String getConfigParam(String s) {
        if (EventWatcherServiceImpl.$ledeIncementalChange != null && EventWatcherServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -144136358, new Object[] { s })) {
            return (String)EventWatcherServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -144136358, new Object[] { s });
        }
        // No configuration is kept here, so every key gives null unless the hook answers.
        return null;
    }
}
