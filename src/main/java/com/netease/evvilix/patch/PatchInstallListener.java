/*
 * Records each stage and failure of patch installation as a "PATCH_INSTALL" event in the shared
 * event watcher taken from LDAppContext. Each override lets the superclass handle the callback
 * first and then adds one event with a fixed text. Recording is wrapped so that any Throwable is
 * only printed. An installed patch object can replace any override as a whole. _access$super lets
 * such a patch reach the superclass handlers directly, keyed by the same numeric ids used in the
 * overrides' dispatch checks.
 */
package com.netease.evvilix.patch;

import com.sydator.common.LedeIncementalChange;
import com.sydator.common.listener.DefaultInstallListener;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.utils.AnalysisEventWatcher;

public class PatchInstallListener extends DefaultInstallListener {

    /**
     * Patch hook; while set, each override asks it first and, if claimed, forwards the call and
     * returns.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Captured once when the listener is built, so LDAppContext must be usable by then;
     * PatchLoaderListener takes the same watcher.
     */
    private AnalysisEventWatcher eventWatcher = LDAppContext.getInstance().getEventWatcher();

    @Override
    public void onPatchServiceStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -663149443, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -663149443, new Object[]{});
            return;
        }
        // The superclass runs first, so an exception it throws prevents the event from being
        // recorded.
        super.onPatchServiceStart();
        // Throwable, not just Exception, is caught so that recording cannot break the install
        // callback.
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "patch开始");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void patchSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1995893342, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1995893342, new Object[]{});
            return;
        }
        // Same order as the other callbacks: superclass handling first, then the event.
        super.patchSuccess();
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "patch成功");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void patchFailed(Exception exception) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2024350374, new Object[]{exception})) {
            $ledeIncementalChange.accessDispatch(this, -2024350374, new Object[]{exception});
            return;
        }
        // The exception is passed only to the superclass; the recorded event carries a fixed text,
        // not its message.
        super.patchFailed(exception);
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "patch失败!");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signatureSecurityCheckFail(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1084699378,
                new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, -1084699378, new Object[]{type});
            return;
        }
        // The superclass always sees every type, whether or not an event follows.
        super.signatureSecurityCheckFail(type);
        // Only the two signature failures record an event. Any other type runs only the superclass handler.
        switch (type) {
            case PATCH_SIGNATURE_CHECK_FAILED:
                try {
                    eventWatcher.addEvent("PATCH_INSTALL", "error:签名不正确");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case PATCH_SIGNATURE_VERIFY_FAILED:
                try {
                    eventWatcher.addEvent("PATCH_INSTALL", "error:签名与主项目不一致");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void checkPatchIdFail(String patchId, String patchIdOld) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1096764468,
                new Object[]{patchId, patchIdOld})) {
            $ledeIncementalChange.accessDispatch(this, 1096764468, new Object[]{patchId, patchIdOld});
            return;
        }
        // Both ids are passed only to the superclass; the event text does not include them.
        super.checkPatchIdFail(patchId, patchIdOld);
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "error:PatchId校验失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findDexFileFailFail(String dexFilePath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1540773319,
                new Object[]{dexFilePath})) {
            $ledeIncementalChange.accessDispatch(this, 1540773319, new Object[]{dexFilePath});
            return;
        }
        // The path goes only to the superclass; the event does not record which file was missing.
        super.findDexFileFailFail(dexFilePath);
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "error:没找到dex文件");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unzipPatchFileFail() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 735197601, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 735197601, new Object[]{});
            return;
        }
        super.unzipPatchFileFail();
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "error:解压失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findPatchFileFail(String patchPath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -970988614,
                new Object[]{patchPath})) {
            $ledeIncementalChange.accessDispatch(this, -970988614, new Object[]{patchPath});
            return;
        }
        // The patch path is passed on but not recorded in the event.
        super.findPatchFileFail(patchPath);
        try {
            eventWatcher.addEvent("PATCH_INSTALL", "error:找不到patch File");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 供补丁调用父类实现
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each branch calls only the superclass method, skipping the event recording in the
        // override. Arguments are read from args in declared order, and an unmatched id calls
        // nothing.
        if (methodId == -663149443) {
            super.onPatchServiceStart();
        } else if (methodId == -970988614) {
            super.findPatchFileFail((String) args[0]);
        } else if (methodId == -1084699378) {
            // The int argument arrives boxed in the Object array, so it is read through Number and
            // unboxed.
            super.signatureSecurityCheckFail(((Number) args[0]).intValue());
        } else if (methodId == 735197601) {
            super.unzipPatchFileFail();
        } else if (methodId == 1540773319) {
            super.findDexFileFailFail((String) args[0]);
        } else if (methodId == 1096764468) {
            super.checkPatchIdFail((String) args[0], (String) args[1]);
        } else if (methodId == -1995893342) {
            super.patchSuccess();
        } else if (methodId == -2024350374) {
            super.patchFailed((Exception) args[0]);
        }
        // Always null, because each dispatched method is void.
        return null;
    }
}
