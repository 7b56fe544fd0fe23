package com.dorvolio.newtrip.core.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;

/**
 * 类描述：提示（可在任意线程调用）；带时长的提示同时震动该毫秒数，带控件的提示显示在控件下方
 */
public class MyToast {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setToast(String message) {
        show(null, message);
    }

    public static void setToast(long duration, String message) {
        MyAnimation.VibratorTitle(MyApplication.getContext(), duration);
        show(null, message);
    }

    public static void setToast(View view, long duration, String message) {
        MyAnimation.VibratorTitle(MyApplication.getContext(), duration);
        show(view, message);
    }

    private static void show(final View view, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT);
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + view.getHeight());
                }
                toast.show();
            }
        });
    }
}
