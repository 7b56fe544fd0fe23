package com.dorvolio.newtrip.core.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 类描述：动画与震动
 */
public class MyAnimation {

    //震动（毫秒）
    public static void VibratorTitle(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    //从底部滑入，结束时可见
    public static void BottomIn(Activity activity, View view, long duration) {
        slide(view, 1f, 0f, duration, View.VISIBLE);
    }

    //向底部滑出，结束时不可见
    public static void BottomOut(Activity activity, View view, long duration) {
        slide(view, 0f, 1f, duration, View.INVISIBLE);
    }

    private static void slide(View view, float fromY, float toY, long duration, int visibility) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
