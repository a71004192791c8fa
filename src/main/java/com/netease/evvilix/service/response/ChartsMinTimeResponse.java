/*
 * Carries one ChartsMinTime value and a version string. ChartsMinTime pairs the previous close
 * price with a table of untyped rows. The outer class and the nested class each declare their own
 * static patch hook, so setting one leaves the other's accessors unaffected. Every getter and
 * setter checks its own class's hook first, then falls back to the plain field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class ChartsMinTimeResponse extends NPMServiceResponse {
	/**
	 * Null until setRet runs, so getRet gives null for a fresh response.
	 */
	private ChartsMinTime ret;

	private String version;

	public String getVersion() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]) : version;
	}

	public void setVersion(String version) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
			$ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{version});
		} else {
			this.version = version;
		}
	}

	public ChartsMinTime getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1615295718, new Object[0]) ? (ChartsMinTime) $ledeIncementalChange.accessDispatch(this, -1615295718, new Object[0]) : ret;
	}

	public void setRet(ChartsMinTime ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1926782894, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1926782894, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	/**
	 * Static, so instances exist without an outer response object; the five-day response holds a
	 * list of them.
	 */
	public static class ChartsMinTime {
		public float getLastClosePrice() {
			// A patched result arrives as Object and is narrowed through Number.floatValue, so the
			// hook may return any boxed numeric type.
			return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -336436140, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -336436140, new Object[0])).floatValue() : lastClosePrice;
		}

		public void setLastClosePrice(float lastClosePrice) {
			// The float is boxed before it reaches the hook, because the argument array holds
			// objects only.
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -526430384, new Object[]{new Float(lastClosePrice)})) {
				$ledeIncementalChange.accessDispatch(this, -526430384, new Object[]{new Float(lastClosePrice)});
			} else {
				this.lastClosePrice = lastClosePrice;
			}
		}

		public List<List<Object>> getData() {
			return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -607042880, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -607042880, new Object[0]) : data;
		}

		public void setData(List<List<Object>> data) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685634724, new Object[]{data})) {
				$ledeIncementalChange.accessDispatch(this, 685634724, new Object[]{data});
			} else {
				this.data = data;
			}
		}

		/**
		 * 昨收盘价
		 */
		private float lastClosePrice;
		/**
		 * Null until setData runs; each inner list is one untyped row.
		 */
		private List<List<Object>> data;

		/**
		 * This shadows the outer class's hook inside the nested type, so the two hooks are set
		 * separately.
		 */
		static LedeIncementalChange $ledeIncementalChange;
	}

	static LedeIncementalChange $ledeIncementalChange;
}
