/*
 * Plain bean for one case: its id and the flag value assigned to it, both 0 until set.
 */
package com.netease.abtest.model;

/**
 * 一个分发方案：方案id和分到的开关值
 */
public class CaseItem {
    private int caseId;
    private int flag;

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
