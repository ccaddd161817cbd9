/*
 * Process-wide click throttle: the timestamp is static, so an accepted click anywhere blocks
 * clicks everywhere for a second.
 */
package com.velnodex.worker.utils;

import android.os.SystemClock;

/**
 * 防连点：返回 true 表示距上次放行不足 1 秒，这次点击应忽略
 */
public class FastClick {
    private static final long INTERVAL = 1000;
    /**
     * -1 means nothing accepted yet. Rejected clicks leave this unchanged, so with an accept at 0
     * ms, 900 ms is blocked and 1000 ms passes.
     */
    private static long lastTime = -1;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime >= 0 && now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
