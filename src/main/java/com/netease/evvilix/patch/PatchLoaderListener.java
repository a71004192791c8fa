/*
 * Records the patch download flow as "PATCH_LOADER" events in the shared watcher from
 * LDAppContext. The flow covers the patch info request, the patch file request and the success or
 * failure of each. Each override runs the superclass handler first and then records one fixed-text
 * event, printing any Throwable from the recording. URLs, MD5 values and errors are passed only to
 * the superclass. _access$super lets a patch object reach the superclass handlers by the same
 * numeric ids.
 */
package com.netease.evvilix.patch;

import com.sydator.common.LedeIncementalChange;
import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.utils.AnalysisEventWatcher;

public class PatchLoaderListener extends DefaultPatchLoaderListener {

    /**
     * Patch hook; when set and it claims a method id, the override forwards its arguments and
     * returns early.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Taken from the LDAppContext singleton at construction, so these events land beside the
     * install events.
     */
    private AnalysisEventWatcher eventWatcher = LDAppContext.getInstance().getEventWatcher();

    @Override
    public void onLoadPatchInfoStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -436078664, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -436078664, new Object[]{});
            return;
        }
        // Superclass first; if it throws, no event is recorded for this stage.
        super.onLoadPatchInfoStart();
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchinfo拉取请求");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadPatchFileStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -427921750, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -427921750, new Object[]{});
            return;
        }
        super.onLoadPatchFileStart();
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchfile拉取请求");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchSuccess(String patchFileMD5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1799214754, new Object[]{patchFileMD5})) {
            $ledeIncementalChange.accessDispatch(this, -1799214754, new Object[]{patchFileMD5});
            return;
        }
        // The MD5 goes only to the superclass; the event records just the outcome.
        super.onLoaderPatchSuccess(patchFileMD5);
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchfile拉取成功");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchFailed(Throwable t) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -56402757, new Object[]{t})) {
            $ledeIncementalChange.accessDispatch(this, -56402757, new Object[]{t});
            return;
        }
        super.onLoaderPatchFailed(t);
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchfile拉取失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchInfoSuccess(String url, String md5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 303889434, new Object[]{url, md5})) {
            $ledeIncementalChange.accessDispatch(this, 303889434, new Object[]{url, md5});
            return;
        }
        // url and md5 are handed on unchanged and left out of the event text.
        super.onLoaderPatchInfoSuccess(url, md5);
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchinfo拉取成功");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchInfoFailed(Throwable t) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -785611475, new Object[]{t})) {
            $ledeIncementalChange.accessDispatch(this, -785611475, new Object[]{t});
            return;
        }
        // The failure cause reaches only the superclass; the event does not distinguish causes.
        super.onLoaderPatchInfoFailed(t);
        try {
            eventWatcher.addEvent("PATCH_LOADER", "patchinfo拉取失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 供补丁调用父类实现
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each id matches one override's dispatch check and calls only the superclass version,
        // without recording an event.
        if (methodId == -436078664) {
            super.onLoadPatchInfoStart();
        } else if (methodId == -427921750) {
            super.onLoadPatchFileStart();
        } else if (methodId == -1799214754) {
            super.onLoaderPatchSuccess((String) args[0]);
        } else if (methodId == -56402757) {
            super.onLoaderPatchFailed((Throwable) args[0]);
        } else if (methodId == 303889434) {
            super.onLoaderPatchInfoSuccess((String) args[0], (String) args[1]);
        } else if (methodId == -785611475) {
            super.onLoaderPatchInfoFailed((Throwable) args[0]);
        }
        // Always null, since every dispatched method returns void.
        return null;
    }
}
