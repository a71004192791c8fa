package com.netease.evvilix.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;

/**
 * 偏好设置基类, kept in the app's default SharedPreferences. prefs stays null until a context is
 * known: the one given to setContext, else the app's (NPMRepository.init).
 */
public class BasePreference {
    protected Context context;

    protected SharedPreferences prefs;

    /**
     * apply() where the system has it (writes in the background), else commit().
     */
    protected boolean mUseApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    public void setContext(Context context) {
        this.context = context;
        prefs = null;
        checkPrefs();
    }

    /**
     * The writes and reads below do nothing, or give the default, while prefs is null.
     */
    public void save(String key, String value) {
        checkPrefs();
        if (prefs != null) {
            write(prefs.edit().putString(key, value));
        }
    }

    public void save(String key, int value) {
        checkPrefs();
        if (prefs != null) {
            write(prefs.edit().putInt(key, value));
        }
    }

    public void save(String key, long value) {
        checkPrefs();
        if (prefs != null) {
            write(prefs.edit().putLong(key, value));
        }
    }

    public void save(String key, boolean value) {
        checkPrefs();
        if (prefs != null) {
            write(prefs.edit().putBoolean(key, value));
        }
    }

    private void write(SharedPreferences.Editor editor) {
        if (mUseApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public String getString(String key) {
        checkPrefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        checkPrefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        checkPrefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    protected void checkPrefs() {
        if (prefs == null) {
            Context cxt = context != null ? context : NPMRepository.getContext();
            if (cxt != null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
            }
        }
    }
}
