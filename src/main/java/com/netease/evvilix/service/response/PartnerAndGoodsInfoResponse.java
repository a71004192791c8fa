/*
 * Holds a partner list and a goods map in one reply on top of NPMServiceResponse. The nested
 * GoodsMapResponse keeps six separate Goods lists. Each outer and nested accessor first checks its
 * own class's static $ledeIncementalChange and hands the call to accessDispatch when isNeedPatch
 * agrees. Lists start out empty rather than null, and getters return the stored list object
 * itself, so a caller that adds to it changes this response.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;

import java.util.ArrayList;
import java.util.List;

public class PartnerAndGoodsInfoResponse extends NPMServiceResponse{
	/**
	 * Governs only the outer class's methods; the nested class declares its own field of the same
	 * name.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Starts as an empty ArrayList, so getPartnerList returns an empty list before any setter
	 * call; setPartnerList(null) makes it null.
	 */
	private List<NPMPartner>  partnerList = new ArrayList<NPMPartner>(); 
	/**
	 * Unlike the lists, this has no initializer and stays null until setPgoodsMap runs.
	 */
	private GoodsMapResponse pgoodsMap;
	
	public List<NPMPartner> getPartnerList() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-2076137328,new Object[0])){
		     // The cast checks only that the result is a List; element types are not verified at
		     // runtime.
		     return (List<NPMPartner>)$ledeIncementalChange.accessDispatch(this, -2076137328,new Object[0] );
		}
		return partnerList;
	}
	public void setPartnerList(List<NPMPartner> partnerList) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1140084420,new Object[]{partnerList})){
		    $ledeIncementalChange.accessDispatch(this, -1140084420,new Object[]{partnerList} );
		    return;
		}
		// Stores the caller's list reference as given, so later changes the caller makes to that
		// list show through getPartnerList.
		this.partnerList = partnerList;
	}
	public GoodsMapResponse getPgoodsMap() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1077233439,new Object[0])){
		     return (GoodsMapResponse)$ledeIncementalChange.accessDispatch(this, -1077233439,new Object[0] );
		}
		return pgoodsMap;
	}
	/**
	 * The parameter is named pgoods but assigns pgoodsMap; a dispatched call returns before that
	 * assignment.
	 */
	public void setPgoodsMap(GoodsMapResponse pgoods) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1115879341,new Object[]{pgoods})){
		    $ledeIncementalChange.accessDispatch(this, 1115879341,new Object[]{pgoods} );
		    return;
		}
		this.pgoodsMap = pgoods;
	}

	/**
	 * Static nested class, so it can be created without an outer instance; its methods consult
	 * only its own $ledeIncementalChange, not the outer one.
	 */
	public static class GoodsMapResponse{
		/**
		 * Shadows the outer class's field of the same name, so setting the outer one has no effect
		 * on calls made here.
		 */
		static LedeIncementalChange $ledeIncementalChange;
		/**
		 * All six lists start empty, so each getter returns an empty list, not null, until its
		 * setter replaces it.
		 */
		private List<Goods> njs = new ArrayList<Goods>() ;
		private List<Goods> sge = new ArrayList<Goods>() ;
		private List<Goods> pmec = new ArrayList<Goods>() ;
		private List<Goods> hht = new ArrayList<Goods>() ;
		private List<Goods> sh = new ArrayList<Goods>() ;
		private List<Goods> sz = new ArrayList<Goods>() ;
		
		public List<Goods> getNjs() {
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,443640383,new Object[0])){
			     // As in the outer class, the List cast is unchecked and does not inspect element
			     // types.
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, 443640383,new Object[0] );
			}
			return njs;
		}
		public void setNjs(List<Goods> njs) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,614848877,new Object[]{njs})){
			    $ledeIncementalChange.accessDispatch(this, 614848877,new Object[]{njs} );
			    return;
			}
			// Keeps the given reference without copying it; passing null makes getNjs return null
			// afterwards.
			this.njs = njs;
		}
		public List<Goods> getSge() {
			
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-362187355,new Object[0])){
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, -362187355,new Object[0] );
			}
			return sge;
		}
		public void setSge(List<Goods> sge) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1403992775,new Object[]{sge})){
			    $ledeIncementalChange.accessDispatch(this, 1403992775,new Object[]{sge} );
			    return;
			}
			this.sge = sge;
		}
		public List<Goods> getPmec() {
			
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1229554833,new Object[0])){
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, -1229554833,new Object[0] );
			}
			return pmec;
		}
		public void setPmec(List<Goods> pmec) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1432366635,new Object[]{pmec})){
			    $ledeIncementalChange.accessDispatch(this, -1432366635,new Object[]{pmec} );
			    return;
			}
			this.pmec = pmec;
		}
		public List<Goods> getHht() {
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1044449822,new Object[0])){
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, -1044449822,new Object[0] );
			}
			return hht;
		}
		public void setHht(List<Goods> hht) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1728692778,new Object[]{hht})){
			    $ledeIncementalChange.accessDispatch(this, 1728692778,new Object[]{hht} );
			    return;
			}
			this.hht = hht;
		}
		public List<Goods> getSh() {
			
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1816461493,new Object[0])){
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, 1816461493,new Object[0] );
			}
			return sh;
		}
		public void setSh(List<Goods> sh) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,693684303,new Object[]{sh})){
			    $ledeIncementalChange.accessDispatch(this, 693684303,new Object[]{sh} );
			    return;
			}
			this.sh = sh;
		}
		public List<Goods> getSz() {
			
			 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1247407261,new Object[0])){
			     return (List<Goods>)$ledeIncementalChange.accessDispatch(this, -1247407261,new Object[0] );
			}
			return sz;
		}
		/**
		 * Last setter; like the others it skips the assignment when the call is dispatched.
		 */
		public void setSz(List<Goods> sz) {
			if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,203033441,new Object[]{sz})){
			    $ledeIncementalChange.accessDispatch(this, 203033441,new Object[]{sz} );
			    return;
			}
			this.sz = sz;
		}
	}
}
