package com.dorvolio.newtrip.core.power;

import android.Manifest;

/**
 * 类描述：应用启动时需要的权限（定位、扫码相机、拨打电话）
 */
public class Management {

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };
}
