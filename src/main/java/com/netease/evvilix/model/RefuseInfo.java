/*
 * Holds the data behind a refusal prompt as plain serializable fields. It does no checking, so the
 * int codes default to 0 and the strings to null when the source leaves them out.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 不能进入直播间时的提示：提示文字及左右按钮的文字、动作类型和链接
 */
public class RefuseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A bare int; the values it may take are not defined here.
     */
    private int type;
    private String tips;
    private String lbDesc;
    /**
     * lbType and rbType are int action codes whose meanings come from outside this class; the
     * matching url fields may be null when a button has no link.
     */
    private int lbType;
    private String lbUrl;
    private String rbDesc;
    private int rbType;
    private String rbUrl;
    /**
     * Kept apart from both button links.
     */
    private String customUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLbDesc() {
        return lbDesc;
    }

    public void setLbDesc(String lbDesc) {
        this.lbDesc = lbDesc;
    }

    public int getLbType() {
        return lbType;
    }

    public void setLbType(int lbType) {
        this.lbType = lbType;
    }

    public String getLbUrl() {
        return lbUrl;
    }

    public void setLbUrl(String lbUrl) {
        this.lbUrl = lbUrl;
    }

    public String getRbDesc() {
        return rbDesc;
    }

    public void setRbDesc(String rbDesc) {
        this.rbDesc = rbDesc;
    }

    public int getRbType() {
        return rbType;
    }

    public void setRbType(int rbType) {
        this.rbType = rbType;
    }

    public String getRbUrl() {
        return rbUrl;
    }

    public void setRbUrl(String rbUrl) {
        this.rbUrl = rbUrl;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }
}
