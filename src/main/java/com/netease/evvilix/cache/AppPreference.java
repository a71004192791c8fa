/*
 * Stores the app's settings and cached server data on the device, mostly as SharedPreferences
 * entries reached through the inherited prefs field, with structured values kept as JSON strings
 * produced and parsed by JsonSerializer. Callers use the shared instance from getInstance; most
 * accessors call checkPrefs first, then do nothing or return a default when prefs is still null.
 * Several methods chain reads and writes: saving system red notifies also updates the recorded
 * notice ids, reading exchange accounts converts a list-shaped value in place, and reading the
 * watchlist seeds defaults once and strips filtered partners before writing back. Some keys are
 * built from the app version or the user name, and the precious metals accounts live in a file
 * cache instead of preferences.
 */
package com.netease.evvilix.cache;

import android.annotation.SuppressLint;
import android.content.SharedPreferences.Editor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sydator.service.basic.LDObjectListCache;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.preference.BasePreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.HotProductDataProvider;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.model.PopUpTextModel;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemNoticeId;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMFileCacheService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse.GoodsMapResponse;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.netease.evvilix.util.PartnerFilterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keys are plain string literals repeated across methods, so a reader and its writer must use the
 * same literal; keys that embed the version or user name move to a new entry whenever those values
 * change.
 */
@SuppressLint("NewApi")
public class AppPreference extends BasePreference {
    /**
     * Created by getInstance on its first call and reused by every later call.
     */
    private static AppPreference instance;

    /** 券商代码信息 */
    protected static String[] partnerCodes = new String[] { "njs", "pmec", "sge", "hht" };
    /** 默认券商代码信息 */
    public static String defaultPartnerCode = partnerCodes[0];

    public static AppPreference getInstance() {
        if (instance == null) {
            instance = new AppPreference();
        }
        return instance;
    }

