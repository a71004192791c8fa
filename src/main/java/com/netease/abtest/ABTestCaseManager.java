/*
 * Holds the A/B test setup (app key, channel, and case ids registered per method name or given as
 * a list), starts a case-list fetch through CaseFetcher, and answers flag lookups. fetchCaseList
 * stamps each request with the current time, and CaseListListener hands the result back to
 * updateCaseList with that stamp, so only the latest request's result is kept. The kept list is
 * filtered to the known case ids and a broadcast is sent. notifyDataCallback then passes the ids
 * and flags to the data SDK callback once per fetch and saves them to CaseCache. Lookups try the
 * in-memory list, then the cache, then the caller's default. attachApplication must come before
 * fetchCaseList, which does nothing while no Application is set.
 */
package com.netease.abtest;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.abtest.model.CaseItem;
import com.netease.abtest.net.CaseFetcher;
import com.netease.abtest.util.ABTestLogger;
import com.netease.abtest.util.CaseCache;
import com.netease.abtest.util.CaseSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ab test的核心管理类
 */
public class ABTestCaseManager {

    // application的上下文引用
    private Application application;

    // app的标识
    private String appKey = "";

    // 渠道
    private String channel = null;

    // 分发的方案列表
    List<CaseItem> caseList;

    // 方案列表的获取时间，用于确认返回结果是不是新结果
    private long fetchTime;

    // 当前获取的方案的包名或者method名
    String caseName = null;

    // 外部注册的CaseId和method名
    private HashMap<String, Integer> caseIdMap = new HashMap<>();

    // 外部注册的CaseId
    private List<Integer> caseIds;

    // 当前方案列表是否已回调给数据SDK，外部如果反复设置数据SDK，可以通过这个值判断，避免多次返回相同数据
    private boolean caseListLoaded;

    // 用于监听Application的生命周期
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks(this);

    // 用于数据SDK的设置回调
    private ABTestDataSDKCallback callback;

    // 用于获取方案的工具类
    private CaseFetcher fetcher = new CaseFetcher();

    /**
     * Creates an empty manager; the Application, app key, channel and case ids are supplied later
     * through the package-private setters.
     */
    ABTestCaseManager() {
        // do nothing
    }

    /**
     * 设置上下文内容
     */
    void attachApplication(Application application) {
        // The stored Application is what fetchCaseList checks before fetching, and what CaseCache
        // reads and writes with.
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 设置AppKey
     */
    void setAppKey(String appKey) {
        // Null or empty keys are ignored, so a key set earlier is never overwritten by an empty
        // one.
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
        }
    }

    /**
     * 设置Channel
     */
    void setChannel(String channel) {
        // Same rule as setAppKey: an empty value is ignored, so channel stays null, and is passed
        // to the fetcher as null, until a non-empty one is set.
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
    }

    /**
     * 注册case
     */
    void registerCase(int caseId, String method) {
        // Each method name maps to one case id, and a second registration of the same name is
        // rejected and logged, so the first id wins. Example: registerCase(5, "a") then
        // registerCase(6, "a") keeps "a" → 5. Different names may share an id.
        if (TextUtils.isEmpty(method) == false && caseIdMap.containsKey(method) == false) {
            caseIdMap.put(method, caseId);
        } else {
            ABTestLogger.log("registerCase fail");
        }
    }

    /**
     * 设置需要监听的CaseId列表
     */
    void setCaseIds(List<Integer> ids) {
        // A null list is ignored. Once set, this list is kept by reference and takes priority over
        // the registered ids when updateCaseList filters fetched cases.
        if (ids != null) {
            this.caseIds = ids;
        }
    }

    /**
     * 设置数据SDK的回调
     */
    void setDataSDKCallback(ABTestDataSDKCallback callback) {
        ABTestLogger.log("setDataSDKCallback");
        this.callback = callback;
        // Notifying right away covers a case list that arrived before the callback was set;
        // caseListLoaded stops a second delivery of the same fetch.
        notifyDataCallback();
    }

    /**
     * 执行数据SDK回调
     */
    private void notifyDataCallback() {
        synchronized (this) {
            // Delivers only when the current fetch has produced a list, that list has not been
            // delivered yet, and a callback is present.
            if (this.caseList != null && !caseListLoaded && this.callback != null) {
                // Copies just the id and flag of each case into fresh CaseItem objects, so the
                // payload is built from those two fields only.
                List<CaseItem> dataList = new ArrayList<CaseItem>();
                for (CaseItem caseItem : this.caseList) {
                    CaseItem item = new CaseItem();
                    item.setCaseId(caseItem.getCaseId());
                    item.setFlag(caseItem.getFlag());
                    dataList.add(item);
                }
                try {
                    String json = CaseSerializer.getInstance().serializeToString(dataList);
                    if (json == null) {
                        ABTestLogger.log("handleSuccess something went wrong with serializeToString");
                    } else {
                        ABTestLogger.log("callback data sdk");
                        this.callback.onNewList(json);
                        // The same JSON given to the callback becomes the cache that the find
                        // methods fall back on.
                        CaseCache.save(application, json);
                        // 记录当次分发结果已经调用过回调，防止相同数据反复调用回调
                        caseListLoaded = true;
                    }
                } catch (Exception e) {
                    // A failure in serializing, in the callback or in saving leaves caseListLoaded
                    // false, so a later setDataSDKCallback can try again.
                    e.printStackTrace();
                    ABTestLogger.log(e.getMessage());
                }
            }
        }
    }

