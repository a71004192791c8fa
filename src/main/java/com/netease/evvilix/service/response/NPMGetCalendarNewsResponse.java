/*
 * Carries a list of HomePageCalendarNews items in ret, and its accessors use the same method ids
 * as the list accessors in the FAQ and red-notification responses.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.HomePageCalendarNews;

import java.util.List;

public class NPMGetCalendarNewsResponse extends NPMServiceResponse {

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * There is no empty-list default: until setRet runs, getRet returns null, so callers must
	 * handle null as well as an empty list.
	 */
	private List<HomePageCalendarNews> ret; 

	public List<HomePageCalendarNews> getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<HomePageCalendarNews>) $ledeIncementalChange.accessDispatch(this, -584228971);
		}
		return ret;
	}

	public void setRet(List<HomePageCalendarNews> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, ret);
			return;
		}
		this.ret = ret;
	}

}
