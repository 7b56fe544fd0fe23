/*
 * Five overloads let one listener type carry a dialog's result: nothing, a text, a flag with its
 * dialog, two strings, or a city.
 */
package com.dorvolio.newtrip.core.util;

import android.support.v7.app.AlertDialog;

import com.dorvolio.newtrip.main.http.model.CityList;

/**
 * 对话框的点击回调
 */
public interface OnClickListener {

    void onClick();

    void onClick(String content);

    void onClick(boolean define, AlertDialog dialog);

    void onClick(String first, String second);

    void onClick(CityList cityList);
}
