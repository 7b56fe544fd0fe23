package com.dorvolio.newtrip.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorvolio.newtrip.MyApplication;

/**
 * 类描述：调起已安装的地图应用导航
 */
public class AMapUtil {

    //是否安装了该应用
    public static boolean isInstallByRead(String packageName) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //百度地图
    public static void invokeNavi(Activity activity, String coordType, String src, String location) {
        start(activity, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + location
                + "&coord_type=" + coordType + "&mode=driving&src=" + Uri.encode(src));
    }

    //腾讯地图
    public static void invokeNavi(Activity activity, String type, String from, String fromcoord, String policy,
                                  String to, String tocoord, String coordType, String referer) {
        start(activity, "com.tencent.map", "qqmap://map/routeplan?type=" + type
                + (from == null ? "" : "&from=" + Uri.encode(from))
                + (fromcoord == null ? "" : "&fromcoord=" + fromcoord)
                + (policy == null ? "" : "&policy=" + policy)
                + "&to=" + Uri.encode(to) + "&tocoord=" + tocoord
                + (coordType == null ? "" : "&coord_type=" + coordType)
                + "&referer=" + Uri.encode(referer));
    }

    //高德地图
    public static void goToNaviActivity(Activity activity, String sourceApplication, String poiname, String lat,
                                        String lon, String dev, String style) {
        start(activity, "com.autonavi.minimap", "androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication)
                + (poiname == null ? "" : "&poiname=" + Uri.encode(poiname))
                + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
    }

    private static void start(Activity activity, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
