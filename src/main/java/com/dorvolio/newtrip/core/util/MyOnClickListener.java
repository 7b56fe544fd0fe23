/*
 * Each of the five OnClickListener overloads gets a no-op body, so an anonymous subclass overrides
 * just the callback it needs. MyPowerSupplyActivity, for instance, overrides only onClick(String)
 * to receive a typed charging limit.
 */
package com.dorvolio.newtrip.core.util;

import android.support.v7.app.AlertDialog;

import com.dorvolio.newtrip.main.http.model.CityList;

/**
 * 空实现，使用时只重写需要的方法
 */
public class MyOnClickListener implements OnClickListener {

    @Override
    public void onClick() {
    }

    @Override
    public void onClick(String content) {
    }

    @Override
    public void onClick(boolean define, AlertDialog dialog) {
    }

    @Override
    public void onClick(String first, String second) {
    }

    @Override
    public void onClick(CityList cityList) {
    }
}
