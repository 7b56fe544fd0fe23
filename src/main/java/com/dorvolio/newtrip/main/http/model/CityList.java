/*
 * Mutable city record with name, adcode and a location string. It is the argument type of the city
 * callback in OnClickListener.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 城市：名称、代码、位置（"经度,纬度"）
 */
public class CityList {

    String cityName;
    String adcode;
    String location;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
