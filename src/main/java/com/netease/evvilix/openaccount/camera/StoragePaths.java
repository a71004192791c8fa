/*
 * Supplies the storage directory by delegating to ExternalStorageUtil.getInternalStorageDir.
 */
package com.netease.evvilix.openaccount.camera;

import com.netease.evvilix.util.ExternalStorageUtil;

public class StoragePaths {
    public static String getStorageDir() {
        return ExternalStorageUtil.getInternalStorageDir();
    }
}
