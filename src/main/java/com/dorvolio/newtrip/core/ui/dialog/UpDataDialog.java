/*
 * Shows a non-cancelable progress dialog while DownloadService fetches an update. UpApk shows the
 * dialog and binds the service, and conn registers a progress listener once the binder arrives.
 * Progress is written to the dialog as a whole percentage. The completion signal dismisses the
 * dialog and unbinds. The activity, dialog and bind flag are shared fields between UpApk and conn,
 * so UpApk must run before any connection callback.
 */
package com.dorvolio.newtrip.core.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.service.DownloadService;
import com.dorvolio.newtrip.core.ui.MyToast;

public class UpDataDialog {

    private MyActivity activity;
    /**
     * True while bound; it keeps the completion branch from running twice, and unbinding with it.
     */
    private boolean isBindService;
    private AlertDialog dialog;

    /**
     * url and version reach the service in a Bundle under "URL" and "VAR", wrapped in
     * "INTENT_KEY". BIND_AUTO_CREATE lets binding start the service.
     */
    public void UpApk(MyActivity activity, String url, String version){
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.up_apk_view, null);
        builder.setCancelable(false);
        builder.setView(view);
        // Back is consumed with a "please wait" toast, so the user cannot leave the dialog during
        // the download.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    MyToast.setToast("更新中，请稍后...");
                    return true;
                } else {
                    return false;
                }
            }
        });
        hint_text = view.findViewById(R.id.hint_text);
        final AlertDialog dialog = builder.show();

        Intent intent = new Intent(activity, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("VAR", version);
        intent.putExtra("INTENT_KEY", bundle);
        isBindService = activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Stored after bindService. The connection callback arrives later on the main thread, so
        // conn sees this dialog.
        this.dialog = dialog;
    }

    private TextView hint_text;
    /**
     * A field initializer, so it captures this object and reads its activity, dialog and hint_text
     * at callback time.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //返回DownloadService对象
            DownloadService downloadService = ((DownloadService.MyBinder) service).getService();
            //注册回调接口来接收下载进度的变化
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // Text changes are posted to the UI thread, since the service may report
                    // progress from another thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fraction is scaled and truncated, so 0.376 gives 37 and shows
                            // "37".
                            String text = (int) ( fraction*100) + "";
                            hint_text.setText(text);
                        }
                    });

                    // Completion is signalled by a fraction of exactly 2.0f. The flag reset makes
                    // later reports skip this branch.
                    if (fraction == 2.0f  && isBindService){
                        dialog.dismiss();
                        activity.unbindService(conn);
                        isBindService = false;
                        MyToast.setToast("下载完成！");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
