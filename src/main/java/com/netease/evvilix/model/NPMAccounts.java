/*
 * Carries a user's exchange accounts together with identity and status fields as one serializable
 * value. It is a plain holder made of getter and setter pairs with no logic, so every field keeps
 * whatever the setters or deserialization put there.
 */
package com.netease.evvilix.model;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import java.io.Serializable;
import java.util.List;

/**
 * 用户在各合作方的交易账户及开户资料、照片上传状态
 */
public class NPMAccounts implements Serializable {

    /**
     * Fixed at 1, so stored serialized forms stay readable only while the fields stay compatible;
     * an incompatible field change without raising it can break reading them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the getter hands back the stored list itself, so changes made through it
     * change this object.
     */
    private List<NPMExchangeAccount> accountList;
    /**
     * Every status field is a plain int with no constants defined here, so its meaning comes from
     * the data source; each defaults to 0 when absent.
     */
    private int auditStatus;
    private String realname;
    private String certNo;
    private String certNoEncry;
    private int uploadStatus;
    private int uploadStatus2;
    private int realUploadStatus;
    private int sgePaymentOn;

    public List<NPMExchangeAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<NPMExchangeAccount> accountList) {
        this.accountList = accountList;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertNoEncry() {
        return certNoEncry;
    }

    public void setCertNoEncry(String certNoEncry) {
        this.certNoEncry = certNoEncry;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadStatus2() {
        return uploadStatus2;
    }

    public void setUploadStatus2(int uploadStatus2) {
        this.uploadStatus2 = uploadStatus2;
    }

    public int getRealUploadStatus() {
        return realUploadStatus;
    }

    public void setRealUploadStatus(int realUploadStatus) {
        this.realUploadStatus = realUploadStatus;
    }

    public int getSgePaymentOn() {
        return sgePaymentOn;
    }

    public void setSgePaymentOn(int sgePaymentOn) {
        this.sgePaymentOn = sgePaymentOn;
    }
}