    /**
     * A null id clears the entry, because Editor.putString with a null value is equivalent to
     * removing the key. apply updates the in-memory preferences at once, so getNormalActivityId
     * sees the change immediately while the disk write happens later.
     */
    public void saveNormalActivityId(String id) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == id) {
                editor.putString("normal_activity_id", (String) null);
            } else {
                editor.putString("normal_activity_id", id);
            }
            editor.apply();
        }
    }

    /**
     * Returns null both when nothing is stored and when prefs is unavailable.
     */
    public String getNormalActivityId() {
        String id = null;
        checkPrefs();
        if (null != prefs) {
            id = prefs.getString("normal_activity_id", null);
        }
        return id;
    }

    /**
     * The whole list is stored as one JSON string, so each save replaces the entire list; null
     * removes it.
     */
    public void saveRedNotifies(List<RedNotify> redNotifies) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == redNotifies) {
                editor.putString("red_notify_info", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        redNotifies);
                editor.putString("red_notify_info", info);
            }
            editor.apply();
        }
    }

    /**
     * Parses the JSON string as a List whose elements are RedNotify; returns null when the key is
     * absent.
     */
    public List<RedNotify> getRedNotifies() {
        List<RedNotify> redNotifies = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("red_notify_info", null);
            if (null != info) {
                redNotifies = JsonSerializer.getInstance().deserialize(info,
                        List.class, RedNotify.class);
            }
        }
        return redNotifies;
    }

    /**
     * Stores the list, then records a SystemNoticeId for each notify whose type has no entry yet.
     * When prefs is available, a null list returns at once, writing nothing and leaving the notice
     * ids untouched.
     */
    public void saveSystemRedNotifies(List<SystemRedNotify> redNotifies) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == redNotifies) {
                return;
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        redNotifies);
                editor.putString("system_red_notify_info", info);
            }
            editor.apply();
        }

        // 为尚未记录过的公告类型记录公告类型和标识
        List<SystemNoticeId> systemNoticeIds = getInstance().getSystemNoticeIds();
        if (null == systemNoticeIds) {
            systemNoticeIds = new ArrayList<SystemNoticeId>();
        }
        for (SystemRedNotify redNotify : redNotifies) {
            boolean needAdd = true;
            for (SystemNoticeId systemNoticeId : systemNoticeIds) {
                if (redNotify.getType() == systemNoticeId.getType()) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                SystemNoticeId systemNoticeId = new SystemNoticeId();
                systemNoticeId.setType(redNotify.getType());
                // A new entry takes the notify's data as both its device id and its latest id.
                systemNoticeId.setDeviceId(redNotify.getData());
                systemNoticeId.setLatestId(redNotify.getData());
                systemNoticeIds.add(systemNoticeId);
            }
        }
        // The merged list is written back in full, so entries for types no longer present in
        // redNotifies are kept.
        saveSystemNoticeIds(systemNoticeIds);
    }

    /**
     * Returns null when nothing has been stored.
     */
    public List<SystemRedNotify> getSystemRedNotifies() {
        List<SystemRedNotify> redNotifies = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("system_red_notify_info", null);
            if (null != info) {
                redNotifies = JsonSerializer.getInstance().deserialize(info,
                        List.class, SystemRedNotify.class);
            }
        }
        return redNotifies;
    }

    /**
     * Overwrites the whole id list; null removes the key.
     */
    public void saveSystemNoticeIds(List<SystemNoticeId> ids) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == ids) {
                editor.putString("system_notice_id", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        ids);
                editor.putString("system_notice_id", info);
            }
            editor.apply();
        }
    }

    public List<SystemNoticeId> getSystemNoticeIds() {
        List<SystemNoticeId> systemNoticeIds = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("system_notice_id", null);
            if (null != info) {
                systemNoticeIds = JsonSerializer.getInstance().deserialize(info,
                        List.class, SystemNoticeId.class);
            }
        }
        return systemNoticeIds;
    }

     /**
      * Stored as a single JSON object under pop_up_text; null removes it.
      */
     public void savePopUpText(PopUpTextModel model) {
     checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == model) {
                editor.putString("pop_up_text", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        model);
                editor.putString("pop_up_text", info);
            }
            editor.apply();
        }
    }

    /**
     * The key includes the app version from NPMRepository, so after a version change the new key
     * is absent and this reports true again until setFirstStart(false) runs for that version. It
     * also returns true when prefs is unavailable.
     */
    public boolean isFirstStart() {
        boolean isFirst = true;
        checkPrefs();
        if (null != prefs) {
            String key = "first_start_" + NPMRepository.getVersion();
            isFirst = prefs.getBoolean(key, true);
        }
        return isFirst;
    }

    /**
     * Writes only the flag for the current version; flags for earlier versions remain in
     * preferences.
     */
    public void setFirstStart(boolean isFirst) {
        checkPrefs();
        if (null != prefs) {
            String key = "first_start_" + NPMRepository.getVersion();
            Editor editor = prefs.edit();
            editor.putBoolean(key, isFirst);
            editor.apply();
        }
    }

    /**
     * With prefs available an absent key reads as false; only when prefs is unavailable does this
     * return true.
     */
    public boolean isNewUserActivity() {
        boolean isNewUserActivity = true;
        checkPrefs();
        if (null != prefs) {
            isNewUserActivity = prefs.getBoolean("new_user_activity", false);
        }
        return isNewUserActivity;
    }

    public void setNewUserActivity(boolean isNewUser) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putBoolean("new_user_activity", isNewUser);
            editor.apply();
        }
    }

    /**
     * Unlike isFirstStart this key is not tied to the app version. getWatchlistItems uses it to
     * choose hot products over the fixed defaults when seeding.
     */
    public boolean hasStarted() {
        boolean hasStarted = false;
        checkPrefs();
        if (null != prefs) {
            hasStarted = prefs.getBoolean("has_start", false);
        }
        return hasStarted;
    }

    public void setHasStarted(boolean hasStarted) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putBoolean("has_start", hasStarted);
            editor.apply();
        }
    }

    /**
     * The value is stored as given, in whatever unit the caller uses.
     */
    public void saveLiveRoomLastRefreshTime(long time) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putLong("live_room_last_refresh_time", time);
            editor.apply();
        }
    }

    /**
     * 0 means no refresh has been recorded or prefs is unavailable.
     */
    public long getLiveRoomLastRefreshTime() {
        long time = 0;
        checkPrefs();
        if (null != prefs) {
            time = prefs.getLong("live_room_last_refresh_time", 0);
        }
        return time;
    }

    /**
     * Returns the raw stored string, or null when unset.
     */
    public String getFirstEnterMineIntroduce() {
        String time = null;
        checkPrefs();
        if (null != prefs) {
            time = prefs.getString("first_enter_mine_introduce", null);
        }
        return time;
    }

    public void saveFirstEnterMineIntroduce(String time) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("first_enter_mine_introduce", time);
            editor.apply();
        }
    }

    /**
     * False when the key is absent or prefs is unavailable.
     */
    public boolean isCalendarFiltered() {
        boolean filtered = false;
        checkPrefs();
        if (null != prefs) {
            filtered = prefs.getBoolean("is_calendar_filtered", false);
        }
        return filtered;
    }

    public void setCalendarFiltered(boolean filtered) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putBoolean("is_calendar_filtered", filtered);
            editor.apply();
        }
    }

    /**
     * Returns an empty list rather than null when nothing is stored, so callers can iterate
     * directly.
     */
    @SuppressWarnings("unchecked")
    public List<String> getCalendarFilteredWindowStatus() {
        List<String> status = new ArrayList<String>();
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("calendar_filtered_window_status", null);
            if (null != info) {
                status = JsonSerializer.getInstance().deserialize(info, List.class);
            }
        }
        return status;
    }

    /**
     * An empty list removes the key, so a later read yields a fresh empty list; any other list is
     * stored as JSON.
     */
    public void saveCalendarFilteredWindowStatus(List<String> status) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null != status && status.isEmpty()) {
                editor.putString("calendar_filtered_window_status", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        status);
                editor.putString("calendar_filtered_window_status", info);
            }
            editor.apply();
        }
    }

    /**
     * Returns the string saved by saveTradeKey under trade_key_new, or null.
     */
    public String getTradeKey() {
        String key = null;
        checkPrefs();
        if (null != prefs) {
            key = prefs.getString("trade_key_new", null);
        }
        return key;
    }

    /**
     * A null key removes the stored value.
     */
    public void saveTradeKey(String key) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("trade_key_new", key);
            editor.apply();
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUser(NPMUser user) {
        // Serializes the whole user object to JSON; null removes the stored user, the same as
        // clearUser.
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == user) {
                editor.putString("user_info", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(user);
                editor.putString("user_info", info);
            }
            editor.apply();
        }
    }

    /**
     * Reads back what saveUser stored; returns null when no user is stored.
     */
    public NPMUser getUser2() {
        NPMUser user = null;
        checkPrefs();
        if (null != prefs) {
            String reg = prefs.getString("user_info", null);
            if (null != reg) {
                user = JsonSerializer.getInstance().deserialize(reg,
                        NPMUser.class);
            }
        }
        return user;
    }

    /**
     * 设置当前选择登录的券商
     * @param partner 券商代码
     */
    public void saveCurrentPartner(String partner) {
        // The code is stored as given, and null removes it; getCurrentPartner then returns null.
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("current_partner", partner);
            editor.apply();
        }
    }

    public String getCurrentPartner() {
        String partner = null;
        checkPrefs();
        if (null != prefs) {
            partner = prefs.getString("current_partner", null);
        }
        return partner;
    }

    /**
     * Removes only user_info; the current partner, trade logins and exchange accounts stay stored.
     */
    public void clearUser() {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("user_info", (String) null);
            editor.apply();
        }
    }

    /**
     * 读取已登录的交易账号，以逗号分隔
     */
    private String getTradeLoginRaw() {
        // Starts as the empty string and reads with an empty default, so callers never receive
        // null from here.
        String trades = "";
        checkPrefs();
        if (null != prefs) {
            trades = prefs.getString("trade_login", "");
        }
        return trades;
    }

    /**
     * Splits the comma-joined string and compares each piece exactly. Example: raw ",a,c" splits
     * into "", "a" and "c", so trade "c" returns true and "b" returns false.
     */
    public boolean hasTradeLogin(String trade) {
        boolean isTradeLogin = false;
        checkPrefs();
        if (null != prefs) {
            String tradesRaw = getTradeLoginRaw();
            if (!Tools.isEmpty(tradesRaw)) {
                String[] tradeArray = tradesRaw.split(",");
                for (String s : tradeArray) {
                    if (s.equals(trade)) {
                        return true;
                    }
                }
            }
        }
        return isTradeLogin;
    }

    /**
     * Rebuilds the string without the given trade and without empty pieces, prefixing each kept
     * value with a comma. Example: "a,b,c" minus "b" becomes ",a,c"; the leading empty piece is
     * dropped again on the next removal.
     */
    public void removeTradeLogin(String trade) {
        checkPrefs();
        if (null != prefs) {
            String tradesRaw = getTradeLoginRaw();
            if (!Tools.isEmpty(tradesRaw)) {
                String[] tradeArray = tradesRaw.split(",");
                StringBuffer sb = new StringBuffer();
                for (String s : tradeArray) {
                    if (!trade.equals(s) && Tools.isNotEmpty(s)) {
                        sb.append("," + s);
                    }
                }
                Editor editor = prefs.edit();
                editor.putString("trade_login", sb.toString());
                editor.apply();
            }
        }
    }

    /**
     * Removes the trade_login key, after which getTradeLoginRaw returns its empty default.
     */
    public void clearTradeLogin() {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("trade_login", (String) null);
            editor.apply();
        }
    }

    /**
     * 获取贵金属交易账号的历史登录记录
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> getPreciousMetalsAccounts() {
        // The file cache is read twice, once to test for null and once to build the string.
        ArrayList<String> preMetalAccounts = null;
        NPMFileCacheService cacheService = NPMFileCacheService.getInstance();
        if (cacheService.readHttpResponse(".preciousmetalsaccount") != null) {
            String preMetalAccountJson = new String(cacheService.readHttpResponse(".preciousmetalsaccount"));
            preMetalAccounts = (ArrayList<String>) JsonSerializer.getInstance().deserialize(preMetalAccountJson, ArrayList.class);
        }
        // A missing file, or one that parses to null, both fall back to an empty list, so this
        // never returns null.
        if (preMetalAccounts == null) {
            preMetalAccounts = new ArrayList<String>();
        }
        return preMetalAccounts;
    }

    /**
     * Keeps at most the first 10 names. Example: 15 names are cut to indexes 0 to 9 through
     * subList before serializing. A null list leaves info as the empty string, and the write only
     * happens past the Tools.isEmpty check.
     */
    public void savePreciousMetalsAccounts(List<String> accountNameList) {
        NPMFileCacheService cacheService = NPMFileCacheService.getInstance();
        String info = "";
        if (accountNameList != null) {
            List<String> temp = accountNameList;
            if (accountNameList.size() > 10) {
                temp = temp.subList(0, 10);
            }
            info = JsonSerializer.getInstance().serialize(temp);
        }
        if (!Tools.isEmpty(info)) {
            cacheService.saveHttpResponse(".preciousmetalsaccount", info.getBytes());
        }
    }

    /**
     * Replaces the stored province list as one JSON string; null removes it.
     */
    public void saveOpenAccountCityList(List<NPMProvince> provinceWithCityList) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == provinceWithCityList) {
                editor.putString("open_account_city_list", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(
                        provinceWithCityList);
                editor.putString("open_account_city_list", info);
            }
            editor.apply();
        }
    }

    /**
     * Returns null when no province list is stored.
     */
    public List<NPMProvince> getOpenAccountCityList() {
        List<NPMProvince> provinceWithCityList = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("open_account_city_list", null);
            if (null != info) {
                provinceWithCityList = JsonSerializer.getInstance().deserialize(info,
                        List.class, NPMProvince.class);
            }
        }
        return provinceWithCityList;
    }

    /**
     * Replaces the stored bank list as one JSON string; null removes it.
     */
    public void saveOpenAccountBankList(List<NPMPartnerBank> partnerBankList) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == partnerBankList) {
                editor.putString("open_account_bank_list", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(partnerBankList);
                editor.putString("open_account_bank_list", info);
            }
            editor.apply();
        }
    }

    /**
     * Returns null when no bank list is stored.
     */
    public List<NPMPartnerBank> getOpenAccountBankList() {
        List<NPMPartnerBank> partnerBankList = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("open_account_bank_list", null);
            if (null != info) {
                partnerBankList = JsonSerializer.getInstance().deserialize(info,
                        List.class, NPMPartnerBank.class);
            }
        }
        return partnerBankList;
    }

    /**
     * Saving a non-null list also calls deleteAllObject on an LDObjectListCache built over the
     * NPMPartnerService.store file path; a null list only removes the preference and leaves that
     * cache alone.
     */
    public void saveAllPartners(List<NPMPartner> partnerList) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == partnerList) {
                editor.putString("all_partner_info", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(partnerList);
                editor.putString("all_partner_info", info);
                new LDObjectListCache(
                        NPMFileCacheService.getInstance().getFilePath("NPMPartnerService.store")).deleteAllObject();
            }
            editor.apply();
        }
    }

    /**
     * Returns null when no partner list is stored.
     */
    public List<NPMPartner> getAllPartners() {
        List<NPMPartner> partnerList = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("all_partner_info", null);
            if (null != info) {
                partnerList = JsonSerializer.getInstance().deserialize(info,
                        List.class, NPMPartner.class);
            }
        }
        return partnerList;
    }

    /**
     * Uses the inherited save helper rather than an Editor; null is passed through as the stored
     * value.
     */
    public void saveAllPartnerGoodsInfo(GoodsMapResponse goodsMapResponse) {
        if (null == goodsMapResponse) {
            save("all_partner_goods_info", (String) null);
        } else {
            String info = JsonSerializer.getInstance().serialize(goodsMapResponse);
            save("all_partner_goods_info", info);
        }
    }

    /**
     * Returns null when nothing is stored.
     */
    public GoodsMapResponse getAllPartnerGoodsInfo() {
        GoodsMapResponse goodsMapResponse = null;
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("all_partner_goods_info", null);
            if (null != info) {
                goodsMapResponse = JsonSerializer.getInstance().deserialize(info,
                        GoodsMapResponse.class);
            }
        }
        return goodsMapResponse;
    }

    /**
     * Stores the accounts object as JSON under .exchangeaccountList, the same key
     * getExchangeAccountList reads in list form.
     */
    public void saveExchangeAccounts(NPMAccounts accounts) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (accounts == null) {
                editor.putString(".exchangeaccountList", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(accounts);
                editor.putString(".exchangeaccountList", info);
            }
            editor.apply();
        }
    }

    /**
     * If the stored string does not parse as NPMAccounts, the catch block re-reads the same key as
     * a plain account list and wraps it.
     */
    public NPMAccounts getExchangeAccounts() {
        NPMAccounts accounts = null;
        checkPrefs();
        if (null != prefs) {
            String str = prefs.getString(".exchangeaccountList", null);
            if (null != str) {
                try {
                    accounts = JsonSerializer
                            .getInstance()
                            .deserialize(str,NPMAccounts.class);
                } catch (Exception e) {
                    List<NPMExchangeAccount> list = getExchangeAccountList();
                    accounts = new NPMAccounts();
                    accounts.setAccountList(list);//按账号列表格式读取，再转存为NPMAccounts
                    // Writing the wrapped object back means later calls parse it directly and skip
                    // the catch path.
                    saveExchangeAccounts(accounts);
                }
            }
        }
        return accounts;
    }

    /**
     * Reads .exchangeaccountList as a JSON array; getExchangeAccounts falls back to this shape
     * when the stored value is not an NPMAccounts object.
     */
    public List<NPMExchangeAccount> getExchangeAccountList() {
        List<NPMExchangeAccount> list = null;
        checkPrefs();
        if (null != prefs) {
            String jsonStr = prefs.getString(".exchangeaccountList", null);
            if (jsonStr != null) {
                list = JsonSerializer.getInstance().deserialize(jsonStr, List.class, NPMExchangeAccount.class);
            }
        }
        return list;
    }

    /**
     * Removes the key through the inherited save helper.
     */
    public void clearExchangeAccounts() {
        save(".exchangeaccountList", (String) null);
    }

    /**
     * Returns null for an empty partner id, when no accounts are stored, or when no account has a
     * matching partner id; the first match wins.
     */
    public NPMExchangeAccount getExchangeAccount(String partnerId) {
        NPMExchangeAccount account = null;
        if (!Tools.isEmpty(partnerId)) {
            checkPrefs();
            if (null != prefs) {
                NPMAccounts accounts = getExchangeAccounts();
                if (accounts != null && accounts.getAccountList() != null) {
                    for (NPMExchangeAccount tempAccount : accounts.getAccountList()) {
                        if (partnerId.equals(tempAccount.getPartnerId())) {
                            account = tempAccount;
                            break;
                        }
                    }
                }
            }
        }
        return account;
    }

    /**
     * Upserts by partner id: reads the current accounts, creating an empty holder when none exist,
     * replaces the entry with the same partner id or appends otherwise, then writes the whole
     * object back. Example: with njs and pmec stored, saving pmec replaces index 1 and saving sge
     * appends at index 2. The new account's partner id must be non-null because equals is called
     * on it.
     */
    public  void saveExchangeAccount(NPMExchangeAccount account) {
        checkPrefs();
        if (null != prefs && account != null) {
            NPMAccounts oldAccounts = getExchangeAccounts();
            if (oldAccounts == null) {
                oldAccounts = new NPMAccounts();
                oldAccounts.setAccountList(new ArrayList<NPMExchangeAccount>());
            }
            int accountIndex = -1;
            for (int i = 0; i < oldAccounts.getAccountList().size(); i++) {
                NPMExchangeAccount tempAccount = oldAccounts.getAccountList().get(i);
                if (account.getPartnerId().equals(tempAccount.getPartnerId())) {
                    accountIndex = i;
                    break;
                }
            }
            if (accountIndex >= 0 && accountIndex < oldAccounts.getAccountList().size()) {
                oldAccounts.getAccountList().set(accountIndex, account);
            } else if (accountIndex == -1) {
                oldAccounts.getAccountList().add(account);
            }
            saveExchangeAccounts(oldAccounts);
        }
    }

    /**
     * Reads key user_guide_str; the value written by saveUserGuideStr is read back through
     * getUserGuideStrNew.
     */
    public String getUserGuideStr() {
        return getString("user_guide_str");
    }

    public void saveUserGuideStr(String userGuideStr) {
        save("user_guide_str_new", userGuideStr);
    }

    public String getUserGuideStrNew() {
        return getString("user_guide_str_new");
    }

    /**
     * Returns 0 when no page type has been saved.
     */
    public int getLastHomePageType() {
        return getInt("last_home_page_type", 0);
    }

    public void saveLastHomePageType(int type) {
        save("last_home_page_type", type);
    }

    /**
     * Entries are stored as a JSON string array under has_transfered; an absent or empty value
     * gives an empty list.
     */
    @SuppressWarnings("unchecked")
    private List<String> getTransferedPartners() {
        List<String> hasTransferedPartners = new ArrayList<String>();
        String partnerString = getString("has_transfered");
        if (Tools.isNotEmpty(partnerString)) {
            hasTransferedPartners = JsonSerializer.getInstance().deserialize(partnerString,
                    List.class, String.class);
        }
        return hasTransferedPartners;
    }

    /**
     * Matches by prefix, so an entry counts for the current user when it starts with the user
     * name. Example: for user name u1, an entry "u1_njs" returns true. getUser() must return a
     * user here, since getUserName is called on it directly.
     */
    public boolean hasTransferred() {
        List<String> transferedPartners = getTransferedPartners();
        String userName = NPMUserService.instance().getUser().getUserName();
        for (String p : transferedPartners) {
            if (p.startsWith(userName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key combines the app version with the MD5 of the current user name, so the closed state
     * is kept per user and starts over with each new version. Returns true when prefs is
     * unavailable.
     */
    public boolean isTipsBarClosed() {
        checkPrefs();
        if (null != prefs) {
            String key = "close_tips_bar_" + NPMRepository.getVersion() + "_"
                    + Tools.getMD5(NPMUserService.instance().getUser().getUserName());
            return prefs.getBoolean(key, false);
        }
        return true;
    }

    /**
     * Builds the key exactly as isTipsBarClosed does; the two must stay identical or the flag is
     * written and read under different keys.
     */
    public void setTipsBarClosed(boolean isClosed) {
        checkPrefs();
        if (null != prefs) {
            String key = "close_tips_bar_" + NPMRepository.getVersion() + "_"
                    + Tools.getMD5(NPMUserService.instance().getUser().getUserName());
            Editor editor = prefs.edit();
            editor.putBoolean(key, isClosed);
            editor.apply();
        }
    }

    /**
     * Returns null when nothing is stored, the string is empty, or parsing throws; the exception
     * is printed and swallowed.
     */
    @Nullable
    public QueryPopupImgForAppTgResponse getStartAdvertisement() {
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("start_advertisement", null);
            if (!TextUtils.isEmpty(info)) {
                try {
                    QueryPopupImgForAppTgResponse response = JsonSerializer.getInstance().deserialize(info,
                            QueryPopupImgForAppTgResponse.class);
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null response is ignored, so a previously stored advertisement stays in place.
     */
    public void saveStartAdvertisement(QueryPopupImgForAppTgResponse response) {
        if (response != null) {
            checkPrefs();
            Editor editor = prefs.edit();
            String info = JsonSerializer.getInstance().serialize(response);
            editor.putString("start_advertisement", info);
            editor.apply();
        }
    }

    /**
     * The user name is appended straight to the key with no separator, giving one flag per user;
     * an absent key means the pattern is shown.
     */
    public boolean isGesturePatternHidden() {
        return getBoolean("gesture_hide_pattern_setting" + NPMUserService.instance().getUser().getUserName(), false);
    }

    public void setGesturePatternHidden(boolean isHidden) {
        save("gesture_hide_pattern_setting" + NPMUserService.instance().getUser().getUserName(), isHidden);
    }

    /**
     * Generic passthrough to the inherited int helpers; the caller chooses the key, so it must not
     * collide with the fixed keys used in this class.
     */
    public void saveIntSetting(String key, int value) {
        save(key, value);
    }

    public int getIntSetting(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /**
     * The stored JSON object is parsed as a raw Map with no element classes passed.
     */
    public Map<String, Integer> getSettingIndicators() {
        String json = getString("setting_indicators");
        return JsonSerializer.getInstance().deserialize(json, Map.class);
    }

    public void saveSettingIndicators(Map<String, Integer> indicators) {
        save("setting_indicators", JsonSerializer.getInstance().serialize(indicators));
    }

    /**
     * Plain boolean flag written with apply.
     */
    public void setPluginMultiProcess(boolean isMulti) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putBoolean("plugin_multi_process_settings", isMulti);
            editor.apply();
        }
    }

    /**
     * Reads with false as the default, which is also the result when prefs is unavailable.
     */
    public boolean isPluginMultiProcess() {
        boolean isMulti = false;
        checkPrefs();
        if (null != prefs) {
            isMulti = prefs.getBoolean("plugin_multi_process_settings", isMulti);
        }
        return isMulti;
    }

    /**
     * Null or empty values are ignored, so an existing value can't be cleared through this method.
     */
    public void saveDataCollectionFragment(String fragment) {
        if (!TextUtils.isEmpty(fragment)) {
            checkPrefs();
            if (null != prefs) {
                Editor editor = prefs.edit();
                editor.putString("data_collection_fragment", fragment);
                editor.apply();
            }
        }
    }

    /**
     * Null or empty values are ignored, so an existing value can't be cleared through this method.
     */
    public void saveDataCollectionInstallation(String installation) {
        if (!TextUtils.isEmpty(installation)) {
            checkPrefs();
            if (null != prefs) {
                Editor editor = prefs.edit();
                editor.putString("data_collection_installation", installation);
                editor.apply();
            }
        }
    }

    /**
     * Replaces the whole list; null removes the key, after which getWatchlistItems seeds defaults
     * only if the handled flag is still false.
     */
    public void saveWatchlistItems(List<NPMWatchItem> watchItems) {
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (null == watchItems) {
                editor.putString("watchlist_item_list", (String) null);
            } else {
                String info = JsonSerializer.getInstance().serialize(watchItems);
                editor.putString("watchlist_item_list", info);
            }
            editor.apply();
        }
    }

    /**
     * Starts from an empty list so an absent key falls into the seeding branch below.
     */
    public List<NPMWatchItem> getWatchlistItems() {
        List<NPMWatchItem> watchItems = new ArrayList<NPMWatchItem>();
        checkPrefs();
        if (null != prefs) {
            String info = prefs.getString("watchlist_item_list", null);
            if (null != info) {
                watchItems = JsonSerializer.getInstance().deserialize(info,
                        List.class, NPMWatchItem.class);
            }
        }

        // 自选列表为空且尚未处理过时，添加默认自选
        if (watchItems.isEmpty() && !getInstance().hasHandledUserWatchlist()) {
            // Users who have started before get the current hot products, fresh installs get the
            // five fixed defaults. The handled flag set next keeps this branch from running for
            // any later empty list.
            if (getInstance().hasStarted()) {
                watchItems = getHotProductWatchItems();
            } else {
                watchItems = getDefaultWatchItems();
            }
            getInstance().saveWatchlistItems(watchItems);
            getInstance().setHandledUserWatchlist(true);
        }


        //过滤排除券商
        List<NPMWatchItem> removeWatchItemList = new ArrayList<NPMWatchItem>();
        // Collects matches first and removes them afterwards, because removing inside the for-each
        // loop could throw ConcurrentModificationException.
        for (NPMWatchItem item : watchItems) {
            if (PartnerFilterUtil.getFilterOutPartners().contains(item.getPartnerId())) {
                removeWatchItemList.add(item);
            }
        }
        watchItems.removeAll(removeWatchItemList);
        // The filtered list is written back on every read, so items of excluded partners are
        // dropped from storage as well as from the returned list.
        saveWatchlistItems(watchItems);
        return watchItems;
    }

    /**
     * Builds one item per selected hot product, copying partner and goods ids and removing each
     * literal "[南]" tag from the goods name.
     */
    private List<NPMWatchItem> getHotProductWatchItems() {
        List<NPMWatchItem> watchItems = new ArrayList<NPMWatchItem>();
        HotProductDataProvider dataProvider = new HotProductDataProvider();
        List<HotProductDataProvider.Product> products = dataProvider.getSelectedProducts();
        for (HotProductDataProvider.Product product : products) {
            watchItems.add(new NPMWatchItem(product.getPartnerId(), product.getGoodsId(), product.getGoodsName().replace("[南]", "")));
        }
        return watchItems;
    }

    /**
     * Returns five fixed items across partner codes hht, njs, ods and pmec, in this order.
     */
    private List<NPMWatchItem> getDefaultWatchItems() {
        List<NPMWatchItem> watchItems = new ArrayList<NPMWatchItem>();
        watchItems.add(new NPMWatchItem("hht", "LSAG100g", "龙贵银(kg)"));
        watchItems.add(new NPMWatchItem("njs", "AG", "白银10g"));
        watchItems.add(new NPMWatchItem("ods", "USD", "美元指数"));
        watchItems.add(new NPMWatchItem("ods", "AG", "伦敦银(美元/盎司)"));
        watchItems.add(new NPMWatchItem("pmec", "GDAG", "粤贵银(kg)"));

        return watchItems;
    }

    /**
     * Defaults to false, which lets getWatchlistItems seed the list once.
     */
    public boolean hasHandledUserWatchlist() {
        return getBoolean("has_handle_user_watchlist", false);
    }

    public void setHandledUserWatchlist(boolean isHandled) {
        save("has_handle_user_watchlist", isHandled);
    }

    public boolean isWatchlistStyleTipHidden() {
        return getBoolean("hide_watchlist_style_tip", false);
    }

    public void setWatchlistStyleTipHidden(boolean isHidden) {
        save("hide_watchlist_style_tip", isHidden);
    }

    /**
     * Defaults to true, so the row layout is used until the user changes it.
     */
    public boolean isWatchlistAsRow() {
        return getBoolean("watchlist_as_row", true);
    }

    public void setWatchlistAsRow(boolean isAsRow) {
        save("watchlist_as_row", isAsRow);
    }

    /**
     * 缓存选中的券商tab
     * @param tab partnerCode
     */
    public void saveWatchlistEditTab(String tab) {
        // A null or empty tab removes the key.
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            if (Tools.isEmpty(tab)) {
                editor.putString("watchlist_edit_tab", (String) null);
            } else {
                editor.putString("watchlist_edit_tab", tab);
            }
            editor.apply();
        }
    }

    /**
     * 返回上次缓存的券商tab
     * @return 券商tab的标识符
     */
    public String getWatchlistEditTab() {
        // Returns "" only when prefs is unavailable; otherwise null when no tab is stored.
        String time = "";
        checkPrefs();
        if (null != prefs) {
            time = prefs.getString("watchlist_edit_tab", null);
        }
        return time;
    }

    /**
     * 获取上次获取的支持补丁的券商信息
     * @return partnerCodes as String
     */
    public String getExtendIniSupportPartners() {
        // Returns the raw string saved by saveExtendIniSupportPartners, or null.
        String info = null;
        checkPrefs();
        if (null != prefs) {
            info = prefs.getString("extend_ini_support_partners", null);
        }
        return info;
    }

    /**
     * 获取粤贵金补丁封停信息
     * @param partnerCode 券商代码
     * @return 粤贵金补丁封停信息
     */
    public String getExtendIniPmecShutInfo(String partnerCode) {
        // Only the partner code "pmec" reads the stored info; any other or null code returns null.
        String info = null;
        checkPrefs();
        if (null != prefs && null != partnerCode && partnerCode.equals("pmec")) {
            info = prefs.getString("extend_ini_pmec_shut_info", null);
        }
        return info;
    }

    /**
     * 保存支持补丁的券商code
     */
    public void saveExtendIniSupportPartners(String partnerCodes) {
        // mUseApply from BasePreference chooses an asynchronous apply or a synchronous commit that
        // blocks until the write reaches disk.
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("extend_ini_support_partners", partnerCodes);
            if (mUseApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * 存储粤贵金的封停信息
     */
    public void saveExtendIniPmecShutInfo(String info) {
        // Same apply-or-commit choice as saveExtendIniSupportPartners; the value is read back only
        // through getExtendIniPmecShutInfo with code "pmec".
        checkPrefs();
        if (null != prefs) {
            Editor editor = prefs.edit();
            editor.putString("extend_ini_pmec_shut_info", info);
            if (mUseApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }
}
