/*
 * Runs the push client loop on one Handler. It fetches a server IP, registers the stored app list
 * to get a push id, then long-polls for messages and broadcasts each app's new messages to that
 * app's package. PushConfig holds the IP, the push id, the app list and a needs-register flag, and
 * persists some of them through StringUtils. start checks network, push id and IP and requests
 * whichever is missing; each request's callback clears its in-flight field, then either calls
 * start or reschedules the poll. The IP is refreshed every half day, and failed polls back off
 * through getRetryDelay.
 */
package com.netease.pushcenter.host.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import com.common.push.log.PushLogger;
import com.common.push.task.PushResult;
import com.common.push.task.ResultCallback;
import com.common.push.util.AESCryptor;
import com.common.push.util.DeviceInfo;
import com.common.push.util.StringUtils;
import com.netease.pushcenter.host.HostManager;
import com.netease.pushcenter.host.app.AppRegister;
import com.netease.pushcenter.host.request.PushIpRequest;
import com.netease.pushcenter.host.request.PushIpRequest.IpResult;
import com.netease.pushcenter.host.request.RegisterRequest;
import com.netease.pushcenter.host.request.RegisterRequest.RegisterResult;
import com.netease.pushcenter.host.request.SubscribeRequest;
import com.netease.pushcenter.host.request.SubscribeRequest.PushMessage;
import com.netease.pushcenter.host.request.SubscribeRequest.SubscribeResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 消息推送服务业务逻辑，分该APP的业务逻辑和推送中心服务器通信的基础库业务逻辑
 * 
 */
public class PushService {

    /**
     * 用户配置
     * 具有该进程内存储，以及该进程外存储功能，和持久化存取功能
     */
    public class PushConfig {
        /**
         * Never loaded from storage, so every new process registers again before it can poll.
         */
        private String pushId; /* push 服务提供的唯一标识id */
        /* 认证时使用的应用标识符集合，即认证时的appid */
        private String appIds;
        private ArrayList<AppRegister> apps;
        private String ip;
        /**
         * Starts true, so the first start always registers before polling; addApp and removeApp
         * set it again when the app list changes.
         */
        private boolean needsRegister;

