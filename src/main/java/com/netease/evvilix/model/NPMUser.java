/*
 * Holds the signed-in user's identity, session and image settings as one serializable value. It
 * has plain getters and setters and no checks, so any combination of values can be stored.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 登录用户：账号、昵称、头像、会话与登录状态，以JSON保存在AppPreference
 */
public class NPMUser implements Serializable {

    /**
     * Kept at 1; changing fields incompatibly without raising it can make previously serialized
     * users fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String ursMainUserName;
    private String nickName;
    private String avatarUrl;
    /**
     * Null until set; nothing here ties it to loginStatus, so callers must keep the two
     * consistent.
     */
    private String session;
    private int circleUserId;
    /**
     * imageMaxSize and imageZipRate are plain ints with no units or range given here; both default
     * to 0.
     */
    private int imageMaxSize;
    private int imageZipRate;
    /**
     * loginStatus and accountStatus are separate flags, and both default to false.
     */
    private boolean loginStatus;
    private boolean accountStatus;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrsMainUserName() {
        return ursMainUserName;
    }

    public void setUrsMainUserName(String ursMainUserName) {
        this.ursMainUserName = ursMainUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getCircleUserId() {
        return circleUserId;
    }

    public void setCircleUserId(int circleUserId) {
        this.circleUserId = circleUserId;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public void setImageMaxSize(int imageMaxSize) {
        this.imageMaxSize = imageMaxSize;
    }

    public int getImageZipRate() {
        return imageZipRate;
    }

    public void setImageZipRate(int imageZipRate) {
        this.imageZipRate = imageZipRate;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }
}
