/*
 * Stand-in for Umeng share (com.umeng.socialize, not served at a support-era version). There is
 * no WeChat client here: getPlatformInfo (sign-in) always ends in onError, never onComplete.
 * deleteOauth ends in onComplete, since no authorisation is stored here to remove.
 * Callbacks arrive later on the main thread, as from the real SDK.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    /** 获取用户资料 (微信登录): 此处没有微信, 回调 onError */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new Throwable(platform + " sign-in is not available"));
        });
    }

    /** 删除本地授权: 本地没有保存授权, 直接回调 onComplete */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
        });
    }
}
