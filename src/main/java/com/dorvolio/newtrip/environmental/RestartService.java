/*
 * Relaunches an app after a delay. onStartCommand reads the package name and the delay in
 * milliseconds (1000 if absent) from the intent. It then posts a main-looper task that starts that
 * package's launch activity in a new task and stops the service.
 */
package com.dorvolio.newtrip.environmental;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 类描述：在独立进程中等待Delayed毫秒后重新启动PackageName的应用
 */
public class RestartService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String packageName = intent.getStringExtra("PackageName");
        long delayed = intent.getLongExtra("Delayed", 1000L);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                // A service has no task of its own, so the activity must start in a new one.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
                stopSelf();
            }
        }, delayed);
        // After a kill, the system does not recreate the service, so the posted relaunch is lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
