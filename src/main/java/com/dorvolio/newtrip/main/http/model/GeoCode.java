/*
 * Wraps the city list of a reply. The list stays null when the field is absent.
 */
package com.dorvolio.newtrip.main.http.model;

import java.util.ArrayList;

/**
 * 城市列表
 */
public class GeoCode {

    ArrayList<CityList> cityList;

    public ArrayList<CityList> getCityList() {
        return cityList;
    }
}
