/*
 * Rejects taps closer than one second to the last accepted tap, using one static timestamp shared
 * by all callers.
 */
package cn.zaldero.ygoa3.SignIn.Camera;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class CommonUtils {
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Starts at minus 1000, so the first call is never fast.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * 距上次点击不到 1 秒时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastClickTime && now - lastClickTime < MIN_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
