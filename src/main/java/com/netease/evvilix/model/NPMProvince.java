/*
 * Pairs a province name with a list of NPMCity entries. Each field sits behind a getter and setter
 * that defer to the shared static dispatcher when it is present and accepts the call, and
 * otherwise use the field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class NPMProvince {
    /**
     * 热修复补丁分发入口，为空时直接访问字段
     */
    static LedeIncementalChange $ledeIncementalChange;

	/**
	 * 省行政名称
	 */
    private String province;

    /**
     * 市列表
     */
    private List<NPMCity> cityList;

    /**
     * <I>getProvince</I>
     *
     * @return String
     */
    public String getProvince() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 798280211, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 798280211);
        } else {
            return province;
        }
    }

    /**
     * <I>setProvince</I>
     *
     * @param province
     */
    public void setProvince(String province) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1306645187, new Object[]{province})) {
            $ledeIncementalChange.accessDispatch(this, 1306645187, province);
        } else {
            this.province = province;
        }
    }

    /**
     * <I>getCityList</I>
     *
     * @return List<NPMCity>
     */
    public List<NPMCity> getCityList() {
        // The cast to List<NPMCity> is unchecked because of erasure. A dispatcher result holding
        // other element types therefore fails only later, when an element is read as NPMCity.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -445532575, new Object[0])) {
            return (List<NPMCity>) $ledeIncementalChange.accessDispatch(this, -445532575);
        } else {
            // Returns the held list itself, not a copy, so adding or removing cities through it
            // changes this province.
            return cityList;
        }
    }

    /**
     * <I>setCityList</I>
     *
     * @param cityList
     */
    public void setCityList(List<NPMCity> cityList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1637314781, new Object[]{cityList})) {
            $ledeIncementalChange.accessDispatch(this, -1637314781, cityList);
        } else {
            // Stores the caller's list reference; null is kept as null.
            this.cityList = cityList;
        }
    }
}
