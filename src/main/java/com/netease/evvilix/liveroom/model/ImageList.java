/*
 * Serializable holder of one picture's thumbnail url and size plus its original url. It is filled
 * through its setters and carried inside live entries.
 */
package com.netease.evvilix.liveroom.model;

import java.io.Serializable;

/**
 * 直播内容中的一张图片：缩略图及原图
 */
public class ImageList implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes. Changing
     * the value makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String thumbnailUrl;
    /**
     * Sizes are plain ints, 0 when not set.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String originalUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
