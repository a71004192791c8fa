/*
 * Holds one home-page profit-ranking entry as three String values (firm id, surplus, user name)
 * with a getter and setter for each. As in the other model classes, every accessor first asks a
 * static LedeIncementalChange hook whether to hand the call to its accessDispatch; otherwise it
 * reads or writes the field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class HomePageTopProfit {

	/**
	 * Static and shared by all instances; while it is null, every accessor goes straight to its
	 * field.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private String firmId;
	/**
	 * Kept as a String, so any numeric formatting or parsing of the surplus happens outside this
	 * class.
	 */
	private String surplus;
	private String username;

	public String getFirmId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1260642454, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1260642454);
		}

		return firmId;
	}

	public void setFirmId(String firmId) {
		// If the hook takes this call, the return skips the assignment and firmId keeps its
		// previous value.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2041463988, new Object[]{firmId})) {
			$ledeIncementalChange.accessDispatch(this, -2041463988, firmId);
			return;
		}

		this.firmId = firmId;
	}

	public String getSurplus() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1301813307, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1301813307);
		}

		return surplus;
	}

	public void setSurplus(String surplus) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1583834695, new Object[]{surplus})) {
			$ledeIncementalChange.accessDispatch(this, -1583834695, surplus);
			return;
		}

		this.surplus = surplus;
	}

	public String getUsername() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1496485933, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1496485933);
		}

		return username;
	}

	public void setUsername(String username) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1476186089, new Object[]{username})) {
			$ledeIncementalChange.accessDispatch(this, 1476186089, username);
			return;
		}

		this.username = username;
	}
}
