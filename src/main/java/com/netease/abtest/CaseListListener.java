/*
 * Relays CaseFetcher results to ABTestCaseManager: a loaded list goes to updateCaseList with its
 * fetch timestamp, which decides whether it is still current, and a failure is only logged.
 */
package com.netease.abtest;

import com.netease.abtest.model.CaseItem;
import com.netease.abtest.net.CaseListCallback;
import com.netease.abtest.util.ABTestLogger;

import java.util.List;

// 获取流量分发的回调：onCaseLoaded，onCaseFail
class CaseListListener implements CaseListCallback {
    final ABTestCaseManager manager;

    CaseListListener(ABTestCaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaseListLoaded(List<CaseItem> list, long time) {
        manager.updateCaseList(list, time);
    }

    @Override
    public void onCaseListFail() {
        ABTestLogger.log("fetchCaseList onQueryUserCaseListFail!");
    }
}
