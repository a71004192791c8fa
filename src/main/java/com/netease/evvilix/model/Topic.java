/*
 * Models one home-page topic section whose data list holds elements of a class chosen from the
 * topic id. setData turns the given list into JSON in dataStr, then rebuilds data from that text
 * with the class from getClazz and drops null elements, so data and dataStr describe the same
 * content. Equality checks the string fields and moreFlag in turn, then compares only the first
 * data element for price info and the JSON text for every other id. Each method first asks the
 * static hook whether it replaces that method, and if so returns the hook's result.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Topic section whose data list is typed by its id; dataStr holds the JSON text that data was
 * rebuilt from.
 */
public class Topic {
	//热修复补丁入口
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * getClazz and equals both read this field, so it decides both the element class and how data
	 * is compared.
	 */
	private String id;
	private String topicName;
	/**
	 * In the code shown, type is only returned by its getter and compared in equals.
	 */
	private String type;
	private String moreLink;
	/**
	 * Wildcard list whose element class depends on id. setData assigns the rebuilt list here, not
	 * the list it was given.
	 */
	private List<?> data;
	/**
	 * Jackson leaves this out of JSON; only setData or setDataStr fill it.
	 */
	@JsonIgnore
	private String dataStr;
	/**
	 * Boxed Boolean, so it is null until set.
	 */
	private Boolean moreFlag;
	
	/**
	 * Known id values; getClazz returns the class of the first constant that equals id, so each
	 * value must stay distinct.
	 */
	public static final String TOPIC_REPLAY = "replay";
	public static final String TOPIC_NAVIGATION = "navigation";
	public static final String TOPIC_SCHOOL = "school";
	public static final String TOPIC_PRICE_INFO = "priceInfo";
	public static final String TOPIC_IMPORTMSG = "importantMsg";
	public static final String TOPIC_UGC = "ugc";
	public static final String TOPIC_COMMON = "commonModel";
	public static final String TOPIC_PROFIT_RANK = "profitRank";
	public static final String TOPIC_ATTENTION_RANK = "attentionRank";
	public static final String TOPIC_NOTICE = "placard";
	public static final String TOPIC_LIVE = "directroom";
	public static final String TOPIC_NEWER_ACTIVITY = "newerActivity";
	public static final String TOPIC_MARKET = "marketing";
	public static final String TOPIC_ANALYST_UGC = "analyst_ugc";

	public String getId() {
		// When the hook is set and reports a patch for this method's id, its result replaces the
		// field read; the same guard opens every method below.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
		}