        public PushConfig() {
            apps = new ArrayList<AppRegister>(5);
            apps.clear();
            // Each element of the stored array is read as text and handed to AppRegister.parse.
            // Elements that fail to parse are skipped, and a malformed array keeps the entries
            // added before the error.
            String data = StringUtils.readString(context, "ntes_tech_pushitem", true);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        AppRegister app = new AppRegister();
                        if (app.parse(array.getString(i))) {
                            apps.add(app);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The last IP the server gave survives restarts; an empty value means start must fetch
            // one before polling.
            ip = StringUtils.readString(context, STORE_NAME_IP, true);
            needsRegister = true;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public synchronized void setNeedsRegister(boolean need) {
            needsRegister = need;
        }

        /**
         * 保存该业务注册表进进程内存和进程外存
         */
        public void saveApps() {
            // Joins each item's toJson with commas inside brackets and skips items whose toJson is
            // null. An empty list is stored as an empty string.
            if (apps.size() > 0) {
                StringBuffer sbores = new StringBuffer();
                sbores.append("[");
                Iterator<AppRegister> iterator = apps.iterator();
                while(iterator.hasNext()){
                    AppRegister item = iterator.next();
                    String ires = item.toJson();
                    if(null != ires){
                        sbores.append(ires);
                        sbores.append(",");
                    }
                }
                //删除最后一个逗号
                if(sbores.length() > 1){//[]
                    // The trailing comma is dropped only if at least one item was appended. With
                    // none, the buffer is just "[" and the stored text becomes "[]".
                    sbores.deleteCharAt(sbores.length() - 1);
                }
                sbores.append("]");
                StringUtils.saveString(context, "ntes_tech_pushitem",
                        sbores.toString(), true);
            } else {
                StringUtils.saveString(context, "ntes_tech_pushitem", "", false);
            }
        }

        /** **************pushId、appid认证信息的内存缓存***************************** ***************/
        public synchronized void setAppIds(String appIds) {
            this.appIds = appIds;
        }

        public synchronized String getPushId() {
            return pushId;
        }

        public synchronized void setPushId(String pushId) {
            this.pushId = pushId;
        }

        /** **************业务注册项相关的缓存接口***************************** */
        public synchronized ArrayList<AppRegister> getApps() {
            return apps;
        }

        public synchronized boolean getNeedsRegister() {
            return needsRegister;
        }
    }

    /**
     * Upper bound for both failure counters. getRetryDelay gives 10 s per count below it and ten
     * minutes at it.
     */
    final int maxRetries = 3;

    private Context context;
    private final static String STORE_NAME_IP = "ntes_tech_puship";
    private PushConfig config;
    /**
     * Posted half a day ahead after every IP response, so the IP is fetched again twice a day
     * while the process lives.
     */
    Runnable ipRefreshTask = new Runnable() {
        @Override
        public void run() {
            requestIp();
        }
    };

    /**
     * Re-entry point of the poll loop. Every post of it is preceded by removeCallbacks, so at most
     * one poll is queued.
     */
    private Runnable msgPollTask = new Runnable() {
        @Override
        public void run() {
            fetchMessages();
        }
    };
    private SubscribeRequest subscribeRequest;
    /**
     * Binds to the creating thread's Looper. PushHost creates this service through
     * HostManager.init inside a main-thread Runnable, so tasks posted here run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Ids of messages already broadcast, oldest first, capped at 200 by the poll callback. A
     * message delivered again is not broadcast twice. The list lives only in memory.
     */
    private List<String> handledMessageIds = new ArrayList<String>();

    /**
     * Non-null while an IP request is in flight; requestIp returns early in that case, and the
     * callback clears the field.
     */
    PushIpRequest ipRequest = null;
    /**
     * Start time of the latest IP request. isIpValid starts a new one once this is half a day old.
     */
    long lastIpRequestTime = 0;
    /**
     * Non-null while a registration is in flight, which makes requestPushId skip.
     */
    RegisterRequest registerRequest = null;

    /**
     * Scheduled after a poll gets response code 534. It clears an id that fails
     * StringUtils.isValidId, forces a new registration and requests it.
     */
    private Runnable pushIdRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!StringUtils.isValidId(config.pushId)) {
                config.setPushId("");
            }
            config.setNeedsRegister(true);
            requestPushId();
        }
    };

    /**
     * Start time of the latest poll. getRetryDelay and onAlarm measure ten-minute staleness from
     * it.
     */
    private long lastRequestTime = 0;
    /**
     * Consecutive failure counts. Each is capped at maxRetries, and a successful poll resets both
     * to zero.
     */
    int msgRetryCount = 0;
    int pushIdRetryCount = 0;

    /**
     * Starts fetching an IP at once. Polling waits until start is called and a push id is
     * obtained.
     */
    public PushService(Context context) {
        this.context = context;
        config = new PushConfig();
        requestIp();
    }

    /**
     * 注册周期性的定时器，用于强制与推送服务器保持连接
     * 
     * @param context.
     */
    public void scheduleTrigger(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.netease.pushcenter.ACTION_TRIGGER");
        
        // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent each time, so
        // scheduling again replaces the earlier alarm instead of adding one.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // First fires two seconds from now, then every five minutes (5 * 60 * 1000 ms), waking the
        // device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000, 5 * 60 * 1000, pintent);
    }

    /**
     * 每次拉取消息返回后调用此方法
     */
    public void onIdle() {
        PushLogger.logDebug("push_log", "idle");
    }

    /**
     * 网络可用且pushid和ip有效时拉取推送消息
     */
    public void start() {
        boolean canTriggerFetch = DeviceInfo.getInstance().isNetworkAvailable(context);
        // Because of &&, an invalid push id skips the IP check. Each check may start its missing
        // request as a side effect, and that request's callback calls start again.
        if (canTriggerFetch && isPushIdValid() && isIpValid()) {   
            fetchMessages();
        }else {
            PushLogger.logDebug("push_log", "checkPushId is false");
        }
    }

    /**
     * 验证IP地址是否有效
     * 
     * @return True 合法，False 不合法
     */
    private boolean isIpValid() {
        boolean ret = true;
        String ip = config.getIp();
        if (StringUtils.isEmpty(ip)) {
            requestIp();
            ret = false;
        } else if (System.currentTimeMillis() - lastIpRequestTime >= AlarmManager.INTERVAL_HALF_DAY) {
            requestIp();
        }
        return ret;
    }

    /**
     * 验证PUSHID是否有效
     * 
     * @return True 合法，False 不合法
     */
    private boolean isPushIdValid() {
        boolean ret = true;
        String pushId = config.getPushId();
        // needsRegister forces a new registration even when an id is held, for example after
        // addApp changed the registered apps.
        if (StringUtils.isEmpty(pushId) || config.getNeedsRegister()) {
            requestPushId();
            ret = false;
        }
        return ret;
    }

    /**
     * 从推送服务器获取IP地址
     */
    private void requestIp() {
        // Allows only one IP request at a time. A call made while one runs does not move
        // lastIpRequestTime.
        if (ipRequest != null)
            return;
        lastIpRequestTime = System.currentTimeMillis();
        ipRequest = new PushIpRequest();
        ipRequest.startWithListener(new ResultCallback() {
            @Override
            public void onResult(PushResult result) {
                ipRequest = null;
                if (result != null && result.isSuccess() && result instanceof IpResult) {
                    IpResult ipResult = (IpResult) result;
                    String ip = ipResult.getIp();
                    PushLogger.logError("push_log", "ip=" + ip);
                    boolean ipChanged = false;
                    // Only a non-empty IP that differs from the stored one is saved; receiving the
                    // same IP again changes nothing.
                    if (!TextUtils.isEmpty(ip) && !ip.equals(config.getIp())) {
                        ipChanged = true;
                        config.setIp(ip);
                        StringUtils.saveString(context, STORE_NAME_IP, ip, true);
                    }
                    if (ipChanged) {
                        // A running poll is cancelled, and the poll callback re-posts msgPollTask
                        // for a STATUS_CANCELLED result. With no poll running, start begins one.
                        if (subscribeRequest != null) {
                            subscribeRequest.cancel(true);
                        } else {
                            start();
                        }
                    }
                }
                // Rescheduled on every outcome of this callback, failures included, so IP fetches
                // continue every half day.
                handler.removeCallbacks(ipRefreshTask);
                handler.postDelayed(ipRefreshTask, AlarmManager.INTERVAL_HALF_DAY);
            }
        });
    }

    /**
     * 发起设备认证请求，获取pushId
     */
    private synchronized void requestPushId() {
        // Sends nothing without an IP. The IP callback calls start once an IP arrives, and start
        // then comes back here.
        ArrayList<AppRegister> appRegs = (config != null) ? config.getApps() : null;
        if (registerRequest != null) {
            PushLogger.logDebug("push_log", "getPushIdRequest is running");
        } else if (!TextUtils.isEmpty(config.getIp())) {
            try {
                // An exception from the constructor is only logged and leaves registerRequest
                // null, so no request is sent.
                registerRequest = new RegisterRequest(appRegs, config.getIp());
            } catch (Exception e) {
                PushLogger.logDebug("push_log", "no valid appid");
            }
            if (registerRequest != null) {
                // Captured now because the callback sets registerRequest to null before
                // onPushIdReceived needs the appids.
                final String appid = registerRequest.getAppIds();
                PushLogger.logDebug("push_log", "request pushid app=" + appid);
                registerRequest.startWithListener(new ResultCallback() {

                    @Override
                    public void onResult(PushResult result) {
                        registerRequest = null;
                        if (result instanceof RegisterResult) {
                            RegisterResult regResult = (RegisterResult) result;
                            String newPushId = regResult.getPushId();
                            // A success with an empty or invalid id counts as a failure.
                            // needsRegister then stays true, so the next start registers again.
                            if (regResult.isSuccess() && !StringUtils.isEmpty(newPushId)
                                    && StringUtils.isValidId(newPushId)) {
                                //设备认证请求成功
                                config.setNeedsRegister(false);
                                PushLogger.logDebug("push_log", "get pushid= "
                                        + newPushId);
                                // Stored under the key that PushHost.getPushId reads; this class
                                // never reads it back.
                                StringUtils.saveString(context, "ntes_tech_pushid", newPushId, false);
                                onPushIdReceived(newPushId, appid);
                            } else {
                                PushLogger.logDebug("push_log",
                                        "get pushid error" + result.getClass().getName() + " code="
                                                + result.getStatusCode());
                            }
                        } else {
                            PushLogger.logDebug("push_log", "get pushid error"
                                    + result.getClass().getName() + " code="
                                    + result.getStatusCode());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设备认证服务器返回PUSHID后的操作
     * 
     * @param newId
     * @param appId
     */
    private void onPushIdReceived(String newId, String appId) {
        boolean changed = false;
        // config changes only when the id differs. A running poll is then cancelled so polling
        // resumes under the new id. Otherwise start runs, and because needsRegister is now false
        // it goes on to poll.
        if (config != null && newId != null && !newId.equals(config.getPushId())) {
            changed = true;
            config.setAppIds(appId);
            config.setPushId(newId);
        }
        if (changed && subscribeRequest != null) {
            subscribeRequest.cancel(true);
        } else {
            start(); 
        }
    }

    /**
     * 通过直接和服务器获取APP的通知消息
     */
    private void fetchMessages() {
        // The checks are repeated here because msgPollTask also enters this method. If the id, the
        // IP or the network is missing, the loop stops until start or onAlarm runs again.
        String pushId = config.getPushId();
        String ip = config.getIp();
        if (!StringUtils.isEmpty(pushId) && !StringUtils.isEmpty(ip)
                && DeviceInfo.getInstance().isNetworkAvailable(context)) {
            //已经有代码验证push_id和ip是否有效
            boolean pushRunning = (subscribeRequest != null && subscribeRequest.isRunning());
            // A running poll is left alone, so repeated start calls do not stack requests.
            if (!pushRunning) {
                PushLogger.logDebug("push_log", "make a request for id=" + pushId);
                // Stamped before sending, so staleness is measured from the start of this poll.
                lastRequestTime = System.currentTimeMillis();
                subscribeRequest = new SubscribeRequest(ip, pushId);
                subscribeRequest.startWithListener(new ResultCallback() {
                    @Override
                    public void onResult(PushResult result) {
                        subscribeRequest = null;
                        // Cleared first so that start, onAlarm and the re-posted msgPollTask see
                        // no poll in flight.
                        if (result == null || !result.isSuccess()
                                || !(result instanceof SubscribeResult)) {
                            if (result != null) {
                                boolean errorFatal = false;
                                // A 534 response stops polling and schedules pushIdRefreshTask
                                // with back-off, so polling resumes only after registration
                                // succeeds. Other server errors take the ordinary retry below.
                                if (PushResult.STATUS_SERVER_ERROR == result.getStatusCode()) {
                                    PushLogger.logDebug("push_log", "get msg sever error");
                                    if (result.getResponseCode() == 534) {
                                        //服务器返回的pushId出错，则设置pushId为无效
                                        if (pushIdRetryCount < maxRetries) {
                                            pushIdRetryCount++;
                                        }
                                        errorFatal = true;
                                        PushLogger.logDebug("push_log", "get msg pushId invalid");
                                        long delay = getRetryDelay(pushIdRetryCount);
                                        handler.removeCallbacks(pushIdRefreshTask);
                                        handler.postDelayed(pushIdRefreshTask, delay);
                                    }
                                } else if (result.getStatusCode() == PushResult.STATUS_TIMEOUT) {
                                    // A timeout re-polls at once, with no back-off and no failure
                                    // counted.
                                    errorFatal = true;
                                    PushLogger.logDebug("push_log", "get msg timeout");
                                    handler.removeCallbacks(msgPollTask);
                                    handler.post(msgPollTask);
                                } else if (result.getStatusCode() == PushResult.STATUS_CANCELLED) {
                                    errorFatal = true;
                                    PushLogger.logDebug("push_log", "get msg cancel");
                                    // A cancel (after a new IP or push id, from onAlarm or from
                                    // removeApp) re-polls at once. A partial wake lock keeps the
                                    // CPU awake for five seconds meanwhile.
                                    acquireWakeLock();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseWakeLock();
                                        }
                                    }, 5000);
                                    handler.removeCallbacks(msgPollTask);
                                    handler.post(msgPollTask);
                                }
                                // Any other failure, including a server error other than 534,
                                // raises msgRetryCount and re-polls after getRetryDelay. A 304
                                // response re-polls after 1 ms instead.
                                if (!errorFatal) {
                                    if (msgRetryCount < maxRetries) {
                                        msgRetryCount++;
                                    }
                                    long delay;
                                    if (result.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                        delay = 1;
                                    } else {
                                        delay = getRetryDelay(msgRetryCount);
                                    }
                                    PushLogger.logDebug("push_log", "get msg not deal "
                                            + result.getStatusCode() + " httpCode="
                                            + result.getResponseCode() + " delay=" + delay);
                                    handler.removeCallbacks(msgPollTask);
                                    handler.postDelayed(msgPollTask, delay);
                                }
                            }
                        } else {
                            /*****************获取到消息推送数据**********************************/
                            msgRetryCount = pushIdRetryCount = 0;
                            SubscribeResult pullResult = (SubscribeResult) result;
                            PushLogger.logDebug("push_log", "get msg = "
                                    + pullResult.getRawResponse());
                            PushConfig config = PushService.this.config;
                            if (config != null) {
                                //通过广播发送通知给相关APP
                            	//1.取得应用列表,pkg、appKey、cateGory
                                ArrayList<AppRegister> apps = config.getApps();
                                
                                //2.解析推送过来的消息
                                PushMessage[] entries = pullResult.getEntries();
                                if (entries != null) {
                                    //3.遍历应用列表，找到分别对应的分类消息，通过广播发送给所有的APP客户端
                                    for (int i = 0; i < apps.size(); i++) {
                                        AppRegister regItem = apps.get(i);
                                        String appId = regItem.getAppId();
                                        String pkcName = regItem.getPackageName();
                                        List<PushMessage> matchedEntries = new ArrayList<PushMessage>();
                                        
                                        //1.加入到去取的消息列表
                                        for (int j = 0; j < entries.length; j++) {
                                           final PushMessage entry = entries[j];
                                            //检查消息的id是否重复
                                            //检查appid不为空并且与消息的appid相同，或者检查product不为空与应用的pkg相同
                                            if (entry != null && ((entry.getAppId() != null && entry.getAppId().equals(appId)) || (entry.getProduct() != null && entry.getProduct().equals(pkcName))) && (!handledMessageIds.contains(entry.getId()))) {
                                            	String idea = entry.getId();
                                            	handledMessageIds.add(idea);
                                                // The oldest id is dropped beyond 200, so a message
                                                // repeated after 200 newer ones would be broadcast
                                                // again.
                                                if (handledMessageIds.size() > 200) {
                                                	handledMessageIds.remove(0);
                                                }
                                                matchedEntries.add(entry);
                                            }
                                        }
                                        
                                        if (matchedEntries.size() > 0) {
                                            Intent intent = new Intent();
                                            String[] entryStrs = new String[matchedEntries.size()];
                                            
                                            Intent enIntent = new Intent();
                                            String[] enMsgs = new String[matchedEntries.size()];
                                            for (int j = 0; j < matchedEntries.size(); j++) {
                                                entryStrs[j] = matchedEntries.get(j).getMsg();
                                                // Every message is sent twice, as plain text and as
                                                // AESCryptor.encrypt output, in two arrays of the
                                                // same order.
                                                String enMsg =  AESCryptor.encrypt(matchedEntries.get(j).getMsg());
                                                enMsgs[j] =  enMsg;
                                                PushLogger.logDebug("push_log","msg = "+ matchedEntries.get(j).getMsg() + " enCryptMsg = "+ enMsg );
                                            }
                                            //分别发送明文广播和密文广播，采用的是过滤分类的方式确定接受员
                                            intent.setAction("com.netease.tech.pushcenter.intent.RECEIVER");
                                            // Category plus setPackage limit delivery to receivers
                                            // in that package that filter on the app's category.
                                            // BaseMessageReceiver handles this plain action.
                                            intent.addCategory(regItem.getCategory());
                                            intent.setPackage(pkcName);
                                            intent.putExtra("from", "pushcenter_2");
                                            intent.putExtra("pushmessages", entryStrs);
                                            context.sendBroadcast(intent);
                                            
                                            // The encrypted copy goes out under its own action and
                                            // carries no "from" extra.
                                            enIntent.setAction("com.netease.tech.pushcenter.intent.encript.RECEIVER");
                                            enIntent.addCategory(regItem.getCategory());
                                            enIntent.setPackage(pkcName);
                                            enIntent.putExtra("pushmessages", enMsgs);
                                            context.sendBroadcast(enIntent);
                                        }
                                    }
                                }
                            }
                            //获取剩下的消息,循环
                            handler.removeCallbacks(msgPollTask);
                            // After a success the next poll is queued at once, so a request stays
                            // outstanding while the id, IP and network last.
                            handler.post(msgPollTask);
                        }
                    }
                });
            }
        }
    }

    /**
     * Held only in the five seconds after a cancelled poll. While one is held, acquireWakeLock
     * does nothing.
     */
    PowerManager.WakeLock wakeLock = null;

    private void acquireWakeLock() {
        // Uses HostManager's context, not this class's field; when that context is null, no lock
        // is taken.
        Context context = HostManager.getInstance().getContext();
        if (wakeLock == null && context != null) {
            try {
                PowerManager pManager = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                        .getCanonicalName());
                wakeLock.acquire();
            } catch (Exception e) {

            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns a delay in ms. It is 1 when the last poll began more than ten minutes ago. Otherwise
     * a count below maxRetries gives 10 s per count (1 → 10000, 2 → 20000), and a count of 3 gives
     * 600000, ten minutes.
     */
    private long getRetryDelay(int repeatCount) {
        long delay = 600000;
        if (System.currentTimeMillis() - lastRequestTime > 600000L) {
            delay = 1;
        } else if (repeatCount < maxRetries) {
            delay = 10000 * repeatCount;
        }
        return delay;
    }

    /**
     * 定时触发时调用该接口，获取并处理服务器推送的消息
     * 
     * @param context
     */
    public void onAlarm(Context context) {
        // A poll that has run for ten minutes or more is cancelled, and its callback re-polls.
        // Otherwise start runs, which never opens a second poll while one is running.
        long interval = System.currentTimeMillis() - lastRequestTime;
        if (subscribeRequest != null
                && interval >= 600000L) {
            PushLogger.logDebug("push_log", "trigger cancel");
            subscribeRequest.cancel(true);
        } else {
            start();
        }
    }

    /**
     * 将新业务注册项存储到SP中的逻辑
     * 
     * @param regItem
     */
    public void addApp(AppRegister regItem) {
        // Three steps keep the list consistent. Entries of the same package with another category
        // are removed. Then the first entry with the new item's category gets the new appid, or
        // the item is appended if no entry has that category. Any change is saved and forces a new
        // registration.
        if (config == null || regItem == null)
            return;
        boolean pushItemChanged = false;
        ArrayList<AppRegister> apps = config.getApps();
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppRegister item = apps.get(i);
            //移除同一个应用下旧的条目
            if (regItem.getPackageName().equals(item.getPackageName())) {
                if (!regItem.getCategory().equals(item.getCategory())) {
                    apps.remove(i);
                    pushItemChanged = true;
                }
            }
        }

        //针对于同一应用下，不同新条目更新老条目的逻辑
        int i;
        for (i = 0; i < apps.size(); i++) {
            AppRegister item = apps.get(i);
            // Matching here is by category alone, whatever the package.
            if (item.getCategory().equals(regItem.getCategory())) {
                if (!item.getAppId().equals(regItem.getAppId())) {
                    item.setAppId(regItem.getAppId());
                    pushItemChanged = true;
                }
                break;
            }
        }
        // i reaching the size means no entry shares the category, an empty list included.
        if (apps.size() == 0 || i == apps.size()) {
            apps.add(regItem);

            pushItemChanged = true;
        }
        if (pushItemChanged) {
            PushLogger.logDebug("push_log", "add APP " + regItem.getCategory());
            config.saveApps();
            // The next start then registers the changed app list before polling resumes.
            config.setNeedsRegister(true);
        }

    }

    /**
     * 根据分类值更新被卸载的应用
     * 
     * @param category
     */
    public void removeApp(String category) {
        boolean pushItemRemoved = false;
        ArrayList<AppRegister> apps = config.getApps();
        for (int i = 0; i < apps.size(); i++) {
            AppRegister item = apps.get(i);
            // Only the first entry with this category is removed.
            if (item.getCategory().equals(category)) {
                apps.remove(i);
                pushItemRemoved = true;
                break;
            }
        }
        if (pushItemRemoved) {
            PushLogger.logDebug("push_log", "remove APP " + category);
            config.saveApps();
            config.setNeedsRegister(true);
            // With no apps left the push id is cleared, so fetchMessages stops polling, and any
            // running poll is cancelled.
            if (apps.size() == 0) {
                config.setPushId("");
                if (subscribeRequest != null) {
                    subscribeRequest.cancel(true);
                }
            }
        }
    }
}
