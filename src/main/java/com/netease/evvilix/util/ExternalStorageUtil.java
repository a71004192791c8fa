package com.netease.evvilix.util;

import android.content.Context;
import android.os.Environment;

import com.netease.evvilix.common.context.NPMRepository;

import java.io.File;

/**
 * 存储目录. Every directory is made when asked for and returned with a trailing separator.
 */
public class ExternalStorageUtil {
    private static final String APP_DIR = "evvilix";

    /**
     * The app's folder on the shared storage, or the internal one when no storage is mounted.
     */
    public static String getExternalStorageDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir.getPath() + File.separator;
            }
        }
        return getInternalStorageDir();
    }

    /**
     * Where downloads go; null when no shared storage is mounted.
     */
    public static String getDownloadPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), "download");
        return dir.isDirectory() || dir.mkdirs() ? dir.getPath() + File.separator : null;
    }

    public static String getInternalStorageDir() {
        Context context = NPMRepository.getContext();
        File dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
