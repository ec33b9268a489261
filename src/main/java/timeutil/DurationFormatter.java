package timeutil;

import java.util.Locale;

/**
 * 时长与时间间隔
 */
public class DurationFormatter {
    /** Messages closer than this share one time label. */
    private static final long CLOSE_MILLIS = 5 * 60 * 1000;

    public static boolean isClose(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_MILLIS;
    }

    /** Seconds as m:ss, e.g. 75 gives 1:15. */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
