/*
 * Holds a person's real name and certificate number as plain string fields with getters and
 * setters.
 */
package com.netease.evvilix.model;

public class IdentityCardInfo {
    //用户名字
    private String realName;
    // 证件号码
    private String certNo;
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getCertNo() {
        return certNo;
    }
    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
