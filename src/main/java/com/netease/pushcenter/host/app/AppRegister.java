/*
 * Holds one registration: the appid used for push authentication, the receiving package and the
 * broadcast category. It converts to and from a JSON object with the keys appid, pkg and category,
 * the form in which PushService stores its app list.
 */
package com.netease.pushcenter.host.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务注册项：推送认证的 appid、接收消息的应用包名和广播分类
 */
public class AppRegister {
    private String appId;
    private String packageName;
    private String category;

    public AppRegister() {
    }

    public AppRegister(String appId, String packageName, String category) {
        this.appId = appId;
        this.packageName = packageName;
        this.category = category;
    }

    /**
     * Reads an item written by toJson; false when the text is not such an item.
     */
    public boolean parse(String data) {
        try {
            // getString throws when a key is missing, so an item lacking any of the three keys is
            // rejected with false.
            JSONObject json = new JSONObject(data);
            appId = json.getString("appid");
            packageName = json.getString("pkg");
            category = json.getString("category");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("appid", appId);
            json.put("pkg", packageName);
            json.put("category", category);
            return json.toString();
        } catch (JSONException e) {
            // A null result tells PushService.saveApps to leave this item out of the stored array.
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategory() {
        return category;
    }
}
