/*
 * Restarts the app. It starts RestartService with the package name and a delay in milliseconds,
 * then kills the current process.
 */
package com.dorvolio.newtrip.environmental;

import android.content.Context;
import android.content.Intent;

import com.dorvolio.newtrip.core.ActivityCollectorUtil;

public class RestartAPPTool {

    /**
     * 重启整个APP
     *
     * @param context
     * @param Delayed 毫秒为单位
     */
    public static void restartAPP(Context context, long Delayed) {
        /**开启一个新的服务，用来重启本APP*/
        Intent intent = new Intent(context, RestartService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", Delayed);
        // The service is started before the kill, because nothing after killProcess runs.
        context.startService(intent);

        /**杀死整个进程**/
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes every collected activity first, then restarts with a fixed 1000 ms delay.
     */
    public static void restartAPP(Context context) {
        ActivityCollectorUtil.getInstance().finishAllActivityStartUp(null);
        restartAPP(context, 1000L);
    }
}
