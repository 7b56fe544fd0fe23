package com.dorvolio.newtrip.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类描述：下载安装包并交给系统安装；进度0~1，完成时为2.0f（在主线程回调）
 */
public class DownloadService extends Service {

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private String url;
    private String version;

    @Override
    public IBinder onBind(Intent intent) {
        Bundle bundle = intent.getBundleExtra("INTENT_KEY");
        url = bundle.getString("URL");
        version = bundle.getString("VAR");
        return new MyBinder();
    }

    //设置监听后开始下载
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newtrip-" + version + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        progress(done / (float) total);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        progress(2.0f);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    private void progress(final float fraction) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onProgressListener.onProgress(fraction);
            }
        });
    }
}
