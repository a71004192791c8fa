/*
 * Carries four strings returned by a version check: a version, a minor version, a URL and a
 * description. Each getter returns its field and each setter stores its argument. The exception is
 * when the static patch hook is set and claims that call, in which case the hook handles it
 * instead. All four fields start null.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

/**
 * 检查版本信息的返回
 * 
 */
public class CheckVersionResponse extends NPMServiceResponse {

	/**
	 * Null until setVersion runs, like the other three fields.
	 */
	private String version;
	private String minorVer;
	private String wapUrl;
	private String desc;

	public String getVersion() {
		// The hook is asked first; only when it is null or declines does the stored field come
		// back.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]) : version;
	}

	public void setVersion(String version) {
		// When patched, the write is skipped entirely and the hook's return value is ignored.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
			$ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{version});
		} else {
			this.version = version;
		}
	}

	public String getMinorVer() {
		// This follows the same hook-then-field order as getVersion, but with its own key.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1690599509, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1690599509, new Object[0]) : minorVer;
	}

	public void setMinorVer(String minorVer) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1096227647, new Object[]{minorVer})) {
			$ledeIncementalChange.accessDispatch(this, -1096227647, new Object[]{minorVer});
		} else {
			this.minorVer = minorVer;
		}
	}

	public String getWapUrl() {
		// If setWapUrl was never called, this returns null unless the hook supplies a value.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -502463302, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -502463302, new Object[0]) : wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -12746756, new Object[]{wapUrl})) {
			$ledeIncementalChange.accessDispatch(this, -12746756, new Object[]{wapUrl});
		} else {
			this.wapUrl = wapUrl;
		}
	}

	public String getDesc() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -229948846, new Object[0]) : desc;
	}

	public void setDesc(String desc) {
		// When this call is patched, desc keeps its previous value.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
			$ledeIncementalChange.accessDispatch(this, -342079388, new Object[]{desc});
		} else {
			this.desc = desc;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
