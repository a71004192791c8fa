package com.netease.plugin.circle.service;

/**
 * Stand-in for the circle plug-in's share result callback.
 */
public interface ShareResultListener {

    void onSucceess();

    void onFailure();

    void onCancel();

    void onOver();
}
