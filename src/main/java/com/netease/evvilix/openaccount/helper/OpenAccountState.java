/*
 * Holds, in one process-wide instance, the name, certificate, phone and bank-card details used to
 * prefill an account-opening flow, plus helpers keyed by the partner codes "njs", "sge", "pmec"
 * and "hht". fillAccountInfo loads the details: it wipes the fields, then copies them from the
 * partner's exchange account, from another supported partner's account, or, failing both, only
 * name and certificate data from the cached basic account. The other methods read the cached
 * account or partner accounts to answer status questions, map partner codes to display names and
 * analytics events, and open web or feedback pages through a Bundle. Each method first offers the
 * call to the patch hook and returns early if the hook handles it.
 */
package com.netease.evvilix.openaccount.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.silver.R;

import java.util.Iterator;

public class OpenAccountState {

    // Hot-patch hook; when a patch is present, calls are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    private static volatile OpenAccountState instance = null;
    /**
     * Holds -1 after clearAccountInfo; before any fill it is the int default 0.
     */
    private int bankCityId;
    private String bankCardNo;
    private String bankCardNoEncry;
    private String bankId;
    private String certNo;
    private String certNoEncry;
    private boolean enabled;
    private String mobile;
    private String mobileEncry;
    private String realname;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private OpenAccountState() {
    }

