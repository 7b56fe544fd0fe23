/*
 * Routes every read, write and removal through one private SharedPreferences file. Writes use
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.dorvolio.newtrip.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：本地存储（一个SharedPreferences文件）
 */
public class SpUtils {

    /**
     * Changing this name moves all callers to a different, empty file.
     */
    private static final String NAME = "newtrip";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    //清除全部
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    //清除指定
    public static void clearAppoint(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
