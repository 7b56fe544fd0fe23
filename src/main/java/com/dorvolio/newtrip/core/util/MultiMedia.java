package com.dorvolio.newtrip.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 类描述：系统多媒体功能
 */
public class MultiMedia {

    //直接拨打电话
    public static void systemDirectDialUp(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
