// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: device facts from android.os.Build.
package com.qianfanyun.base.util;

import android.os.Build;

public class DeviceUtils {

    public static String getPlatform() {
        return "android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