    public static OpenAccountState getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -950396646, new Object[0])) {
            return (OpenAccountState) $ledeIncementalChange.accessDispatch(null, -950396646);
        }
        // The unlocked check keeps the common path free of locking; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (OpenAccountState.class) {
                if (instance == null) {
                    instance = new OpenAccountState();
                }
            }
        }
        return instance;
    }

    public boolean getEnabled() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1076006711, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1076006711)).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean enabled2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -680721801, new Object[]{new Boolean(enabled2)})) {
            $ledeIncementalChange.accessDispatch(this, -680721801, new Boolean(enabled2));
            return;
        }
        this.enabled = enabled2;
    }

    public String getRealname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2081023640);
        }
        return this.realname;
    }

    /**
     * Private, like the realname, certNo and mobile setters, so these three fields change only
     * through fillAccountInfo and clearAccountInfo.
     */
    private void setRealname(String realname2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{realname2})) {
            $ledeIncementalChange.accessDispatch(this, -1716376354, realname2);
            return;
        }
        this.realname = realname2;
    }

    public String getCertNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 541428702);
        }
        return this.certNo;
    }

    private void setCertNo(String certNo2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[]{certNo2})) {
            $ledeIncementalChange.accessDispatch(this, -2011833000, certNo2);
            return;
        }
        this.certNo = certNo2;
    }

    public String getCertNoEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083552941, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1083552941);
        }
        return this.certNoEncry;
    }

    /**
     * Public, so a caller can replace the encrypted certificate value without touching certNo; the
     * two are not kept in step.
     */
    public void setCertNoEncry(String certNoEncry2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1167478251, new Object[]{certNoEncry2})) {
            $ledeIncementalChange.accessDispatch(this, 1167478251, certNoEncry2);
            return;
        }
        this.certNoEncry = certNoEncry2;
    }

    public String getMobile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1145479915, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1145479915);
        }
        return this.mobile;
    }

    private void setMobile(String mobile2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -959744429, new Object[]{mobile2})) {
            $ledeIncementalChange.accessDispatch(this, -959744429, mobile2);
            return;
        }
        this.mobile = mobile2;
    }

    public String getMobileEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 209667760, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 209667760);
        }
        return this.mobileEncry;
    }

    public void setMobileEncry(String mobileEncry2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692352978, new Object[]{mobileEncry2})) {
            $ledeIncementalChange.accessDispatch(this, -1692352978, mobileEncry2);
            return;
        }
        this.mobileEncry = mobileEncry2;
    }

    public String getBankCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1460225898, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1460225898);
        }
        return this.bankCardNo;
    }

    public void setBankCardNo(String bankCardNo2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -322313824, new Object[]{bankCardNo2})) {
            $ledeIncementalChange.accessDispatch(this, -322313824, bankCardNo2);
            return;
        }
        this.bankCardNo = bankCardNo2;
    }

    public String getBankCardNoEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1284526491, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1284526491);
        }
        return this.bankCardNoEncry;
    }

    public void setBankCardNoEncry(String bankCardNoEncry2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -6179165, new Object[]{bankCardNoEncry2})) {
            $ledeIncementalChange.accessDispatch(this, -6179165, bankCardNoEncry2);
            return;
        }
        this.bankCardNoEncry = bankCardNoEncry2;
    }

    public String getBankId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1207373396, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1207373396);
        }
        return this.bankId;
    }

    public void setBankId(String bankId2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -390123190, new Object[]{bankId2})) {
            $ledeIncementalChange.accessDispatch(this, -390123190, bankId2);
            return;
        }
        this.bankId = bankId2;
    }

    public int getBankCityId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1554175566, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1554175566)).intValue();
        }
        return this.bankCityId;
    }

    public void setBankCityId(int bankCityId2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14738792, new Object[]{new Integer(bankCityId2)})) {
            $ledeIncementalChange.accessDispatch(this, -14738792, new Integer(bankCityId2));
            return;
        }
        this.bankCityId = bankCityId2;
    }

    /**
     * Packs the page arguments into a Bundle under the keys the opened page reads, and hands data
     * to the UI bus service as the URI to open.
     */
    public void openNewsPage(String data, String contents, String title, String shareTitle, boolean showShare, boolean canFinish) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 635420569,
                new Object[]{data, contents, title, shareTitle, new Boolean(showShare), new Boolean(canFinish)})) {
            $ledeIncementalChange.accessDispatch(this, 635420569, data, contents, title, shareTitle, new Boolean(showShare), new Boolean(canFinish));
            return;
        }
        Bundle bundle = new Bundle();
        // data is sent twice: as the WebViewLoadUrl extra here and as the URI argument of openUri
        // below.
        bundle.putString("WebViewLoadUrl", data);
        bundle.putString("news_contents", contents);
        bundle.putString("news_title", title);
        bundle.putString("news_share_title", shareTitle);
        bundle.putBoolean("news_share", showShare);
        bundle.putBoolean("isCanFinish", canFinish);
        LDAppContext.getInstance().getUIBusService().openUri(data, bundle);
    }

    /**
     * Matches path exactly and case-sensitively; a code outside the four known ones records
     * nothing.
     */
    public void logOpenAccountEvent(@NonNull String path, String filter) {
        // 65535 is the largest char value and no case below matches it, so an unknown path falls
        // to default. The first switch maps the string to an index and the second acts on it.
        char c = 65535;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 172344355, new Object[]{path, filter})) {
            $ledeIncementalChange.accessDispatch(this, 172344355, path, filter);
            return;
        }
        // A switch on a String throws NullPointerException when the value is null, hence the
        // @NonNull contract on path.
        switch (path) {
            case "njs":
                c = 0;
                break;
            case "sge":
                c = 1;
                break;
            case "pmec":
                c = 2;
                break;
            case "hht":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                // "njs" records under the plain OPEN_ACCOUNT name while the other codes add a
                // suffix; filter is passed through unchanged.
                Galaxy.doEvent("OPEN_ACCOUNT", filter);
                return;
            case 1:
                Galaxy.doEvent("OPEN_ACCOUNT_SGE", filter);
                return;
            case 2:
                Galaxy.doEvent("OPEN_ACCOUNT_PMEC", filter);
                return;
            case 3:
                Galaxy.doEvent("OPEN_ACCOUNT_HHT", filter);
                return;
            default:
                return;
        }
    }

    /**
     * Reads upload progress from the cached basic account; "sge" uses two status counters and
     * every other code, unknown ones included, uses realUploadStatus.
     */
    public boolean isUploadComplete(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 710562128, new Object[]{partnerId})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 710562128, partnerId)).booleanValue();
        }
        // Starts true and each failing check sets it false, so it stays true only when the
        // partner's condition holds.
        boolean uploadComplete = true;
        NPMAccounts account = AppPreference.getInstance().getExchangeAccounts();
        if (account != null) {
            int uploadStatus = account.getUploadStatus();
            int uploadStatus2 = account.getUploadStatus2();
            int realUploadStatus = account.getRealUploadStatus();
            if ("sge".equals(partnerId)) {
                // The two statuses must add up to at least 2. Example: 1 + 0 = 1 gives false and 1
                // + 1 = 2 gives true.
                if (uploadStatus + uploadStatus2 <= 1) {
                    uploadComplete = false;
                }
            } else if (realUploadStatus != 3) {
                uploadComplete = false;
            }
        } else {
            // No cached account means nothing has been uploaded.
            uploadComplete = false;
        }
        return uploadComplete;
    }

    /**
     * Resolves the display name from string resources through the app context; an unknown code
     * returns the empty string, and a null path throws NullPointerException in the switch.
     */
    public String getPartnerDisplayName(String path) {
        String partnerDisplayName;
        // The indexes here order the codes differently from logOpenAccountEvent; each method's
        // indexes mean something only within it.
        char c = 65535;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1021310726, new Object[]{path})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1021310726, path);
        }
        String partnerDisplayName2 = "";
        switch (path) {
            case "njs":
                c = 1;
                break;
            case "sge":
                c = 0;
                break;
            case "pmec":
                c = 2;
                break;
            case "hht":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                return LDAppContext.getInstance().getContext().getString(R.string.open_account_sge);
            case 1:
                return LDAppContext.getInstance().getContext().getString(R.string.open_account_njs);
            case 2:
                partnerDisplayName = LDAppContext.getInstance().getContext().getString(R.string.open_account_pmec);
                break;
            case 3:
                partnerDisplayName = LDAppContext.getInstance().getContext().getString(R.string.open_account_hht);
                break;
            default:
                return partnerDisplayName2;
        }
        return partnerDisplayName;
    }

    /**
     * Records the feedback event, then starts the feedback plugin with a referer label and an FAQ
     * flag chosen by partner.
     */
    public void startFeedbackPlugin(EVVILIXBaseActivity base, @NonNull String partnerId, int subjectType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1508157262, new Object[]{base, partnerId, new Integer(subjectType)})) {
            $ledeIncementalChange.accessDispatch(this, -1508157262, base, partnerId, new Integer(subjectType));
            return;
        }
        // Logged before the plugin starts, so the event is recorded even when the plugin fails to
        // load.
        logFeedbackEvent(partnerId, subjectType);
        Bundle b = new Bundle();
        // data_show_faq is true for "hht" and "pmec" and false for "njs" and "sge". An unknown
        // code leaves the Bundle empty, and the plugin is still started with it.
        switch (partnerId) {
            case "hht":
                b.putString("data_referer", "龙商华泰开户");
                b.putBoolean("data_show_faq", true);
                break;
            case "pmec":
                b.putString("data_referer", "开户");
                b.putBoolean("data_show_faq", true);
                break;
            case "njs":
                b.putString("data_referer", "南交所开户");
                b.putBoolean("data_show_faq", false);
                break;
            case "sge":
                b.putString("data_referer", "上金所开户");
                b.putBoolean("data_show_faq", false);
                break;
        }
        // A null result from startPlugin counts as failure; base is used only on this path, to
        // show the error toast.
        if (PluginUtils.startPlugin("com.common.ntesfeedback", true, b) == null) {
            base.showShortToast(R.string.load_bundle_error);
        }
    }

    /**
     * True only when the partner account exists, its status is 1 and its epayFlag is 0. Example:
     * status 1 with epayFlag 1 gives false, and so does a missing account.
     */
    public boolean isPartnerAccountActive(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391512086, new Object[]{partnerId})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -391512086, partnerId)).booleanValue();
        }
        NPMExchangeAccount partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        if (partnerAccount == null || partnerAccount.getStatus() != 1 || partnerAccount.getEpayFlag() != 0) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the stored details for partnerId from the best available source, in order: that
     * partner's account, the first usable account among the supported partners, then the cached
     * basic account.
     */
    public void fillAccountInfo(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1044584567, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1044584567, partnerId);
            return;
        }
        // Clearing first stops values from an earlier fill from surviving. For example, the
        // basic-account fallback sets only name and certificate fields, so mobile and bank fields
        // end up null and bankCityId -1.
        clearAccountInfo();
        NPMExchangeAccount account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        // A status of -999 is handled exactly like a missing account; account is reset to null so
        // a rejected account can never reach fillFromAccount.
        if (account == null || account.getStatus() == -999) {
            // Use the first other supported partner with a usable account, else the basic account data
            account = null;
            // The iteration order of getSupportPartners decides which account wins when several
            // are usable.
            Iterator<String> it = PartnerFilterUtil.getSupportPartners().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NPMExchangeAccount anotherAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(it.next());
                if (anotherAccount != null && anotherAccount.getStatus() != -999) {
                    account = anotherAccount;
                    break;
                }
            }
        }
        // Any usable account wins over the basic account, even if it belongs to a different
        // partner than the one requested.
        if (account != null) {
            fillFromAccount(account);
            return;
        }
        // Reached only when no partner account qualified; a null cached account leaves every field
        // as cleared.
        NPMAccounts npmAccount = AppPreference.getInstance().getExchangeAccounts();
        if (npmAccount != null) {
            // Only non-empty values are copied, so an empty name or certificate stays null rather
            // than "".
            if (!TextUtils.isEmpty(npmAccount.getRealname())) {
                setRealname(npmAccount.getRealname());
            }
            if (!TextUtils.isEmpty(npmAccount.getCertNo())) {
                setCertNo(npmAccount.getCertNo());
            }
            if (!TextUtils.isEmpty(npmAccount.getCertNoEncry())) {
                setCertNoEncry(npmAccount.getCertNoEncry());
            }
        }
    }

    /**
     * Copies all nine fields as they are, nulls included. It goes through the setters, so a patch
     * on any setter applies here too.
     */
    private void fillFromAccount(NPMExchangeAccount account) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -420410017, new Object[]{account})) {
            $ledeIncementalChange.accessDispatch(this, -420410017, account);
            return;
        }
        setRealname(account.getRealname());
        setCertNo(account.getCertNo());
        setCertNoEncry(account.getCertNoEncry());
        setMobile(account.getMobile());
        setMobileEncry(account.getMobileEncry());
        setBankCardNo(account.getBankCardNo());
        setBankCardNoEncry(account.getBankCardNoEncry());
        setBankId(account.getBankId());
        setBankCityId(account.getBankCityId());
    }

    /**
     * Writes the fields directly rather than through the setters. bankCityId becomes -1 because an
     * int cannot be null. enabled is not reset.
     */
    private void clearAccountInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1049627806, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1049627806);
            return;
        }
        this.realname = null;
        this.certNo = null;
        this.certNoEncry = null;
        this.mobile = null;
        this.mobileEncry = null;
        this.bankCardNo = null;
        this.bankCardNoEncry = null;
        this.bankId = null;
        this.bankCityId = -1;
    }

    /**
     * subjectType 1, 2 or 3 selects a set of four labels and partnerId picks one of them, always
     * under the FEEDBACK event name; any other subjectType or partner records nothing.
     */
    private void logFeedbackEvent(String partnerId, int subjectType) {
        char c = 65535;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -857154520, new Object[]{partnerId, new Integer(subjectType)})) {
            $ledeIncementalChange.accessDispatch(this, -857154520, partnerId, new Integer(subjectType));
            return;
        }
        // Only one outer case runs and every inner branch returns, so c is assigned at most once
        // per call and a partner that matches no case keeps 65535 and hits default.
        switch (subjectType) {
            case 1:
                switch (partnerId) {
                    case "hht":
                        c = 3;
                        break;
                    case "sge":
                        c = 1;
                        break;
                    case "pmec":
                        c = 2;
                        break;
                    case "njs":
                        c = 0;
                        break;
                }
                switch (c) {
                    case 0:
                        Galaxy.doEvent("FEEDBACK", "南交所开户上传身份证");
                        return;
                    case 1:
                        Galaxy.doEvent("FEEDBACK", "上金所开户上传身份证");
                        return;
                    case 2:
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户上传身份证");
                        return;
                    case 3:
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户填写信息");
                        return;
                    default:
                        return;
                }
            case 2:
                switch (partnerId) {
                    case "hht":
                        c = 3;
                        break;
                    case "sge":
                        c = 1;
                        break;
                    case "pmec":
                        c = 2;
                        break;
                    case "njs":
                        c = 0;
                        break;
                }
                switch (c) {
                    case 0:
                        Galaxy.doEvent("FEEDBACK", "南交所开户绑定银行卡");
                        return;
                    case 1:
                        Galaxy.doEvent("FEEDBACK", "上金所开户绑定银行卡");
                        return;
                    case 2:
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户绑定银行卡");
                        return;
                    case 3:
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户绑定银行卡");
                        return;
                    default:
                        return;
                }
            case 3:
                switch (partnerId) {
                    case "hht":
                        c = 3;
                        break;
                    case "sge":
                        c = 1;
                        break;
                    case "pmec":
                        c = 2;
                        break;
                    case "njs":
                        c = 0;
                        break;
                }
                switch (c) {
                    case 0:
                        Galaxy.doEvent("FEEDBACK", "南交所开户设置密码");
                        return;
                    case 1:
                        Galaxy.doEvent("FEEDBACK", "上金所开户设置密码");
                        return;
                    case 2:
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户设置密码");
                        return;
                    case 3:
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户设置密码");
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
