/*
 * Answers, per partner code, whether opening accounts, buying and selling, or transfers are shut,
 * plus the description text and URL shown for each. Every public method first calls loadShutInfo,
 * which refills the shared shutInfo and shutFlags fields, so those fields describe the most recent
 * code passed in. A nine-item comma list is read as three flags (open account, buy/sell,
 * transfer), then three descriptions, then three URLs in the same order. Any other shape falls
 * back to fixed answers that are positive only for the partner code "pmec".
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.publicservice.NPMIniPartnerShutInfoService;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.silver.R;

public class PartnerShutInfoImpl implements NPMIniPartnerShutInfoService{

	/**
	 * Raw comma list from the last load, or null when neither source had one or the code was null.
	 */
	String shutInfo = null;
	/**
	 * Split form of shutInfo; the public methods read it by index only when it has exactly nine
	 * items.
	 */
	String[] shutFlags = null;

	/**
	 * Reads the ExtendIniUtil entry first and only falls back to the older AppPreference entry
	 * when that returns null; a null code clears both fields so no earlier partner's data is left
	 * behind.
	 */
	private void loadShutInfo(String partnerCode) {
		if(partnerCode != null) {
			shutInfo = ExtendIniUtil.getInstance().getPartnerShutInfo(partnerCode);
			if(shutInfo != null) {
				// String.split drops trailing empty items, so a list whose last URL is empty gives
				// fewer than nine items and is handled by the fallback branch.
				shutFlags = shutInfo.split(",");
			} else {
				//尝试从老版的pmec shut信息读取
				shutInfo = AppPreference.getInstance().getExtendIniPmecShutInfo(partnerCode);
				if(shutInfo != null) {
					shutFlags = shutInfo.split(",");
				} else {
					shutFlags = null;
				}
			}			
		} else {
			shutInfo = null;
			shutFlags = null;
		}
	}

	@Override
	public boolean isPartnerOpenAccountShut(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			// Example: "true,false,false,A,B,C,U1,U2,U3" has nine items and item 0 parses as true,
			// so this returns true, while the buy/sell check on item 1 returns false;
			// Boolean.parseBoolean treats any text other than "true" (any case) as false.
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				if(Boolean.parseBoolean(shutFlags[0]) && shutFlags[3] != null && shutFlags[6] != null) {
					return true;
				} else {
					return false;
				}
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					// Without a usable nine-item list, only "pmec" is reported as shut, whether or
					// not any stored info was found.
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isPartnerBuySellShut(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//从extend.ini的新格式信息读取
				if(Boolean.parseBoolean(shutFlags[1]) && shutFlags[4] != null && shutFlags[7] != null) {
					return true;
				} else {
					return false;
				}
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isPartnerTransferShut(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				if(Boolean.parseBoolean(shutFlags[2]) && shutFlags[5] != null && shutFlags[8] != null) {
					return true;
				} else {
					return false;
				}
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public String getPartnerShutOpenAccountDesc(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			// Returns item 3 as stored, even when the flag in item 0 says the action is open.
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				return shutFlags[3];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					// Fallback text comes from Android string resources through the app context.
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_openaccount_desc);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	@Override
	public String getPartnerShutBuySellDesc(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				return shutFlags[4];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_buy_sell_desc);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	@Override
	public String getPartnerShutTransferDesc(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				return shutFlags[5];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_transfer_desc);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	@Override
	public String getPartnerShutOpenAccountUrl(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				return shutFlags[6];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					// All three URL getters fall back to the same default_pmec_shut_url resource.
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	@Override
	public String getPartnerShutBuySellUrl(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//从extend.ini的新格式信息读取
				return shutFlags[7];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	@Override
	public String getPartnerShutTransferUrl(String partnerCode) {
		loadShutInfo(partnerCode);
		if(partnerCode != null) {
			if(shutFlags != null && shutFlags.length == 9) {
				//优先从extend.ini的新格式信息读取
				return shutFlags[8];
			} else {
				//兼容老版的pmec shut信息
				if("pmec".equals(partnerCode)) {
					return LDAppContext.getInstance().getContext().getString(R.string.default_pmec_shut_url);
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

}
