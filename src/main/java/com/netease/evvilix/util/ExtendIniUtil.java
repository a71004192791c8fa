/*
 * Holds the extended configuration sections taken from one BatchExtendIniModel and answers lookups
 * about recommended partners, the supported partner list, an open-account plan and per-partner
 * shutdown switches. initExtendIni must run first: it stores the model and copies four sections
 * into fields, and every getter reads only those fields, returning null or false until they are
 * set. The partner-keyed methods recognise only the id "pmec"; any other id, or an empty one,
 * yields null or false. getPmecShutInfo joins the nine "pmec" answers into one comma-separated
 * string.
 */
package com.netease.evvilix.util;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.BatchExtendIniModel;
import com.netease.evvilix.model.PmecOpenAccountPlan;
import com.netease.evvilix.model.PmecShutDesc;
import com.netease.evvilix.model.RecommendPartner;
import com.netease.evvilix.model.SupportPartnerList;

public class ExtendIniUtil {
    /**
     * Static hook checked at the top of every method. When it is non-null and isNeedPatch returns
     * true for that method's key and arguments, accessDispatch supplies the result and the
     * method's own body is skipped; while it stays null, each body runs as written.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile ExtendIniUtil mInstance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each creating an instance.
     */
    public static ExtendIniUtil getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -2082959176, new Object[0])) {
            return (ExtendIniUtil) $ledeIncementalChange.accessDispatch(null, -2082959176);
        } else {
            if (mInstance == null) {
                synchronized (ExtendIniUtil.class) {
                    if (mInstance == null) {
                        mInstance = new ExtendIniUtil();
                    }
                }
            }

            return mInstance;
        }
    }

    private ExtendIniUtil() {

    }

    /**
     * Filled only by initExtendIni; each section stays null until a non-null model supplies it,
     * and it also stays null if the model's own getter returned null.
     */
    private BatchExtendIniModel mBatchExtendIniModel;
    private SupportPartnerList mSupportPartnerList;
    private RecommendPartner mRecommendPartner;
    private PmecOpenAccountPlan mPmecOpenAccountPlan;
    private PmecShutDesc mPmecShutDesc;

    /**
     * Stores the model, then copies its four sections into fields so later lookups never touch the
     * model. Passing null sets the stored model to null but skips the copy, so the four section
     * fields keep whatever an earlier call put there.
     */
    public void initExtendIni(BatchExtendIniModel batchExtendIniModel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1633293143, new Object[]{batchExtendIniModel})) {
            $ledeIncementalChange.accessDispatch(this, -1633293143, batchExtendIniModel);
            return;
        }
        setBatchExtendIniModel(batchExtendIniModel);
        if (mBatchExtendIniModel != null) {
            mSupportPartnerList = mBatchExtendIniModel.getSupportPartnerList();
            mRecommendPartner = mBatchExtendIniModel.getRecommendPartner();
            mPmecOpenAccountPlan = mBatchExtendIniModel.getPmecOpenAccountPlan();
            mPmecShutDesc = mBatchExtendIniModel.getPmecShutDesc();
        }
    }

    private void setBatchExtendIniModel(BatchExtendIniModel batchExtendIniModel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 740466982, new Object[]{batchExtendIniModel})) {
            $ledeIncementalChange.accessDispatch(this, 740466982, batchExtendIniModel);
            return;
        }
        mBatchExtendIniModel = batchExtendIniModel;
    }

    /**
     * Returns null both when no recommend-partner section was loaded and when that section's id is
     * itself null; callers cannot tell the two apart.
     */
    public String getRecommendPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2010953092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2010953092);
        } else {
            if (mRecommendPartner != null) {
                return mRecommendPartner.getRecommendPartnerId();
            }
            return null;
        }
    }

    public String getRecommendPartnerDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939441478, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1939441478);
        } else {
            if (mRecommendPartner != null) {
                return mRecommendPartner.getRecommendPartnerDesc();
            }
            return null;
        }
    }

    /**
     * The value comes back as the String the section holds, unparsed; null when no section is
     * loaded.
     */
    public String getShowRecommendPartnerGuideBar() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1508024867, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1508024867);
        } else {
            if (mRecommendPartner != null) {
                return mRecommendPartner.getShowRecommendPartnerGuideBar();
            }
            return null;
        }
    }

    /**
     * The partner list is returned as one String, without splitting; null before a section is
     * loaded.
     */
    public String getPartnerList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1986503511, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1986503511);
        } else {
            if (mSupportPartnerList != null) {
                return mSupportPartnerList.getPartnerList();
            }
            return null;
        }
    }

    public String getPmecOpenAccountPlan() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1551741854, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1551741854);
        } else {
            if (mPmecOpenAccountPlan != null) {
                return mPmecOpenAccountPlan.getPlan();
            }
            return null;
        }
    }

    /**
     * True only when partnerId is "pmec", a shut-desc section is loaded, and its open-account
     * switch equals "on" exactly; "ON", null, or any other id gives false. Example: with the
     * switch "on", id "pmec" returns true and id "x" returns false.
     */
    public boolean isPartnerOpenAccountShut(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1824183438, new Object[]{partnerId})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1824183438, partnerId);
        } else {
            boolean disable = false;
            // The emptiness check also guards the switch, since switching on a null String throws
            // NullPointerException.
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    // The only recognised id; any other id leaves the switch with disable still
                    // false.
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            if ("on".equals(mPmecShutDesc.getPmecShutOpenAccountSwitch())) {
                                disable = true;
                            }
                        }
                        break;
                }
            }
            return disable;
        }
    }

    /**
     * Same rule as isPartnerOpenAccountShut, read from the transfer switch.
     */
    public boolean isPartnerTransferShut(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -267936654, new Object[]{partnerId})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -267936654, partnerId);
        } else {
            boolean disable = false;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            if ("on".equals(mPmecShutDesc.getPmecShutTransferSwitch())) {
                                disable = true;
                            }
                        }
                        break;
                }
            }
            return disable;
        }
    }

    /**
     * Same rule again, read from the buy/sell switch.
     */
    public boolean isPartnerBuySellShut(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1619875779, new Object[]{partnerId})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1619875779, partnerId);
        } else {
            boolean disable = false;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            if ("on".equals(mPmecShutDesc.getPmecShutBuySellSwitch())) {
                                disable = true;
                            }
                        }
                        break;
                }
            }
            return disable;
        }
    }

    /**
     * Returns the open-account description for "pmec" whatever the switch says, so callers check
     * isPartnerOpenAccountShut first. It is null for any other or empty id, or when no section is
     * loaded.
     */
    public String getPartnerShutOpenAccountDesc(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1715654913, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1715654913, partnerId);
        } else {
            String shutDesc = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutDesc = mPmecShutDesc.getPmecShutOpenAccountDesc();
                        }
                        break;
                }
            }
            return shutDesc;
        }
    }

    /**
     * Buy/sell counterpart of the open-account description, with the same null cases.
     */
    public String getPartnerShutBuySellDesc(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 974606956, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 974606956, partnerId);
        } else {
            String shutDesc = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutDesc = mPmecShutDesc.getPmecShutBuySellDesc();
                        }
                        break;
                }
            }
            return shutDesc;
        }
    }

    /**
     * Transfer counterpart, with the same null cases.
     */
    public String getPartnerTransferDesc(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2068104097, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2068104097, partnerId);
        } else {
            String shutDesc = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutDesc = mPmecShutDesc.getPmecShutTransferDesc();
                        }
                        break;
                }
            }
            return shutDesc;
        }
    }

    /**
     * URL counterpart of the open-account description, null in the same cases.
     */
    public String getPartnerShutOpenAccountUrl(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2028983555, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2028983555, partnerId);
        } else {
            String shutUrl = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutUrl = mPmecShutDesc.getPmecShutOpenAccountUrl();
                        }
                        break;
                }
            }
            return shutUrl;
        }
    }

    public String getPartnerShutBuySellUrl(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -113225678, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -113225678, partnerId);
        } else {
            String shutUrl = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutUrl = mPmecShutDesc.getPmecShutBuySellUrl();
                        }
                        break;
                }
            }
            return shutUrl;
        }
    }

    public String getPartnerTransferUrl(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1723163741, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1723163741, partnerId);
        } else {
            String shutUrl = null;
            if (!TextUtils.isEmpty(partnerId)) {
                switch (partnerId) {
                    case "pmec":
                        if (mPmecShutDesc != null) {
                            shutUrl = mPmecShutDesc.getPmecShutTransferUrl();
                        }
                        break;
                }
            }
            return shutUrl;
        }
    }

    /**
     * Uses equals rather than the switch used elsewhere. The null test comes first because calling
     * equals on null would throw. Only "pmec" is passed on; every other id gives null.
     */
    public String getPartnerShutInfo(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 960812667, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 960812667, partnerId);
        } else if (partnerId != null && partnerId.equals("pmec")) {
            return getPmecShutInfo();
        } else {
            return null;
        }
    }

    /**
     * Builds nine comma-separated values in a fixed order: the open-account, buy/sell and transfer
     * flags, then the three descriptions, then the three URLs in the same order. Booleans print as
     * true or false and null strings as the text null. So switches "on", "off", "off" with no
     * descriptions or URLs give "true,false,false,null,null,null,null,null,null". Returns null
     * when no shut-desc section is loaded.
     */
    public String getPmecShutInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1245745306, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1245745306);
        } else if (mPmecShutDesc != null) {
            return isPartnerOpenAccountShut("pmec") + "," + isPartnerBuySellShut("pmec") + "," + isPartnerTransferShut("pmec") + "," +
                    getPartnerShutOpenAccountDesc("pmec") + "," + getPartnerShutBuySellDesc("pmec") + "," + getPartnerTransferDesc("pmec") + "," +
                    getPartnerShutOpenAccountUrl("pmec") + "," + getPartnerShutBuySellUrl("pmec") + "," + getPartnerTransferUrl("pmec");
        } else {
            return null;
        }
    }
}
