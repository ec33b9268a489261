package timeutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时长与时间间隔
 */
public class DurationFormatter {
    /** Messages closer than this share one time label. */
    private static final long CLOSE_MILLIS = 5 * 60 * 1000;

    public static boolean isClose(long time1, long time2) {
        // True only when the gap is strictly under 5 minutes; the order of the two times does not
        // matter.
        return Math.abs(time1 - time2) < CLOSE_MILLIS;
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Seconds as m:ss, e.g. 75 gives 1:15. */
    public static String formatDuration(int seconds) {
        // Minutes do not roll over into hours, e.g. 3725 gives 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
