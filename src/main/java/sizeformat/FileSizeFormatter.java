/*
 * Formats a byte count in 1024 steps, switching unit at 1024 and 1048576, with one decimal and a
 * dot separator.
 */
package sizeformat;

import java.util.Locale;

/**
 * 文件大小
 */
public class FileSizeFormatter {

    /** e.g. 512 gives 512B, 2048 gives 2.0K, 3145728 gives 3.0M. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        // Everything from one mebibyte up stays in M, e.g. 1073741824 gives 1024.0M.
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