		return this.id;
	}

	public void setId(String id) {
		// A patched setter returns right after dispatch, so the field changes only if the patch
		// itself sets it.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
			$ledeIncementalChange.accessDispatch(this, 246942702, id);
			return;
		}

		this.id = id;
	}

	public String getTopicName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1311383595, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1311383595);
		}

		return this.topicName;
	}

	public void setTopicName(String topicName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 186898089, new Object[]{topicName})) {
			$ledeIncementalChange.accessDispatch(this, 186898089, topicName);
			return;
		}

		this.topicName = topicName;
	}

	public String getType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 333833545, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 333833545);
		}

		return this.type;
	}

	public void setType(String type) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -44694451, new Object[]{type})) {
			$ledeIncementalChange.accessDispatch(this, -44694451, type);
			return;
		}

		this.type = type;
	}

	public String getMoreLink() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -545643084, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -545643084);
		}

		return this.moreLink;
	}

	public void setMoreLink(String moreLink) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -1700271294, new Object[]{moreLink})) {
			$ledeIncementalChange.accessDispatch(this, -1700271294, moreLink);
			return;
		}

		this.moreLink = moreLink;
	}

	public List<?> getData() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -607042880, new Object[0])) {
			return (List) $ledeIncementalChange.accessDispatch(this, -607042880);
		}

		return this.data;
	}

	/**
	 * When patched, neither dataStr nor data is written here. Example: with id "replay", the list
	 * is written as JSON, then read back with TopicReplay as the element class.
	 */
	public void setData(List<?> list) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685634724, new Object[]{list})) {
			$ledeIncementalChange.accessDispatch(this, 685634724, list);
			return;
		}

		// 先序列化保存原始数据，再按主题类型反序列化为具体模型
		this.setDataStr(JsonSerializer.getInstance().serialize(list));
		// getClazz reads id, so id must be set before setData, or elements come back as Object; if
		// dataStr ends up empty, data becomes null.
		this.data = (List<?>) this.getDataImpl(this.getClazz());
	}

	public String getDataStr() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -204274264, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -204274264);
		}

		return this.dataStr;
	}

	/**
	 * Sets only the text and leaves data unchanged, so after this call getDataImpl reflects the
	 * new text while getData still returns the old list.
	 */
	public void setDataStr(String dataStr) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1919862730, new Object[]{dataStr})) {
			$ledeIncementalChange.accessDispatch(this, -1919862730, dataStr);
			return;
		}

		this.dataStr = dataStr;
	}

	/**
	 * Matches on id, not on type. A null or unknown id gives Object.class, and ugc and analyst_ugc
	 * both map to TopicPosts.
	 */
	public Class getClazz() {
		// Every branch calls getId rather than reading the field, so a patched getId also changes
		// the class chosen.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 299225814, new Object[0])) {
			return (Class) $ledeIncementalChange.accessDispatch(this, 299225814);
		}

		// Example: id "placard" fails the first eleven tests and returns TopicNotice.class.
		return TOPIC_PRICE_INFO.equals(getId()) ? TopicPriceInfo.class
				: (TOPIC_REPLAY.equals(getId()) ? TopicReplay.class
						: (TOPIC_IMPORTMSG.equals(getId()) ? TopicImportantMsg.class
								: (TOPIC_ATTENTION_RANK.equals(getId()) ? TopicAttentionRank.class
										: (TOPIC_PROFIT_RANK.equals(getId())?TopicProfitRank.class
												: (TOPIC_SCHOOL.equals(getId())?TopicSchool.class
														:(TOPIC_NAVIGATION.equals(getId())?TopicNavigation.class
																:(TOPIC_UGC.equals(getId()) ? TopicPosts.class
																		:(TOPIC_COMMON.equals(getId())? TopicModelArticles.class
																				: (TOPIC_NEWER_ACTIVITY.equals(getId())?TopicModelNewerActivity.class
																						:(TOPIC_LIVE.equals(getId())? TopicLive.class
																								:(TOPIC_NOTICE.equals(getId())?TopicNotice.class
																										:(TOPIC_MARKET
										.equals(getId()) ? TopicMarket.class
										:(TOPIC_ANALYST_UGC.equals(getId()) ? TopicPosts.class :
												Object.class)))))))))))));
	}

	/**
	 * Reads the text through getDataStr, so each call deserializes again rather than returning the
	 * data field.
	 */
	public <T> ArrayList<T> getDataImpl(Class<T> c) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1251761168, new Object[]{c})) {
			return (ArrayList) $ledeIncementalChange.accessDispatch(this, 1251761168, c);
		}

		// Returns null when dataStr is empty or the deserializer returns null, never an empty list
		// for those cases, so callers must check for null.
		ArrayList list = null;
		if (!Tools.isEmpty(this.getDataStr())) {
			// The element class c goes to the deserializer, so the entries of the returned
			// ArrayList are built as that class.
			list = (ArrayList) JsonSerializer.getInstance().deserialize(this.getDataStr(), ArrayList.class, c);
			// Example: the text [{...},null,{...}] gives three entries; the loop removes the null
			// in the middle and leaves two.
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();

				// 去掉反序列化得到的空元素
				while (iterator.hasNext()) {
					// Removal goes through the iterator, which avoids the
					// ConcurrentModificationException that list.remove inside this loop would
					// raise.
					if (iterator.next() == null) {
						iterator.remove();
					}
				}
			}
		}

		return list;
	}

	public Boolean getMoreFlag() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1459793701, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1459793701);
		}

		return this.moreFlag;
	}

	public void setMoreFlag(Boolean moreFlag) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -88036061, new Object[]{moreFlag})) {
			$ledeIncementalChange.accessDispatch(this, -88036061, moreFlag);
			return;
		}

		this.moreFlag = moreFlag;
	}

	/**
	 * This overloads Object.equals, so it runs only when the argument's static type is Topic, and
	 * hashCode is untouched. A null argument throws NullPointerException.
	 */
	public boolean equals(Topic topic) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2061259772, new Object[]{topic})) {
			// A patched equals must return a non-null Boolean, since the result is unboxed.
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 2061259772, topic);
		}

		// Fields are checked in a fixed order and the first mismatch returns false, so the later
		// fields and the data check are skipped.
		if (!this.compareStr(this.id, topic.getId())) {
			return false;
		} else if (!this.compareStr(this.topicName, topic.getTopicName())) {
			return false;
		} else if (!this.compareStr(this.type, topic.getType())) {
			return false;
		} else if (this.moreFlag != topic.getMoreFlag()) {
			return false;
		} else if (!this.compareStr(this.moreLink, topic.getMoreLink())) {
			return false;
		} else {
			// 行情主题只比较首条数据，其余主题比较序列化后的数据
			if (TOPIC_PRICE_INFO.equals(this.id)) {
				// A null or empty list counts as a null first element, so two such topics compare
				// equal.
				Object first = this.getData() != null && !this.getData().isEmpty() ? this.getData().get(0) : null;
				Object otherFirst = topic.getData() != null && !topic.getData().isEmpty() ? topic.getData().get(0) : null;
				// Example: two price-info topics with TopicPriceInfo first elements are equal when
				// compareData says so, whatever their later elements hold.
				if (!this.compareTopicPriceInfo(first, otherFirst)) {
					return false;
				}
			} else if (!this.compareStr(this.dataStr, topic.getDataStr())) {
				return false;
			}

			// Reached only when every field check and the data check agree.
			return true;
		}
	}

	/**
	 * Two nulls are equal; exactly one null is unequal.
	 */
	private boolean compareStr(String s, String s1) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 689105195, new Object[]{s, s1})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 689105195, s, s1);
		}

		// Example: (null, null) gives true, (null, "a") gives false, and ("a", "a") gives true
		// through String.equals.
		return s == null && s1 == null ? true : (s != null && s1 != null ? s.equals(s1) : false);
	}

	private boolean compareTopicPriceInfo(Object o, Object o1) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -358676944, new Object[]{o, o1})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -358676944, o, o1);
		}

		// Two missing first elements count as equal before any type check or compareData call.
		if (o == null && o1 == null) {
			return true;
		} else {
			try {
				// Elements that are not TopicPriceInfo, or that make compareData throw, count as
				// different.
				return o != null && o1 != null
						? (o instanceof TopicPriceInfo && o1 instanceof TopicPriceInfo
								? ((TopicPriceInfo) o).compareData((TopicPriceInfo) o1)
								: false)
						: false;
			} catch (Exception e) {
				// Any exception from compareData is caught here and reported as a mismatch instead
				// of leaving equals.
				return false;
			}
		}
	}
}
