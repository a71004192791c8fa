/*
 * Carries three text values for a message signature and its validity window. Each is exposed by a
 * getter and setter that first consult the shared static dispatcher and otherwise use the field
 * directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * All three fields start null, and none is computed from the others.
 */
public class NPMSms {

	/**
	 * 热修复补丁分发入口，为空时直接访问字段
	 */
	static LedeIncementalChange $ledeIncementalChange;
	
	/**
	 * 签名值
	 */
	private String signValue;
	
	/**
	 * 失效时间
	 */
	private String expiredTime;
	
	/**
	 * 生效时间
	 */
	private String effectiveTime;
	
	/**
	 * <I>getSignValue</I>
	 *
	 * @return String
	 */
	public String getSignValue() {
		// Returns the signature text unchanged; no verification happens here.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1034966715, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1034966715);
		} else {
			return signValue;
		}
	}

	/**
	 * <I>setSignValue</I>
	 *
	 * @param signValue
	 */
	public void setSignValue(String signValue) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90686333, new Object[]{signValue})) {
			$ledeIncementalChange.accessDispatch(this, -90686333, signValue);
		} else {
			this.signValue = signValue;
		}
	}

	/**
	 * <I>getExpiredTime</I>
	 *
	 * @return String
	 */
	public String getExpiredTime() {
		// Returns the expiry as text; comparing it with the current time is left to callers.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -192158179, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -192158179);
		} else {
			return expiredTime;
		}
	}

	/**
	 * <I>setExpiredTime</I>
	 *
	 * @param expiredTime
	 */
	public void setExpiredTime(String expiredTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264055199, new Object[]{expiredTime})) {
			$ledeIncementalChange.accessDispatch(this, -1264055199, expiredTime);
		} else {
			// Nothing checks that the expiry falls after effectiveTime.
			this.expiredTime = expiredTime;
		}
	}

	/**
	 * <I>getEffectiveTime</I>
	 *
	 * @return String
	 */
	public String getEffectiveTime() {
		// Returns the start of validity as stored text.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2067934117, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2067934117);
		} else {
			return effectiveTime;
		}
	}

	/**
	 * <I>setEffectiveTime</I>
	 *
	 * @param effectiveTime
	 */
	public void setEffectiveTime(String effectiveTime) {
		// Any text is accepted, and the time format is not parsed.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1201445091, new Object[]{effectiveTime})) {
			$ledeIncementalChange.accessDispatch(this, 1201445091, effectiveTime);
		} else {
			this.effectiveTime = effectiveTime;
		}
	}
}
