/*
 * Reports free space on primary external storage in whole megabytes.
 */
package com.velnodex.worker.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class SDCardUtils {

    /** 外部存储可用空间（MB） */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The long multiplication avoids int overflow on large volumes. Integer division
        // truncates, so 1.9 MB reports 1.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }
}
