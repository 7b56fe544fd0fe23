package com.dorvolio.newtrip.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 类描述：版本信息
 */
public class VersionUtil {

    /**
     * Reads this app's own versionName from the package manager.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package lookup failing yields an empty string instead of an exception.
            return "";
        }
    }
}
