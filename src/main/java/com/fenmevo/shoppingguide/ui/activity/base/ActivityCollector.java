/*
 * Keeps one static, process-wide list of live activities so that finishAll can close open screens
 * in one call. BaseActivity and BaseIndexActivity add themselves at the end of onCreate and remove
 * themselves in onDestroy, so the list holds only activities between those two points.
 */
package com.fenmevo.shoppingguide.ui.activity.base;

import android.app.Activity;

import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理工具类
 */
public class ActivityCollector {


    public static List<Activity> activities = new ArrayList<Activity>();

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                LogUtil.log("ActivityCollector_finishAll---->" + activity);

                // Activities already finishing are skipped and IndexActivity instances are left
                // open. finish() does not change the list here, because removal happens later in
                // onDestroy, so the loop is not disturbed.
                if((!(activity instanceof IndexActivity))) {// 除了IndexActivity
                    activity.finish();
                }
            }
        }
    }

    /**
     * 把当前Activity添加到集合
     * @param activity 要添加的Activity
     */
    public static void addActivity(Activity activity) {

        activities.add(activity);
        LogUtil.log("ActivityCollector_addActivity---->" + activity);
    }

    /**
     * 把当前Activity移除
     * @param activity activity
     */
    public static void removeActivity(Activity activity) {

        // Removes the first equal entry only, and an activity that is not in the list leaves it
        // unchanged.
        activities.remove(activity);
        LogUtil.log("ActivityCollector_removeActivity---->" + activity);
    }
}
