/*
 * Keeps one process-wide list of live activities so that all of them, or all but one, can be
 * finished together. BaseFragmentActivity adds itself on create and removes itself on destroy, so
 * the list holds activities only between those two calls.
 */
package com.jalsavan.base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * @Description (acitvity管理列表)
 */
public class ActivityList {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unsynchronized first check.
     */
    private static volatile ActivityList activityList;
    private ArrayList<Activity> activityArrayList;

    private ActivityList() {
        activityArrayList = new ArrayList<Activity>();
    }

    public static ActivityList getInstance() {
        if (activityList == null) {
            synchronized (ActivityList.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each making an instance.
                if (activityList == null) {
                    activityList = new ActivityList();
                }
            }
        }
        return activityList;
    }

    // 添加活动
    public boolean addActivity(Activity act) {
        return activityArrayList.add(act);
    }

    // 删除活动
    public boolean removeActivity(Activity act) {
        return activityArrayList.remove(act);
    }

    /**
     * @Description (销毁所有的activity)
     */
    public void finishAll() {
        for (Activity act : activityArrayList) {
            // Activities already finishing are skipped, so finish is not called on them a second
            // time.
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }

    /**
     * @Description (销毁除了act外的所有activity)
     * @param act
     */
    public void finishOther(Activity act) {
        for (Activity activity:activityArrayList) {
            if (activity != act && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
