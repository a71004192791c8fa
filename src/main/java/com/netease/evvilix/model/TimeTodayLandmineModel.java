/*
 * Stores an item's id, title, publish time, weight, effect, three strings named prev, expect and
 * real, and a calendar type string. Every accessor follows one pattern. It asks the static hook
 * whether to take over, passing this, a fixed int and the arguments. If the hook takes over, a
 * getter returns what accessDispatch gives and a setter returns at once. Otherwise the accessor
 * reads or writes the field. Values are kept as given, with no parsing or range checks, so
 * publishTime and the three value strings stay text and weight and effect may hold any int.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TimeTodayLandmineModel {

	//热修复补丁入口
	static LedeIncementalChange $ledeIncementalChange;
	private String id;
	private String title;
	private String publishTime;
	private int weight;
	private int effect;
	private String prev;
	/**
	 * Null unless setExpect was called; getExpect then returns null, not an empty string.
	 */
	private String expect;
	private String real;
	private String calendarType;
	
	public String getId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
		}

		return this.id;
	}
	public void setId(String id) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
			$ledeIncementalChange.accessDispatch(this, 246942702, id);
			return;
		}

		this.id = id;
	}
	public String getTitle() {
		// Shares its number with getTitle in SystemSwitchStatus; the hook can tell the two apart
		// only through the instance it receives.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
		}

		return this.title;
	}
	public void setTitle(String title) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
			$ledeIncementalChange.accessDispatch(this, -1669199577, title);
			return;
		}

		this.title = title;
	}
	public String getPublishTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1260549261, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1260549261);
		}

		return this.publishTime;
	}
	public void setPublishTime(String publishTime) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -24440373, new Object[]{publishTime})) {
			$ledeIncementalChange.accessDispatch(this, -24440373, publishTime);
			return;
		}

		this.publishTime = publishTime;
	}
	public int getWeight() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1756265752, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1756265752)).intValue();
		}

		return this.weight;
	}
	public void setWeight(int weight) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -381369822, new Object[]{new Integer(weight)})) {
			// When this branch runs the field keeps its prior value: starting from 0 and calling
			// setWeight(3) here, getWeight still returns 0 unless the hook stores the value or
			// also takes over getWeight.
			$ledeIncementalChange.accessDispatch(this, -381369822, new Integer(weight));
			return;
		}

		this.weight = weight;
	}
	public int getEffect() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1416873345, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1416873345)).intValue();
		}

		return this.effect;
	}
	public void setEffect(int effect) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -798305623, new Object[]{new Integer(effect)})) {
			$ledeIncementalChange.accessDispatch(this, -798305623, new Integer(effect));
			return;
		}

		this.effect = effect;
	}
	public String getPrev() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -572942352, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -572942352);
		}

		return this.prev;
	}
	public void setPrev(String prev) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1910023814, new Object[]{prev})) {
			$ledeIncementalChange.accessDispatch(this, 1910023814, prev);
			return;
		}

		this.prev = prev;
	}
	public String getExpect() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1606478070, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1606478070);
		}

		return this.expect;
	}
	public void setExpect(String expect) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 122533804, new Object[]{expect})) {
			$ledeIncementalChange.accessDispatch(this, 122533804, expect);
			return;
		}

		this.expect = expect;
	}
	public String getReal() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1339670171, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1339670171);
		}

		return this.real;
	}
	public void setReal(String real) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -383702095, new Object[]{real})) {
			$ledeIncementalChange.accessDispatch(this, -383702095, real);
			return;
		}

		this.real = real;
	}
	public String getCalendarType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1002774101, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1002774101);
		}

		return this.calendarType;
	}
	public void setCalendarType(String calendarType) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 1405077547, new Object[]{calendarType})) {
			// Without this early return the field would also be written, so both the hook and the
			// plain path would run for one call.
			$ledeIncementalChange.accessDispatch(this, 1405077547, calendarType);
			return;
		}

		this.calendarType = calendarType;
	}
}
