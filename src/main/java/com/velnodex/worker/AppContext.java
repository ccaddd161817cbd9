package com.velnodex.worker;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context 与提示音开关
 */
public class AppContext extends Application {
    public static Context mContext;
    /** 是否播放新订单提示音（由"我的"页的 issound 设置） */
    public static boolean needSound = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
