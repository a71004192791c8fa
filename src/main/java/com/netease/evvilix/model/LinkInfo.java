/*
 * Stores one text segment together with its type tag, its span in the text and the rectangles it
 * covered when drawn, so that a touch point can be matched to the segment. The type string alone
 * decides the kind. It is compared against three fixed tags, and any other value, null included,
 * counts as plain text. addRectF appends to the same list that getRectFList returns and that
 * contains tests against.
 */
package com.netease.evvilix.model;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 一段文字：普通文字（无类型）或链接（WebUrl、Email、PhoneNumber）。startIndex 和 endIndex 为它在去掉标签后的
 * 文字中的位置；绘制时记下它所占的各行矩形，用来判断点击是否落在它上面。
 */
public class LinkInfo {

    /**
     * Compared with equals against type, so the match is exact and case-sensitive.
     */
    private static final String TYPE_WEB_URL = "WebUrl";
    private static final String TYPE_EMAIL = "Email";
    private static final String TYPE_PHONE_NUMBER = "PhoneNumber";

    private String content;
    private String url;
    private String type;
    private int startIndex;
    private int endIndex;
    private boolean selected;
    /**
     * Starts empty, so contains returns false for a segment that was never drawn.
     */
    private ArrayList<RectF> rectFList = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null type gives false, because equals is called on the constant and not on type.
     */
    public boolean isWebUrl() {
        return TYPE_WEB_URL.equals(type);
    }

    public boolean isEmail() {
        return TYPE_EMAIL.equals(type);
    }

    public boolean isPhoneNumber() {
        return TYPE_PHONE_NUMBER.equals(type);
    }

    /**
     * Plain text is any segment that is none of the link kinds.
     */
    public boolean isCommonString() {
        return !isWebUrl() && !isEmail() && !isPhoneNumber();
    }

    public ArrayList<RectF> getRectFList() {
        return rectFList;
    }

    public void addRectF(RectF rectF) {
        rectFList.add(rectF);
    }

    /**
     * True when the point lies in one of the rectangles the segment was drawn in.
     */
    public boolean contains(float x, float y) {
        // Returns on the first rectangle that holds the point; overlapping rectangles do not
        // change the answer.
        for (RectF rectF : rectFList) {
            if (rectF.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
