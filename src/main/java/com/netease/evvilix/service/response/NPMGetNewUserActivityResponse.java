/*
 * Holds the state for a new-user activity: three flags for login, account opening and
 * participation, plus the HomePageActivity popup. Each accessor gives the static
 * $ledeIncementalChange hook the first chance to handle the call, and otherwise reads or writes
 * its field. The boolean flags default to false, so a response with no setter calls reads as not
 * logged in, no account opened and not participated.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.HomePageActivity;

public class NPMGetNewUserActivityResponse extends NPMServiceResponse{

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Primitive boolean, so it cannot be null and starts as false.
	 */
	private boolean hasLogin;//是否已登录
	private boolean hasOpenAccount;//是否已开户
	private boolean hasParticipatedActivity;//当前账户是否已参加当次活动
	private HomePageActivity popupImg;//活动说明
	
	
	/**
	 * When the hook claims the call, its Object result is cast to Boolean and unboxed, so a null
	 * return throws NullPointerException and a non-Boolean throws ClassCastException.
	 */
	public boolean isHasLogin() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 727016516, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 727016516);
		}
		return hasLogin;
	}
	/**
	 * The boolean is autoboxed to Boolean for the Object array passed to isNeedPatch, and again
	 * for accessDispatch.
	 */
	public void setHasLogin(boolean hasLogin) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 240034396, new Object[]{hasLogin})) {
			$ledeIncementalChange.accessDispatch(this, 240034396, hasLogin);
			return;
		}
		this.hasLogin = hasLogin;
	}
	public boolean isHasOpenAccount() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 496152670, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 496152670);
		}
		return hasOpenAccount;
	}
	public void setHasOpenAccount(boolean hasOpenAccount) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1206590590, new Object[]{hasOpenAccount})) {
			$ledeIncementalChange.accessDispatch(this, -1206590590, hasOpenAccount);
			return;
		}
		this.hasOpenAccount = hasOpenAccount;
	}
	/**
	 * This flag is independent of the other two, and nothing here enforces that participation
	 * implies login or an opened account.
	 */
	public boolean isHasParticipatedActivity() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 608270512, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 608270512);
		}
		return hasParticipatedActivity;
	}
	public void setHasParticipatedActivity(boolean hasParticipatedActivity) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -283280672, new Object[]{hasParticipatedActivity})) {
			$ledeIncementalChange.accessDispatch(this, -283280672, hasParticipatedActivity);
			return;
		}
		this.hasParticipatedActivity = hasParticipatedActivity;
	}
	/**
	 * Returns the stored reference, which is null until setPopupImg runs.
	 */
	public HomePageActivity getPopupImg() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 484550966, new Object[0])) {
			return (HomePageActivity) $ledeIncementalChange.accessDispatch(this, 484550966);
		}
		return popupImg;
	}
	public void setPopupImg(HomePageActivity popupImg) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1749278510, new Object[]{popupImg})) {
			$ledeIncementalChange.accessDispatch(this, -1749278510, popupImg);
			return;
		}
		this.popupImg = popupImg;
	}
	
}
