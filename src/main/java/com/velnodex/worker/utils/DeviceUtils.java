/*
 * Returns the device model and the Android release string straight from Build fields, which are
 * fixed for the process.
 */
package com.velnodex.worker.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 机型 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本名，如 "9" */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
