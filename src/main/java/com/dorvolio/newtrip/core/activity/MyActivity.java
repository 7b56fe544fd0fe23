/*
 * Abstract base for screens that registers each instance with ActivityCollectorUtil in onCreate
 * and unregisters it in onDestroy. On the first onResume of an instance it records itself as the
 * static current activity, then calls finId and then action, exactly once. Every resume also
 * measures statusBarHeight from the window's visible frame. The remaining methods style the system
 * bars, start activities with extras, result codes or named transitions, return results, read
 * incoming extras, and animate RecyclerView items. getResources is overridden to reset the
 * configuration to defaults on every call.
 */
package com.dorvolio.newtrip.core.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.ActivityCollectorUtil;

/**
 * 类描述：公用的Activity类
 */
public abstract class MyActivity extends AppCompatActivity {

    /**
     * Holds the instance whose first onResume ran most recently; nothing here clears it.
     */
    private static MyActivity activity;
    /**
     * Guard that limits finId and action to one call per instance, however many times it resumes.
     */
    public boolean firstResume = true;
    /**
     * Set to true by runLayoutAnimation; nothing in this class reads it.
     */
    public boolean overall = false;

    public static MyActivity getContext() {
        return activity;
    }
    //StatusBar透明
    protected void transparencyBar() {
        // API 21 and up lays the content out behind a transparent, drawn status bar. API 19 and 20
        // fall back to the translucent flag, and older versions do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //隐藏状态栏
    protected void HideBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //隐藏底部小导航栏
    protected void setNavigationBar(int code) {
        View decorView = getWindow().getDecorView();
        // Only View.GONE has an effect. setSystemUiVisibility replaces every earlier visibility
        // flag, including the ones set by transparencyBar.
        if (View.GONE == code) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Acts only on API 23 and up, and color is a color resource id, with -1 meaning
     * R.color.colorPrimaryDark. When initvalue is true the light status bar flag is set (dark
     * icons); when false only the light navigation bar flag is set. Either way all other
     * visibility flags are replaced.
     */
    public void setStatusBar(int color, boolean initvalue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();

            //设置状态栏底色颜色
            if (color != -1)
                window.setStatusBarColor(getApplicationContext().getColor(color));
            else
                window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));

            //如果为亮色,设置状态栏文字为黑色
            if (initvalue)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                //否则为白色
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy so that ActivityCollectorUtil can finish this
        // screen.
        ActivityCollectorUtil.getInstance().addActivity(this);//方便管理所有的Activity
    }


    /**
     * 添加menu(返回)
     * @param menu
     * @return
     */
    //添加menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every subclass gets the R.menu.back menu unless it overrides this method.
        this.getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    //menu item点击事件(动作事件)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up button finishes the screen, and the item is still passed on to super.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 简单跳转页面(传值等)
     *
     * @param starttype
     * @param finaltype
     * @param bundle
     */
    public void setIntent(Activity starttype, Class<?> finaltype, Bundle bundle, int requestCode) {
        // starttype is used only as the Intent's context, and the launch runs from this activity,
        // so results arrive in this activity's onActivityResult. A requestCode of 0 means no
        // result is expected.
        Intent intent = new Intent(starttype, finaltype);
        if (bundle != null)
            intent.putExtras(bundle);

        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 使用Bundle作为返回,传递数据
     *
     * @param bundle
     */
    public void backIntent(Bundle bundle) {
        // A null bundle still returns RESULT_OK, with an intent that has no extras.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.setResult(RESULT_OK, intent);
        finish();//此处一定要调用finish()方法

    }

    /**
     * Never returns null: with no data it returns an empty Bundle.
     */
    public Bundle backIntentData(Intent data) {
        if (data != null) {
            return data.getExtras();
        }
        return new Bundle();
    }

    /**
     * 接收Bundle
     *
     * @return
     */
    protected Bundle getIn() {
        Intent intent = getIntent();
        // Returns null when the screen was started without any extras.
        return intent.getExtras();
    }

    /**
     * 接收Parcelable
     *
     * @return
     */
    protected <T extends Parcelable> T getParcelable() {
        Intent intent = getIntent();
        // Reads only the extra stored under the key "DATA".
        return intent.getParcelableExtra("DATA");
    }

    /**
     * Subclass hook that runs once, in the first onResume, right after finId.
     */
    protected abstract void action();

    protected abstract void finId();

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // Set here and not in onCreate, so the static tracks the most recently first-resumed
            // instance.
            activity = this;
            finId();
            action();
        }

        //窗口可见区域
        Rect rectangle = new Rect();
        //获取当前Activity的窗口大小矩形
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        //可见区域顶部即状态栏高度
        statusBarHeight = rectangle.top;
    }

    //状态栏高度
    public int statusBarHeight;


    /**
     * Reads the EXTRA_TRANSITION name from starttype's intent, as written by the five-argument
     * setIntent, and applies the matching enter transition to this window. Below API 22, when no
     * name is present, or when the name matches no case, nothing happens.
     */
    public void AnimationEvent(Activity starttype) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        Transition transition;
        String transitionName = starttype.getIntent().getStringExtra("EXTRA_TRANSITION");
        if (transitionName == null) {
            return;
        }
        switch (transitionName) {
            case "SLIDE_RIGHT":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.slide_right);
                getWindow().setEnterTransition(transition);
                break;
            case "SLIDE_BOTTOM":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.slide_bottom);
                getWindow().setEnterTransition(transition);
                break;
            case "FADE_FAST":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.fade_fast);
                getWindow().setEnterTransition(transition);
                break;
            case "FADE_SLOW":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.fade_slow);
                getWindow().setEnterTransition(transition);
                break;
            case "EXPLODE":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.explode);
                getWindow().setEnterTransition(transition);
                break;
            case "EXPLODE_BOUNCE":
                transition = TransitionInflater.from(starttype).inflateTransition(R.transition.explode_bounce);
                getWindow().setEnterTransition(transition);
                break;
        }
    }

    /**
     * 简单跳转页面(传值等-切换动画)
     *
     * @param starttype
     * @param finaltype
     * @param bundle
     * @param transitionName
     */
    public void setIntent(Activity starttype, Class<?> finaltype, Bundle bundle, String transitionName, int requestCode) {
        // Unlike the four-argument setIntent, the bundle is nested as one extra under
        // "INTENT_KEY". On the target, getIn therefore returns a Bundle whose only content for
        // this data is INTENT_KEY.
        Intent intent = new Intent(starttype, finaltype);
        if (bundle != null)
            intent.putExtra("INTENT_KEY", bundle);

        if (transitionName != null)
            intent.putExtra("EXTRA_TRANSITION", transitionName);
        // On API 22 and up the launch passes scene-transition options. In both branches it is
        // started from starttype rather than this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(starttype);
            if (requestCode != 0) {
                starttype.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                starttype.startActivity(intent, options.toBundle());
            }
        } else {
            if (requestCode != 0) {
                starttype.startActivityForResult(intent, requestCode);
            } else {
                starttype.startActivity(intent);
            }
        }
    }


    /**
     * 菜单（Adapter）
     *
     * @param recyclerView
     */
    public void runLayoutAnimation(final RecyclerView recyclerView) {
        overall = true;
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        // Requires an adapter on the RecyclerView. Refreshing the data before scheduling lets the
        // layout animation play on the next layout pass.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.getInstance().removeActivity(this);//方便管理所有的Activity
    }

    //字体大小
    @Override
    public Resources getResources() {
        // Runs on every call: the shared Resources are reset to a default Configuration, so a
        // system font scale of 1.3 is applied here as 1.0.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
