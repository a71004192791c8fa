/*
 * Pairs a city name with its numeric id as a serializable value.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 城市（开户行所在地）
 */
public class NPMCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String city;
    /**
     * A plain int that defaults to 0 when the source gives no id.
     */
    private int cityId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
