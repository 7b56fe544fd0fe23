package com.dorvolio.newtrip.core.http;

import com.google.gson.Gson;

/**
 * 全局Gson
 */
public class GsonBinder {
    public static Gson gson = new Gson();
}
