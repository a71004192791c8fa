/*
 * Holds one home-page feed item (id, title, digest, author, link, numeric type code, times, reply
 * count, image list and related ids) as a plain bean, and orders items by orderWeight from highest
 * to lowest so a list can be sorted with Comparable. Every accessor, both compareTo methods and
 * the nested SizeAndUrl class first consult a static LedeIncementalChange hook. When that hook is
 * non-null and its isNeedPatch call answers true for the instance, method id and arguments,
 * accessDispatch supplies the result instead of the field. When the hook is null, each method
 * reads or writes its field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

/**
 * 新闻类 集合
 */
public class HomePageNews implements Comparable{

	/**
	 * Shared by every HomePageNews instance and left null unless assigned elsewhere; while null,
	 * every guard below short-circuits and the plain field access runs.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * Int codes 0 through 6 for the type field; setType stores whatever int it gets without
	 * checking it against these values.
	 */
	public static final int NEWS = 0;
	public static final int STRATEGY = 1;
	public static final int LIVE = 2;
	public static final int ACTIVITY = 3;
	public static final int REPORT = 4;
	public static final int ANNOUNCEMENT = 5;
	public static final int LIVE_MSG = 6;

	/**
	 * 情报MID	情报mid
	 */
	private String id;
	/**
	 * 情报名称
	 */
	private String title;
	/**
	 * 情报摘要
	 */
	private String digest;

	/**
	 * 情报作者
	 */
	private String analystName;
	/**
	 * 详情地址
	 */
	private String url;
	/**
	 * 情报类型
	 */
	private int type;
	/**
	 * 源创建时间
	 */
	private String sourceCreateTime;
	/**
	 * 情报评论数
	 */
	private int replies;
	/**
	 *作者头像
	 */
	private String analystImage;
	/**
	 *排序权重
	 */
	private int orderWeight;
	/**
	 *图片
	 */
	private List<SizeAndUrl> imageList;
	/**
	 *源信息的ID
	 */
	private String sourceId;
	/**
	 * 文章id
	 */
	private String postId;
	/**
	 * 直播间名称
	 */
	private String roomName;
	/**
	 * 最新更新时间
	 */
	private String updateTime;

	/**
	 * Raw-type entry point required by implementing the non-generic Comparable, so sorting code
	 * that only knows Object ends up in the typed overload below.
	 */
	@Override
	public int compareTo(Object another) {
		// Each method passes its own fixed int id plus its arguments, packed into an Object array,
		// so the hook can decide per method and per call whether to take over.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1783001814, new Object[]{another})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1783001814, another)).intValue();
		}

