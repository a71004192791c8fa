/*
 * Lets other modules reach the activity base's SystemBarTintManager through one getter.
 */
package com.netease.evvilix.publicservice;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Activity基类对外提供的能力
 */
public interface IActivityBase {

    SystemBarTintManager getSystemBarTintManager();
}
