package com.netease.evvilix.publicservice;

import android.app.Activity;
import android.os.Bundle;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * 业务相关接口聚合
 */
public interface EVVILIXService {

    /**
     * 获取账号信息
     *
     * @return 账号信息
     */
    AccountInfo getUserInfo();

    /**
     * 弹出登录页面
     *
     * @param callbackListener 登录结果回调接口
     */
    void launchLogin(CallbackListener callbackListener);

    /**
     * 自动登录
     */
    void autoLogin();

    /**
     * 启动应用内的Webview
     *
     * @param activity activity
     * @param url      页面url
     * @param bundle   参数
     */
    void startWebView(Activity activity, String url, Bundle bundle);

    /**
     * 登录监听设定
     *
     * @param listener 监听回调
     */
    void setLoginListener(CallbackListener listener);

    /**
     * 清除所有当前cookie
     */
    void clearCookie();

    /**
     * 设置cookie
     * @param url url
     */
    void setCookie(String url);

    /**
     * 获得Picasso实例
     * @return Picasso实例
     */
    Picasso getPicasso();

    /**
     * 获得Picasso缓存
     * @return Picasso缓存
     */
    LruCache getPicassoCache();


    /**
     * 设定登录状态
     * @param status 登录状态
     */

    void setLoginStatus(boolean status);

    /**
     * 设定来源
     * @param source 来源
     */

    void setSource(String source);
}
