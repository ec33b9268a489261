// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: logging to Android's log.
package com.wangjing.utilslibrary;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void print(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void log(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logTag(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void printTag(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
