package com.netease.plugin.datacollection.service;

/**
 * Stand-in for the data-collection plug-in's custom service type. The app registers its own
 * implementation (DataCollectionServiceImpl) in the plug-in framework.
 */
public interface DataCollectionCustomService {

    void setPageAlias(Object page, String alias, boolean override);

    void addWebViewMsg(String arg0, String arg1, String arg2);

    void uploadABTestList(String list);
}
