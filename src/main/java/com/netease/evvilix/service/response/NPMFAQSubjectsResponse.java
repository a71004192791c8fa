/*
 * Carries a list of FAQSubject entries in ret; each accessor goes to the $ledeIncementalChange
 * hook when it is present and isNeedPatch approves, and to the field otherwise.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.FAQSubject;

import java.util.List;

public class NPMFAQSubjectsResponse extends NPMServiceResponse {

	static LedeIncementalChange $ledeIncementalChange;
	private List<FAQSubject> ret;

	/**
	 * The cast to List<FAQSubject> is unchecked, so element types coming from the hook are not
	 * verified here; a wrong element type surfaces as ClassCastException only where an element is
	 * used.
	 */
	public List<FAQSubject> getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<FAQSubject>) $ledeIncementalChange.accessDispatch(this, -584228971);
		}
		return ret;
	}

	public void setRet(List<FAQSubject> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, ret);
			return;
		}
		this.ret = ret;
	}

}
