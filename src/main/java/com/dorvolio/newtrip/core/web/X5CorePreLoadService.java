/*
 * Starts the X5 web core setup through QbSdk on the IntentService worker thread, off the main
 * thread. Both completion callbacks are empty, so the outcome of the setup is not used.
 */
package com.dorvolio.newtrip.core.web;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 类描述：预加载X5内核
 */
public class X5CorePreLoadService extends IntentService {

    public X5CorePreLoadService() {
        // The string names the worker thread.
        super("X5CorePreLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
            }
        });
    }
}
