package com.netease.plugin.circle.service;

/**
 * Stand-in for the circle plug-in's share request: what the app hands the plug-in to post.
 */
public class ShareData {

    private String partnerId;
    private int category;
    private int type;
    private String title;
    private int shareOrderType;
    private String path;
    private String defaultContent;
    private String logoUrl;
    private String linkUrl;
    private String linkDesc;

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareOrderType(int shareOrderType) {
        this.shareOrderType = shareOrderType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }
}