		// The cast throws ClassCastException for anything that is not a HomePageNews, and a null
		// argument reaches the typed compareTo, where reading another.orderWeight throws
		// NullPointerException.
		return compareTo((HomePageNews) another);
	}

	public String getId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
		}

		return id;
	}

	public void setId(String id) {
		// When the hook takes the call, the early return skips the assignment, so the field keeps
		// its old value unless accessDispatch sets it.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
			$ledeIncementalChange.accessDispatch(this, 246942702, id);
			return;
		}

		this.id = id;
	}

	public String getTitle() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
		}

		return title;
	}

	public void setTitle(String title) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
			$ledeIncementalChange.accessDispatch(this, -1669199577, title);
			return;
		}

		this.title = title;
	}

	public String getDigest() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1217988223, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1217988223);
		}

		return digest;
	}

	public void setDigest(String digest) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1781642967, new Object[]{digest})) {
			$ledeIncementalChange.accessDispatch(this, 1781642967, digest);
			return;
		}

		this.digest = digest;
	}

	public String getAnalystName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1360117346, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1360117346);
		}

		return analystName;
	}

	public void setAnalystName(String analystName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -388154180, new Object[]{analystName})) {
			$ledeIncementalChange.accessDispatch(this, -388154180, analystName);
			return;
		}

		this.analystName = analystName;
	}

	public String getUrl() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
		}

		return url;
	}

	public void setUrl(String url) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
			$ledeIncementalChange.accessDispatch(this, -505501570, url);
			return;
		}

		this.url = url;
	}

	public int getType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
			// The dispatched result is read through Number.intValue, so the hook may return any
			// Number subtype, and it is narrowed to int here.
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
		}

		return type;
	}

	public void setType(int type) {
		// The int is boxed because the hook's argument array and accessDispatch work on Objects;
		// every int setter in this file repeats this step.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
			$ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
			return;
		}

		this.type = type;
	}

	public String getSourceCreateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66622625, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -66622625);
		}

		return sourceCreateTime;
	}

	public void setSourceCreateTime(String sourceCreateTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1054306569, new Object[]{sourceCreateTime})) {
			$ledeIncementalChange.accessDispatch(this, -1054306569, sourceCreateTime);
			return;
		}

		this.sourceCreateTime = sourceCreateTime;
	}

	public int getReplies() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1631004596, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1631004596)).intValue();
		}

		return replies;
	}

	public void setReplies(int replies) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1889247446, new Object[]{new Integer(replies)})) {
			$ledeIncementalChange.accessDispatch(this, 1889247446, new Integer(replies));
			return;
		}

		this.replies = replies;
	}

	public String getAnalystImage() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1450093034, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1450093034);
		}

		return analystImage;
	}

	public void setAnalystImage(String analystImage) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 134547404, new Object[]{analystImage})) {
			$ledeIncementalChange.accessDispatch(this, 134547404, analystImage);
			return;
		}

		this.analystImage = analystImage;
	}

	public int getOrderWeight() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 289912490, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 289912490)).intValue();
		}

		return orderWeight;
	}

	public void setOrderWeight(int orderWeight) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1146345416, new Object[]{new Integer(orderWeight)})) {
			$ledeIncementalChange.accessDispatch(this, -1146345416, new Integer(orderWeight));
			return;
		}

		this.orderWeight = orderWeight;
	}

	public List<SizeAndUrl> getImageList() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 943860765, new Object[0])) {
			// The dispatched Object is cast to the list type without checking its element type, so
			// a wrong element type would only fail later when an element is read as SizeAndUrl.
			return (List<SizeAndUrl>) $ledeIncementalChange.accessDispatch(this, 943860765);
		}

		// Returns the stored list itself, so a caller that changes it changes this item's images;
		// the value is null until setImageList is called.
		return imageList;
	}

	public void setImageList(List<SizeAndUrl> imageList) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 218131535, new Object[]{imageList})) {
			$ledeIncementalChange.accessDispatch(this, 218131535, imageList);
			return;
		}

		// Keeps the caller's list reference as given, including null; no copy is made here.
		this.imageList = imageList;
	}

	public String getSourceId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 617831021, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 617831021);
		}

		return sourceId;
	}

	public void setSourceId(String sourceId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 7687593, new Object[]{sourceId})) {
			$ledeIncementalChange.accessDispatch(this, 7687593, sourceId);
			return;
		}

		this.sourceId = sourceId;
	}

	public String getPostId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1700392648, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1700392648);
		}

		return postId;
	}

	public void setPostId(String postId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -443689042, new Object[]{postId})) {
			$ledeIncementalChange.accessDispatch(this, -443689042, postId);
			return;
		}

		this.postId = postId;
	}

	public String getRoomName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -941544195, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -941544195);
		}

		return roomName;
	}

	public void setRoomName(String roomName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1088303847, new Object[]{roomName})) {
			$ledeIncementalChange.accessDispatch(this, -1088303847, roomName);
			return;
		}

		this.roomName = roomName;
	}

	/**
	 * Unlike the other pairs, the setter is declared before its getter; their behaviour matches
	 * every other accessor.
	 */
	public void setUpdateTime(String updateTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
			$ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
			return;
		}

		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1680013133);
		}

		return updateTime;
	}

	/**
	 * Returns a positive result when another has the larger weight, which sorts higher weights
	 * first: with this.orderWeight 3 and another.orderWeight 10 the result is 10 - 3 = 7, so this
	 * item goes after another, and equal weights give 0.
	 */
	public int compareTo(HomePageNews another) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1595179942, new Object[]{another})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1595179942, another)).intValue();
		}

		// 按排序权重降序
		return (another.orderWeight - this.orderWeight);
	}


	/**
	 * Width, height and link of one image in imageList, following the same hook-guarded getter and
	 * setter pattern as the outer class.
	 */
	public static class SizeAndUrl {
		/**
		 * This nested class has its own static hook, separate from the outer one, so setting one
		 * does not affect the other.
		 */
		static LedeIncementalChange $ledeIncementalChange;
		/**
		 * Plain int fields default to 0 until their setters run.
		 */
		private int originWidth;
		private int originHeight;
		private String originUrl;

		public int getOriginWidth() {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -651604860, new Object[0])) {
				return ((Number) $ledeIncementalChange.accessDispatch(this, -651604860)).intValue();
			}

			return originWidth;
		}

		public void setOriginWidth(int originWidth) {
			// Boxed for the same Object-array argument passing as the outer int setters.
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -268612194, new Object[]{new Integer(originWidth)})) {
				$ledeIncementalChange.accessDispatch(this, -268612194, new Integer(originWidth));
				return;
			}

			this.originWidth = originWidth;
		}

		public int getOriginHeight() {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 103998813, new Object[0])) {
				return ((Number) $ledeIncementalChange.accessDispatch(this, 103998813)).intValue();
			}

			return originHeight;
		}

		public void setOriginHeight(int originHeight) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1681897651, new Object[]{new Integer(originHeight)})) {
				$ledeIncementalChange.accessDispatch(this, -1681897651, new Integer(originHeight));
				return;
			}

			this.originHeight = originHeight;
		}

		public String getOriginUrl() {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 62641958, new Object[0])) {
				return (String) $ledeIncementalChange.accessDispatch(this, 62641958);
			}

			return originUrl;
		}

		/**
		 * Stores the link string as given, null included.
		 */
		public void setOriginUrl(String originUrl) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -167982728, new Object[]{originUrl})) {
				$ledeIncementalChange.accessDispatch(this, -167982728, originUrl);
				return;
			}

			this.originUrl = originUrl;
		}

	}

}
