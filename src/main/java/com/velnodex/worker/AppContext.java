/*
 * Application subclass that stores the application Context in a static field when the app is
 * created. It also registers lifecycle callbacks that add one to a counter when any Activity
 * starts and subtract one when it stops. isFront reads that counter. The static needSound flag
 * starts as true.
 */
package com.velnodex.worker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 应用入口：保存全局 Context 与提示音开关，数着在前台的 Activity（推送用它判断应用是否在前台）
 */
public class AppContext extends Application {
    /**
     * Set only in onCreate, so getContext returns null until the Application has been created.
     */
    public static Context mContext;
    /** 是否播放新订单提示音（由"我的"页的 issound 设置） */
    public static boolean needSound = true;
    /** 已 start 未 stop 的 Activity 数 */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Paired with the decrement in onActivityStopped. An Activity that is paused but
                // still partly visible, for example under a dialog, keeps the count above zero.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }

    /** 应用是否在前台（有 Activity 在显示） */
    public boolean isFront() {
        // Example: two Activities started and one stopped leaves 1, so the result is true. This is
        // an instance method, so callers must cast the application object to AppContext, as
        // MyReceiver does.
        return startedActivities > 0;
    }
}
