/*
 * Keeps one shared, lazily created set of restriction values: a trade flag, an assessment flag, an
 * upload status, a trade count and a fund flag. The constructor is private, so callers reach the
 * state through getInstance, and values set through that cached instance are seen by every other
 * holder of it. Every method, including the static getInstance, asks the $ledeIncementalChange
 * hook first and uses its result instead of the body when isNeedPatch returns true. toString lists
 * all five fields inside braces.
 */
package com.netease.evvilix.model.pmec;

import com.sydator.common.LedeIncementalChange;

public class PmecRestrictedAccountInfo {
	// Hot-patch hook: when set, calls may be redirected to patched code.
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Created on the first getInstance call that is not diverted to the hook and reused
	 * afterwards; nothing here ever resets it.
	 */
	private static PmecRestrictedAccountInfo instance;
	/**
	 * Trading defaults to true while the other flags default to false and the count to 0, so a
	 * fresh instance starts with trade allowed and nothing else set.
	 */
	private boolean pmecTrade = true;

	private boolean pmecAssessMent;

	private boolean pmecUpLoadStatus;

	/**
	 * A plain int with no bounds; setPmecTradeTimes stores negative or zero values as given.
	 */
	private int pmecTradeTimes;

	private boolean pmecFund;

	/**
	 * Private, so code outside this class cannot call new on it.
	 */
	private PmecRestrictedAccountInfo() {
	}

	public static PmecRestrictedAccountInfo getInstance() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(null, -1767646080, new Object[0])) {
			return (PmecRestrictedAccountInfo) $ledeIncementalChange
					.accessDispatch(null, -1767646080, new Object[0]);
		}
		// If the hook diverted getInstance, this cached instance is neither created nor returned
		// on that call.
		if (instance == null) {
			instance = new PmecRestrictedAccountInfo();
		}
		return instance;
	}

	public boolean isPmecTrade() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -65592886, new Object[0])) {
			// Boolean results from the hook are cast to Boolean and unboxed with booleanValue, so
			// a patched getter must return a Boolean.
			return ((Boolean) $ledeIncementalChange
					.accessDispatch(this, -65592886, new Object[0]))
					.booleanValue();
		}
		return this.pmecTrade;
	}

	public void setPmecTrade(boolean pmecTrade) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1766820090,
						new Object[] { new Boolean(pmecTrade) })) {
			$ledeIncementalChange.accessDispatch(this, -1766820090,
					new Object[] { new Boolean(pmecTrade) });
			return;
		}
		this.pmecTrade = pmecTrade;
	}

	public boolean isPmecAssessMent() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -773299854, new Object[0])) {
			return ((Boolean) $ledeIncementalChange
					.accessDispatch(this, -773299854, new Object[0]))
					.booleanValue();
		}
		return this.pmecAssessMent;
	}

	public void setPmecAssessMent(boolean pmecAssessMent) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1904913170,
						new Object[] { new Boolean(pmecAssessMent) })) {
			$ledeIncementalChange.accessDispatch(this, -1904913170,
					new Object[] { new Boolean(pmecAssessMent) });
			return;
		}
		this.pmecAssessMent = pmecAssessMent;
	}

	public boolean isPmecUpLoadStatus() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -802178493, new Object[0])) {
			return ((Boolean) $ledeIncementalChange
					.accessDispatch(this, -802178493, new Object[0]))
					.booleanValue();
		}
		return this.pmecUpLoadStatus;
	}

	public void setPmecUpLoadStatus(boolean pmecUpLoadStatus) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -935672771,
						new Object[] { new Boolean(pmecUpLoadStatus) })) {
			$ledeIncementalChange.accessDispatch(this, -935672771,
					new Object[] { new Boolean(pmecUpLoadStatus) });
			return;
		}
		this.pmecUpLoadStatus = pmecUpLoadStatus;
	}

	public int getPmecTradeTimes() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1816279533, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 1816279533, new Object[0])).intValue();
		}
		return this.pmecTradeTimes;
	}

	public void setPmecTradeTimes(int pmecTradeTimes) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 1783248829,
						new Object[] { new Integer(pmecTradeTimes) })) {
			$ledeIncementalChange.accessDispatch(this, 1783248829,
					new Object[] { new Integer(pmecTradeTimes) });
			return;
		}
		this.pmecTradeTimes = pmecTradeTimes;
	}

	public boolean isPmecFund() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -1556146283, new Object[0])) {
			return ((Boolean) $ledeIncementalChange
					.accessDispatch(this, -1556146283, new Object[0]))
					.booleanValue();
		}
		return this.pmecFund;
	}

	public void setPmecFund(boolean pmecFund) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1818535637,
						new Object[] { new Boolean(pmecFund) })) {
			$ledeIncementalChange.accessDispatch(this, -1818535637,
					new Object[] { new Boolean(pmecFund) });
			return;
		}
		this.pmecFund = pmecFund;
	}

	public String toString() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -2128160755, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this,
					-2128160755, new Object[0]);
		}
		// The closing brace is appended as a char, which string concatenation turns into the
		// single character }.
		return "PmecRestrictedAccountInfo{pmecTrade=" + this.pmecTrade
				+ ", pmecAssessMent=" + this.pmecAssessMent
				+ ", pmecUpLoadStatus=" + this.pmecUpLoadStatus
				+ ", pmecTradeTimes=" + this.pmecTradeTimes + ", pmecFund="
				+ this.pmecFund + '}';
	}

	// Lets patched code reach the superclass implementations.
	public Object _access$super(Object o, int i, Object[] os) {
		// Returns Object.toString for the toString key only; other keys give null.
		if (i == -2128160755) {
			return super.toString();
		}
		return null;
	}
}
