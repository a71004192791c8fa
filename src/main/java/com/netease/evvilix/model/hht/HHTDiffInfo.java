/*
 * Holds three integer settings, a maximum, minimum and default diff, with a getter and setter for
 * each and a toString that prints all three. Every method first asks the static
 * $ledeIncementalChange hook whether it should handle the call, passing this, a fixed per-method
 * key and the arguments boxed in an array. If isNeedPatch returns true, the method returns the
 * hook's result (unboxed through Number for ints) and skips its own body; otherwise it reads or
 * writes the field.
 */
package com.netease.evvilix.model.hht;

import com.sydator.common.LedeIncementalChange;

public class HHTDiffInfo {
	// Hot-patch hook: when set, calls may be redirected to patched code.
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * No range rule ties maxDiff, minDiff and defaultDiff together here; each setter stores its
	 * value as given, and all three start at 0.
	 */
	private int maxDiff;
	private int minDiff;
	private int defaultDiff;

	public int getMaxDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1293791821, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 1293791821, new Object[0])).intValue();
		}
		return this.maxDiff;
	}

	public void setMaxDiff(int maxDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1931344139,
						new Object[] { new Integer(maxDiff) })) {
			$ledeIncementalChange.accessDispatch(this, -1931344139,
					new Object[] { new Integer(maxDiff) });
			return;
		}
		this.maxDiff = maxDiff;
	}

	public int getMinDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 616359227, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 616359227, new Object[0])).intValue();
		}
		return this.minDiff;
	}

	public void setMinDiff(int minDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1456918073,
						new Object[] { new Integer(minDiff) })) {
			$ledeIncementalChange.accessDispatch(this, -1456918073,
					new Object[] { new Integer(minDiff) });
			return;
		}
		this.minDiff = minDiff;
	}

	public int getDefaultDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1436500266, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 1436500266, new Object[0])).intValue();
		}
		return this.defaultDiff;
	}

	public void setDefaultDiff(int defaultDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 38137272,
						new Object[] { new Integer(defaultDiff) })) {
			$ledeIncementalChange.accessDispatch(this, 38137272,
					new Object[] { new Integer(defaultDiff) });
			return;
		}
		this.defaultDiff = defaultDiff;
	}

	public String toString() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -2128160755, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this,
					-2128160755, new Object[0]);
		}
		return "maxDiff = " + this.maxDiff + ", minDiff = " + this.minDiff
				+ ", defaultDiff = " + this.defaultDiff;
	}

	// Lets patched code reach the superclass implementations.
	public Object _access$super(Object o, int i, Object[] os) {
		// Matches the key toString passes to the hook, so patched code can reach Object.toString
		// for this instance; any other key yields null.
		if (i == -2128160755) {
			return super.toString();
		}
		return null;
	}
}
