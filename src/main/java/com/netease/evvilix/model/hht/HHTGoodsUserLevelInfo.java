/*
 * Carries per-commodity limits and diff values: an id, open and hold limits, a fee rate kept as a
 * String, a point count, a nested HHTDiffInfo and three more integer diffs. Each getter and setter
 * checks the static $ledeIncementalChange hook first. When isNeedPatch returns true for this
 * instance, method key and boxed arguments, the method returns or discards the hook's
 * accessDispatch result instead of touching the field. The nested HHTDiffInfo has its own hook, so
 * a patched getDiff and a patched HHTDiffInfo getter are checked separately. toString builds one
 * line from every field, embedding the nested object's own toString.
 */
package com.netease.evvilix.model.hht;

import com.sydator.common.LedeIncementalChange;

public class HHTGoodsUserLevelInfo {
	// Hot-patch hook: when set, calls may be redirected to patched code.
	static LedeIncementalChange $ledeIncementalChange;
	private String commodityId;
	private int customerOpenLimit;
	private int customerHoldLimit;
	/**
	 * The fee rate is stored as text exactly as set; nothing here parses or checks it, so a null
	 * or non-numeric value passes through unchanged.
	 */
	private String customerFeeRate;
	private int point;
	/**
	 * Held by reference: setDiff stores the caller's object, so later changes made through that
	 * object show up here, and the field stays null until set.
	 */
	private HHTDiffInfo diff;
	/**
	 * tpDiff, slDiff and limitDiff are separate ints beside the nested diff object; nothing here
	 * derives one from another.
	 */
	private int tpDiff;
	private int slDiff;
	private int limitDiff;

	public String getCommodityId() {
		// When the hook is set and isNeedPatch answers true, the hook's value is cast to String
		// and returned; the field is never read on that path.
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 424913479, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this,
					424913479, new Object[0]);
		}
		return this.commodityId;
	}

	public void setCommodityId(String commodityId) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 685297015,
						new Object[] { commodityId })) {
			$ledeIncementalChange.accessDispatch(this, 685297015,
					new Object[] { commodityId });
			return;
		}
		this.commodityId = commodityId;
	}

	public int getCustomerHoldLimit() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -773175358, new Object[0])) {
			// Patched int getters get an Object from the hook and unbox it through
			// Number.intValue, so the hook may hand back any Number subtype.
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, -773175358, new Object[0])).intValue();
		}
		return this.customerHoldLimit;
	}

	public void setCustomerHoldLimit(int customerHoldLimit) {
		// The primitive argument is boxed into a new Integer inside the argument array because the
		// hook takes Object[]; once dispatched, the setter returns without assigning the field.
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1650278112,
						new Object[] { new Integer(customerHoldLimit) })) {
			$ledeIncementalChange.accessDispatch(this, -1650278112,
					new Object[] { new Integer(customerHoldLimit) });
			return;
		}
		this.customerHoldLimit = customerHoldLimit;
	}

	public int getCustomerOpenLimit() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -674323817, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, -674323817, new Object[0])).intValue();
		}
		return this.customerOpenLimit;
	}

	public void setCustomerOpenLimit(int customerOpenLimit) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 1414119659,
						new Object[] { new Integer(customerOpenLimit) })) {
			$ledeIncementalChange.accessDispatch(this, 1414119659,
					new Object[] { new Integer(customerOpenLimit) });
			return;
		}
		this.customerOpenLimit = customerOpenLimit;
	}

	public String getCustomerFeeRate() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 551399591, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this,
					551399591, new Object[0]);
		}
		return this.customerFeeRate;
	}

	public void setCustomerFeeRate(String customerFeeRate) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1258276585,
						new Object[] { customerFeeRate })) {
			$ledeIncementalChange.accessDispatch(this, -1258276585,
					new Object[] { customerFeeRate });
			return;
		}
		this.customerFeeRate = customerFeeRate;
	}

	public int getPoint() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1553728340, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 1553728340, new Object[0])).intValue();
		}
		return this.point;
	}

	public void setPoint(int point) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 1695099342,
						new Object[] { new Integer(point) })) {
			$ledeIncementalChange.accessDispatch(this, 1695099342,
					new Object[] { new Integer(point) });
			return;
		}
		this.point = point;
	}

	public HHTDiffInfo getDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1331184521, new Object[0])) {
			// The hook's result is cast to HHTDiffInfo, so a patched getter must return that type
			// or null.
			return (HHTDiffInfo) $ledeIncementalChange.accessDispatch(this,
					1331184521, new Object[0]);
		}
		return this.diff;
	}

	public void setDiff(HHTDiffInfo diff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1898148029,
						new Object[] { diff })) {
			$ledeIncementalChange.accessDispatch(this, -1898148029,
					new Object[] { diff });
			return;
		}
		this.diff = diff;
	}

	public int getTpDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 2071458961, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 2071458961, new Object[0])).intValue();
		}
		return this.tpDiff;
	}

	public void setTpDiff(int tpDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1980988007,
						new Object[] { new Integer(tpDiff) })) {
			$ledeIncementalChange.accessDispatch(this, -1980988007,
					new Object[] { new Integer(tpDiff) });
			return;
		}
		this.tpDiff = tpDiff;
	}

	public int getSlDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 907855726, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 907855726, new Object[0])).intValue();
		}
		return this.slDiff;
	}

	public void setSlDiff(int slDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, 602017372,
						new Object[] { new Integer(slDiff) })) {
			$ledeIncementalChange.accessDispatch(this, 602017372,
					new Object[] { new Integer(slDiff) });
			return;
		}
		this.slDiff = slDiff;
	}

	public int getLimitDiff() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, 1225033508, new Object[0])) {
			return ((Number) $ledeIncementalChange
					.accessDispatch(this, 1225033508, new Object[0])).intValue();
		}
		return this.limitDiff;
	}

	public void setLimitDiff(int limitDiff) {
		if (($ledeIncementalChange != null)
				&& $ledeIncementalChange.isNeedPatch(this, -1618789890,
						new Object[] { new Integer(limitDiff) })) {
			$ledeIncementalChange.accessDispatch(this, -1618789890,
					new Object[] { new Integer(limitDiff) });
			return;
		}
		this.limitDiff = limitDiff;
	}

	public String toString() {
		if (($ledeIncementalChange != null) && $ledeIncementalChange
				.isNeedPatch(this, -2128160755, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this,
					-2128160755, new Object[0]);
		}
		// String concatenation prints a null commodityId, fee rate or diff as the text null; a set
		// diff adds its own "maxDiff = …" text, giving nested output on one line.
		return "commodityId = " + this.commodityId + ", customerOpenLimit = "
				+ this.customerOpenLimit + ", customerHoldLimit = "
				+ this.customerHoldLimit + ", customerFeeRate = "
				+ this.customerFeeRate + ", point = " + this.point
				+ ", diff = " + this.diff + ", tpDiff = "
				+ this.tpDiff + ", slDiff = " + this.slDiff
				+ ", limitDiff = " + this.limitDiff;
	}

	// Lets patched code reach the superclass implementations.
	public Object _access$super(Object o, int i, Object[] os) {
		// Only the toString key is served, returning Object.toString for this instance; every
		// other key gets null.
		if (i == -2128160755) {
			return super.toString();
		}
		return null;
	}
}
