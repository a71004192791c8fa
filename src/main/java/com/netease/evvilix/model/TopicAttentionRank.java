/*
 * Holds a user's id, name, nickname, an extra data string and a head image URL, all strings. Each
 * getter and setter consults the static hook first and falls back to the field. The class needs no
 * order between calls, and the fields are independent of each other.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicAttentionRank {
	//热修复补丁入口
	static LedeIncementalChange $ledeIncementalChange;
	private String userId;
	private String userName;
	private String nickName;
	/**
	 * Kept as an opaque string; nothing here parses or checks it.
	 */
	private String userData;
	private String headImageUrl;

	public String getUserId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
		}

		return this.userId;
	}

	public void setUserId(String userId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
			$ledeIncementalChange.accessDispatch(this, 1554258393, userId);
			return;
		}

		this.userId = userId;
	}

	public String getUserName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -752291827, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -752291827);
		}

		return this.userName;
	}

	public void setUserName(String userName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 483552265, new Object[]{userName})) {
			$ledeIncementalChange.accessDispatch(this, 483552265, userName);
			return;
		}

		this.userName = userName;
	}

	public String getNickName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -902037643);
		}

		return this.nickName;
	}

	public void setNickName(String nickName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
			$ledeIncementalChange.accessDispatch(this, 136399265, nickName);
			return;
		}

		this.nickName = nickName;
	}

	public String getUserData() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1769327538, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1769327538);
		}

		return this.userData;
	}

	public void setUserData(String userData) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -979783704, new Object[]{userData})) {
			$ledeIncementalChange.accessDispatch(this, -979783704, userData);
			return;
		}

		this.userData = userData;
	}

	public String getHeadImageUrl() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1996767919, new Object[0])) {
			// A non-String result from the hook fails the cast with ClassCastException; a null
			// result passes through as null.
			return (String) $ledeIncementalChange.accessDispatch(this, 1996767919);
		}

		return this.headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -98400345, new Object[]{headImageUrl})) {
			$ledeIncementalChange.accessDispatch(this, -98400345, headImageUrl);
			return;
		}

		// Stores the given reference as is; null and empty strings are accepted and later returned
		// unchanged by getHeadImageUrl.
		this.headImageUrl = headImageUrl;
	}
}
