/*
 * Called once per CaseFetcher.fetch, on the fetching thread, with either the list or a failure.
 */
package com.netease.abtest.net;

import com.netease.abtest.model.CaseItem;

import java.util.List;

/**
 * 方案列表获取结果，time 为发起获取时给出的时间戳
 */
public interface CaseListCallback {
    void onCaseListLoaded(List<CaseItem> list, long time);

    void onCaseListFail();
}
