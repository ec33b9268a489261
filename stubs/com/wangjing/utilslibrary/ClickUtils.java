// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: repeat-tap guard.
package com.wangjing.utilslibrary;

import android.os.SystemClock;

public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    /** True when the previous tap was less than half a second ago (on this clock). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now >= lastClick && now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
