/*
 * Carries a list of TopicProfitRank entries in an NPMServiceResponse. Each accessor first checks
 * the class-wide $ledeIncementalChange and defers to accessDispatch when isNeedPatch agrees;
 * otherwise it reads or assigns ret.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.TopicProfitRank;

import java.util.ArrayList;
import java.util.List;

public class ProfitRankDetailResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Starts as an empty ArrayList, so callers can iterate getRet without a null check until a
	 * setter stores null.
	 */
	private List<TopicProfitRank> ret = new ArrayList<TopicProfitRank>();
	
	public List<TopicProfitRank> getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-584228971,new Object[0])){
		     return (List<TopicProfitRank>)$ledeIncementalChange.accessDispatch(this, -584228971,new Object[0] );
		}
		return ret;
	}

	public void setRet(List<TopicProfitRank> ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1184330025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1184330025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

}
