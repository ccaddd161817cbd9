/*
 * Keeps one process-wide list of activities so that they can be finished together. Each add first
 * prunes the entries that are already finishing. The finish methods end activities and drop them
 * from the list, one sparing those whose simple class name is MainActivity.
 */
package com.velnodex.worker.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开过的 Activity 列表，用于一次关闭全部
 */
public class AtyContainer {
    private static final AtyContainer instance = new AtyContainer();
    /**
     * Holds strong references; entries leave only through the prune in addActivity or the finish
     * methods.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AtyContainer() {
    }

    public static AtyContainer getInstance() {
        return instance;
    }

    /** 加入列表，同时去掉已结束的 */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            // Only finishing entries are removed, so adding the same activity twice keeps two
            // entries.
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /** 关闭全部 */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop because removing inside a for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }

    /** 关闭除主页（MainActivity）外的全部 */
    public void finishAllActivityFilterMain() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Matches on the simple class name only, so a class named MainActivity in any package
            // is kept.
            if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
                it.remove();
            }
        }
    }
}
