/*
 * Holds the popup for a common activity as a HomePageActivity, plus the activity's English name as
 * a string. Both pairs of accessors test the static hook first and fall back to their fields. The
 * popupImg accessors use the same ids as those in NPMGetNewUserActivityResponse.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.HomePageActivity;

public class NPMGetCommonActivityResponse extends NPMServiceResponse{

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Returned as the stored reference, and null until setPopupImg is called.
	 */
	private HomePageActivity popupImg;//活动说明
	/**
	 * Plain string with no format check; empty and null values are kept as given.
	 */
	private String activityEnName;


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

	public String getActivityEnName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 264931552, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 264931552);
		}
		return activityEnName;
	}

	public void setActivityEnName(String activityEnName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95243114, new Object[]{activityEnName})) {
			$ledeIncementalChange.accessDispatch(this, -95243114, activityEnName);
			return;
		}
		this.activityEnName = activityEnName;
	}

}
