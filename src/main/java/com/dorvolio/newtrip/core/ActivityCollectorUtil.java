/*
 * Keeps one lazily created list of live activities for the whole process. MyActivity adds itself
 * in onCreate and removes itself in onDestroy. Both finishAll methods finish each listed activity
 * that is not already finishing, and finishAllActivity also launches StartActivity afterwards.
 */
package com.dorvolio.newtrip.core;

import android.app.Activity;
import android.os.Bundle;

import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;

import java.util.ArrayList;

/**
 * 类描述：方便管理所有的Activity
 */

public class ActivityCollectorUtil {
    private ArrayList<Activity> mActivityList;//储存所有Activity
    private static ActivityCollectorUtil activityCollectorUtil;

    private ActivityCollectorUtil(){
        mActivityList = new ArrayList<>();
    }

    public static ActivityCollectorUtil getInstance(){
        if (activityCollectorUtil == null){
            activityCollectorUtil = new ActivityCollectorUtil();
        }
        return activityCollectorUtil;
    }

    //添加Activity到mActivityList中
    public void addActivity(Activity activity){
        // The contains check keeps each activity in the list at most once.
        if(!mActivityList.contains(activity)){
            mActivityList.add(activity);
        }
    }

    //从mActivityList中移除指定Activity
    public void removeActivity(Activity activity){
        if(mActivityList.contains(activity)){
            mActivityList.remove(activity);
        }
    }

    //销毁所有Activity
    public void finishAllActivity(Bundle bundle){
        // finish only schedules destruction, and removal happens later in MyActivity.onDestroy, so
        // the list does not change during this loop.
        for(Activity activity:mActivityList){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
        // Goes through the activity stored by MyActivity's first onResume. Because requestCode is
        // 0, this becomes a plain startActivity of StartActivity carrying the bundle.
        MyActivity.getContext().setIntent(MyActivity.getContext(),StartActivity.class,bundle,0);
    }

    public void finishAllActivityStartUp(Bundle bundle){
        for(Activity activity:mActivityList){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }

}
