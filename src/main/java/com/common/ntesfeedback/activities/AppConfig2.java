/*
 * Process-wide holder of the feedback user's name and id, created lazily by a synchronized
 * getInstance; FeedbackServiceImpl.start sets the id, and the name keeps its initial value because
 * the class has no setter for it.
 */
package com.common.ntesfeedback.activities;

/**
 * 反馈界面的用户配置：当前用户名和用户 id。
 * 用户名为 "username" 表示还没有登录用户。
 */
public class AppConfig2 {

    private static AppConfig2 instance;

    private String userName = "username";
    private String userId = "";

    public static synchronized AppConfig2 getInstance() {
        if (instance == null) {
            instance = new AppConfig2();
        }
        return instance;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