    /**
     * 执行分发获取
     */
    void fetchCaseList(final String name) {
        synchronized (this) {
            ABTestLogger.log("fetchCaseList name:" + name);
            if (this.application != null) {
                // Clearing the list and the delivered flag sends lookups to the cache, and holds
                // back delivery until this fetch's result arrives.
                caseList = null;
                caseName = name;
                // The timestamp acts as a request token: updateCaseList discards any result whose
                // stamp differs. Example: after fetches at 1000 and 2000, a late reply for 1000 is
                // dropped because fetchTime is now 2000.
                fetchTime = System.currentTimeMillis();
                caseListLoaded = false;
                fetcher.fetch(this.application, appKey, name, channel,
                        new CaseListListener(this), fetchTime);
            }
        }
    }

    /**
     * 处理并更新流量分发列表
     */
    void updateCaseList(List<CaseItem> list, long fetchTime) {
        synchronized (this) {
            ABTestLogger.log("updateCaseList");
            if (this.fetchTime == fetchTime) {
                if (list == null) {
                    // A null result becomes an empty list, which notifyDataCallback still delivers
                    // and saves as an empty payload.
                    caseList = new ArrayList<>();
                } else {
                    // The fetched list is filtered in place, so the object passed in is modified.
                    caseList = list;
                    boolean isInvalid;
                    if (caseIds != null) {
                        // Walking from the end lets remove(i) run without skipping elements.
                        // Example: caseIds [3, 7] and fetched ids [1, 3, 7, 9] leave [3, 7].
                        for (int i = caseList.size() - 1; i >= 0; --i) {
                            CaseItem caseItem = caseList.get(i);
                            isInvalid = true;
                            for (Integer id : caseIds) {
                                if (caseItem.getCaseId() == id) {
                                    isInvalid = false;
                                }
                            }
                            if (isInvalid) {
                                caseList.remove(i);
                            }
                        }
                    } else {
                        // Without an explicit id list, a case survives only if some registered
                        // method name maps to its id.
                        for (int i = caseList.size() - 1; i >= 0; --i) {
                            CaseItem caseItem = caseList.get(i);
                            boolean contain = caseIdMap.containsValue(caseItem.getCaseId());
                            if (!contain) {
                                caseList.remove(i);
                            }
                        }
                    }
                }
                // The broadcast goes out even when filtering removed every case.
                fetcher.sendBroadcast(this.application, "com.netease.abtest.fetch_list_done");
                notifyDataCallback();
            }
        }
    }

    /**
     * 按照包名获取开关
     */
    int findFlagByCase(@NonNull String method, int defaltValule) {
        synchronized (this) {
            ABTestLogger.log("findFlagByCase name:" + method);
            // An unregistered name skips both the in-memory search and the cache search, and
            // returns the default.
            if (this.caseList != null && this.caseList.size() > 0
                    && caseIdMap.containsKey(method) != false) {
                int id = caseIdMap.get(method);
                for (CaseItem caseItem : this.caseList) {
                    if (caseItem.getCaseId() == id) {
                        return caseItem.getFlag();
                    }
                }
            }
            ABTestLogger.log("findFlagByCase name:" + method + "search fail, try with cache");

            // Reached when the list is null or empty or lacks the id; the cache holds the payload
            // last saved by notifyDataCallback.
            List<CaseItem> cacheCaseList = CaseCache.load(application);
            if (cacheCaseList != null && cacheCaseList.size() > 0
                    && caseIdMap.containsKey(method) != false) {
                int id = caseIdMap.get(method);
                for (CaseItem caseItem : cacheCaseList) {
                    if (caseItem.getCaseId() == id) {
                        return caseItem.getFlag();
                    }
                }
            }
            ABTestLogger.log("findFlagByCase name:" + method + "all fail, return default:" + defaltValule);
            return defaltValule;
        }
    }

    /**
     * 按照methodId获取开关
     */
    int findFlagById(int id, int defaltValue) {
        synchronized (this) {
            ABTestLogger.log("findFlagByCase Id:" + id);
            // Same two-stage search as findFlagByCase, but matched on the case id directly, so it
            // also works for ids never registered by name.
            if (this.caseList != null && this.caseList.size() > 0) {
                for (CaseItem caseItem : this.caseList) {
                    if (caseItem.getCaseId() == id) {
                        return caseItem.getFlag();
                    }
                }
            }
            ABTestLogger.log("findFlagByCase Id:" + id + "search fail, try with cache");

            List<CaseItem> cacheCaseList = CaseCache.load(application);
            if (cacheCaseList != null && cacheCaseList.size() > 0) {
                for (CaseItem caseItem : cacheCaseList) {
                    if (caseItem.getCaseId() == id) {
                        return caseItem.getFlag();
                    }
                }
            }
            ABTestLogger.log("findFlagByCase Id:" + id + "all fail, return default:" + defaltValue);
            return defaltValue;
        }
    }


}
