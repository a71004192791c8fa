/*
 * Carries a list of PriceDiscussComment entries, extending BaseModelJson instead of
 * NPMServiceResponse. Both accessors defer to accessDispatch when the class's static
 * $ledeIncementalChange is set and isNeedPatch agrees, and otherwise use comments directly.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.BaseModelJson;
import com.netease.evvilix.model.PriceDiscussComment;

import java.util.ArrayList;

public class PriceDiscussCommentListResponse extends BaseModelJson {
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Declared as a concrete ArrayList with no initializer, so getComments returns null until
	 * setComments runs.
	 */
	private ArrayList<PriceDiscussComment> comments;

	public ArrayList<PriceDiscussComment> getComments() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1966023605,new Object[0])){
		     return (ArrayList<PriceDiscussComment>)$ledeIncementalChange.accessDispatch(this, -1966023605,new Object[0] );
		}
		return comments;
	}

	public void setComments(ArrayList<PriceDiscussComment> comments) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1801212877,new Object[]{comments})){
		    $ledeIncementalChange.accessDispatch(this, 1801212877,new Object[]{comments} );
		    return;
		}
		this.comments = comments;
	}

	
}
