/*
 * Decides whether WebView layers should drop hardware rendering. It returns true for one
 * manufacturer on API 18 and for one manufacturer-and-model pair on API 19, unless the patch hook
 * overrides the result.
 */
package com.netease.evvilix.util;

import android.os.Build;

import com.sydator.common.LedeIncementalChange;

public class H5WebViewRenderPolicy {
    static LedeIncementalChange $ledeIncementalChange;

    public static boolean shouldDisableHardwareRenderInLayer() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1820440316, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(null, -1820440316);
        } else {
            // Names compare case-insensitively, while SDK_INT must match exactly, so the same
            // device on a later release returns false.
            boolean llk = "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
            boolean hwX1 = "huawei".equalsIgnoreCase(Build.MANUFACTURER) && "CHE2-TL00M".equalsIgnoreCase(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
            return llk || hwX1;
        }
    }
}
