package net.duohuo.magapp.hq0564lt.util;

import java.util.concurrent.TimeUnit;

/**
 * 时间工具
 */
public class TimeUtils {

    /** Milliseconds in whole minutes. */
    public static long toTimeUnit(long millis) {
        // Truncates toward zero: 119999 ms gives 1 minute, and -59999 gives 0.
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }
}
