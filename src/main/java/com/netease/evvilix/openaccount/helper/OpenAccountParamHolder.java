/*
 * Keeps one shared OpenAccountParam and one shared LegacyBindcardParam in static fields, so
 * separate steps of a flow read and fill the same object. Each getter builds its object lazily on
 * first use. The boolean overloads replace the stored object with a fresh one when asked, and the
 * no-argument overloads pass false so they reuse what is stored. clearOpenAccountParam drops the
 * stored open-account object so the next get builds a new one. Each method first offers the call
 * to the patch hook and returns its result if the hook claims it.
 */
package com.netease.evvilix.openaccount.helper;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.service.param.LegacyBindcardParam;
import com.netease.evvilix.service.param.OpenAccountParam;

public class OpenAccountParamHolder {

    // Hot-patch hook; when a patch is present, calls are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;
    private static LegacyBindcardParam legacyBindcardParam;
    private static OpenAccountParam openAccountParam;

    public static OpenAccountParam getOpenAccountParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -705308826, new Object[0])) {
            return (OpenAccountParam) $ledeIncementalChange.accessDispatch(null, -705308826);
        }
        return getOpenAccountParam(false);
    }

    /**
     * With newInstance true the stored object is replaced even when present, so any caller still
     * holding the old one keeps editing an object no later getter returns.
     */
    public static OpenAccountParam getOpenAccountParam(boolean newInstance) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1761674740, new Object[]{new Boolean(newInstance)})) {
            return (OpenAccountParam) $ledeIncementalChange.accessDispatch(null, -1761674740, new Boolean(newInstance));
        }
        if (openAccountParam == null || newInstance) {
            openAccountParam = new OpenAccountParam();
        }
        return openAccountParam;
    }

    /**
     * Only the static reference is nulled; objects already handed out are left as they are.
     */
    public static void clearOpenAccountParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1807683477, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, -1807683477);
            return;
        }
        openAccountParam = null;
    }

    /**
     * Same lazy-or-replace rule as getOpenAccountParam(boolean) but on its own field, so replacing
     * or clearing one object never touches the other.
     */
    public static LegacyBindcardParam getLegacyBindcardParam(boolean newInstance) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1137274221, new Object[]{new Boolean(newInstance)})) {
            return (LegacyBindcardParam) $ledeIncementalChange.accessDispatch(null, -1137274221, new Boolean(newInstance));
        }
        if (legacyBindcardParam == null || newInstance) {
            legacyBindcardParam = new LegacyBindcardParam();
        }
        return legacyBindcardParam;
    }

    public static LegacyBindcardParam getLegacyBindcardParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2125399397, new Object[0])) {
            return (LegacyBindcardParam) $ledeIncementalChange.accessDispatch(null, 2125399397);
        }
        return getLegacyBindcardParam(false);
    }
}
